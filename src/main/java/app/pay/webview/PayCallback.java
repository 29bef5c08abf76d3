package app.pay.webview;

import com.telsalin.sdk.pay.view.XQBControlActivity;

import app.ui.permission.BaseActivity;

public class PayCallback implements BaseActivity.ChoiceListener {
    public final XQBControlActivity activity;
    public final String message;
    public PayCallback(XQBControlActivity activity,String message)
    {
        this.activity=activity;
        this.message=message;
    }
    @Override
    public void onPermissionResult(int requestCode, int result) {
        // Loading is hidden before the result is reported, whichever choice was made.
        activity.hideLoading();
        // Only choice index 0 counts as success; any other selection reports failure with the
        // same message.
        activity.presenter.onResult(activity,result==0,message);
    }
}
