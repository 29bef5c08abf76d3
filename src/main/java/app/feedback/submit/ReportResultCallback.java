package app.feedback.submit;

import app.strings.StringDecoder;
import app.net.http.HttpClient;
import app.issues.ListPresenter;

public class ReportResultCallback implements HttpClient.LogListener {

    public final RequestContext owner;

    @Override
    public void log(int loggerId, String stub) {
        ApiRequest.LoadCallback callback = owner.loadCallback;
        if (null == callback) {
            return;
        }
        ListPresenter.LoadHandler handler = (ListPresenter.LoadHandler) callback;
        handler.presenter.refreshLayout.finishLoadMore();
        handler.presenter.refreshLayout.finishRefresh();
    }

    @Override
    public void log(int loggerId, String stub, String... event) {
        boolean ok = owner.hasStatus(stub, StringDecoder.decode(""));
        if (!ok) {
            return;
        }
        ApiRequest.LoadCallback callback = owner.loadCallback;
        if (null == callback) {
            return;
        }
        ((ListPresenter.LoadHandler) callback).onLoaded(stub);
    }

    public ReportResultCallback(RequestContext owner) {
        this.owner = owner;
    }

}
