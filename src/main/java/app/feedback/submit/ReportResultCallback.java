package app.feedback.submit;

import app.strings.StringDecoder;
import app.net.http.HttpClient;
import app.issues.ListPresenter;

public class ReportResultCallback implements HttpClient.LogListener {

    public final RequestContext owner;

    @Override
    public void log(int code, String message) {
        ApiRequest.LoadCallback callback = owner.loadCallback;
        if (null == callback) {
            return;
        }
        ListPresenter.LoadHandler handler = (ListPresenter.LoadHandler) callback;
        handler.fragment.refreshLayout.finishLoadMore();
        handler.fragment.refreshLayout.finishRefresh();
    }

    @Override
    public void log(int code, String response, String... extra) {
        boolean ok = owner.hasStatus(response, StringDecoder.decode(""));
        if (!ok) {
            return;
        }
        ApiRequest.LoadCallback callback = owner.loadCallback;
        if (null == callback) {
            return;
        }
        ((ListPresenter.LoadHandler) callback).onLoaded(response);
    }

    public ReportResultCallback(RequestContext owner) {
        this.owner = owner;
    }

}
