package app.login.web;

import android.text.TextUtils;

import com.telsalin.sdk.listener.HLFacebookLoginListenerManager;
import com.telsalin.sdk.login.view.LoginWebViewActivity;

import app.strings.StringDecoder;
import app.model.FacebookToken;

public class FbTokenListener implements HLFacebookLoginListenerManager.HLFacebookLoginListener {
    public final LoginWebViewActivity.JsBridge listener;

    public FbTokenListener(final LoginWebViewActivity.JsBridge listener) {
        this.listener = listener;
    }

    @Override
    public void onFbTokenResult(FacebookToken token) {
        listener.activity.webView.loadUrl(StringDecoder.decode("")
                + token.token + StringDecoder.decode("") + (TextUtils.isEmpty(token.userId) ?
                StringDecoder.decode("") : token.userId) + StringDecoder.decode(""));
    }

    @Override
    public void onFbTokenResultError(String errorMsg) {

    }
}
