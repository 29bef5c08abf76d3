package app.login.web;

import com.telsalin.sdk.login.view.LoginWebViewActivity;

import app.billing.NetworkClient;
import app.ui.permission.BaseActivity;

public class LoginChoiceListener implements BaseActivity.ChoiceListener {

    public final LoginWebViewActivity activity;
    public final String url;

    public LoginChoiceListener(final LoginWebViewActivity activity, final String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onPermissionResult(int requestCode, int result) {
        activity.showProgress();
        new NetworkClient(activity).execute(activity, result == 0, url);
    }

}
