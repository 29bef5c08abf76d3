package app.pay.webview;

import com.telsalin.sdk.pay.view.XQBControlActivity;

import app.ui.permission.BaseActivity;

public class PayCallback implements BaseActivity.ChoiceListener {
    public final XQBControlActivity activity;
    public final String callbackTag;
    public PayCallback(XQBControlActivity activity,String callbackTag)
    {
        this.activity=activity;
        this.callbackTag=callbackTag;
    }
    @Override
    public void onPermissionResult(int which, int selected) {
        // Loading is hidden before the result is reported, whichever choice was made.
        activity.hideLoading();
        // Only choice index 0 counts as success; any other selection reports failure under the
        // same tag.
        activity.presenter.onResult(activity,selected==0,callbackTag);
    }
}
