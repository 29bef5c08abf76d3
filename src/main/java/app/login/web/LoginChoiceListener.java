package app.login.web;

import com.telsalin.sdk.login.view.LoginWebViewActivity;

import app.billing.NetworkClient;
import app.sdk.core.ui.base.BaseActivity;

public class LoginChoiceListener implements BaseActivity.ChoiceListener {

    public final LoginWebViewActivity activity;
    public final String url;

    public LoginChoiceListener(final LoginWebViewActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onChoice(int position, int button) {
        activity.showProgress();
        new NetworkClient(activity).execute(activity, button == 0, url);
    }

}
