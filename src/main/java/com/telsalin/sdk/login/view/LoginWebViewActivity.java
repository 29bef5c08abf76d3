/*
 * Hosts the server's login page in a WebView and lets the page drive native code through JsBridge.
 * Its success, failure and cancel calls report to ListenerManage's login listener and close the
 * screen. Its Facebook calls start a Facebook login, whose result comes back through
 * onActivityResult and callbackManager to FbLoginCallback, or read the current token through
 * HLFacebookLoginListenerManager.
 */
package com.telsalin.sdk.login.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;
import com.telsalin.sdk.listener.HLFacebookLoginListenerManager;
import com.telsalin.sdk.listener.ListenerManage;

import java.util.Arrays;

import app.login.web.FbLoginCallback;
import app.login.web.FbTokenListener;
import app.login.web.LoginChoiceListener;
import app.login.web.LoginWebViewClient;
import app.model.Constants;
import app.strings.StringDecoder;
import app.ui.permission.BaseActivity;

/** The SDK's web login: the server's login page, which reports its result through the JsBridge. */
public class LoginWebViewActivity extends BaseActivity {

    public WebView webView;
    public JsBridge jsBridge;
    public CallbackManager callbackManager;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        setContentView(webView);
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the page to call the bridge; DOM storage lets the page use
        // localStorage.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webView.setWebViewClient(new LoginWebViewClient(this));
        jsBridge = new JsBridge(this);
        // The bridge is added before loadUrl, so the page finds it from its first script.
        webView.addJavascriptInterface(jsBridge, StringDecoder.decode(""));

        callbackManager = CallbackManager.Factory.create();
        // FbLoginCallback gets the Facebook login outcome with this bridge; callbackManager must
        // receive the activity result for it to fire.
        LoginManager.getInstance().registerCallback(callbackManager, new FbLoginCallback(jsBridge));

        // The page address is the manifest's server URL plus a path.
        webView.loadUrl(Constants.serverUrl + StringDecoder.decode(""));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result to the Facebook SDK first, so it can finish the login it started from
        // fbLogin.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back counts as a cancel: the listener is told and the screen finishes. super is not
        // called, since the bridge already finishes the screen.
        jsBridge.loginCancel();
    }

    /** What the login page calls (JavaScript interface). */
    public static class JsBridge {
        public final LoginWebViewActivity activity;

        public JsBridge(LoginWebViewActivity activity) {
            this.activity = activity;
        }

        /**
         * JavascriptInterface methods run on a WebView background thread, not the UI thread.
         */
        @JavascriptInterface
        public void loginSuccess(String userId, String s1, String s2, String s3) {
            // Stored before the listener runs, so later requests such as orderParams and the chat
            // and reply requests send this user id.
            Constants.userId = userId;
            // The game must set the login listener in ListenerManage before this screen opens; it
            // is used without a null check.
            ListenerManage.getInstance().getILoginListener().onSuccess(userId, s1, s2, s3);
            activity.finish();
        }

        @JavascriptInterface
        public void loginFailed() {
            ListenerManage.getInstance().getILoginListener().onFailed();
            activity.finish();
        }

        @JavascriptInterface
        public void loginCancel() {
            ListenerManage.getInstance().getILoginListener().onCancel();
            activity.finish();
        }

        @JavascriptInterface
        public void fbLogin() {
            // Starts Facebook login with read permissions; the outcome arrives through
            // onActivityResult.
            LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList(StringDecoder.decode("")));
        }

        @JavascriptInterface
        public void fbToken() {
            // Moved to the UI thread, since bridge calls arrive on a background thread.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The listener is set before the hand-over, which calls it immediately;
                    // FbTokenListener receives the token or error along with this bridge.
                    HLFacebookLoginListenerManager.getInstance().setListener(new FbTokenListener(JsBridge.this));
                    HLFacebookLoginListenerManager.getInstance().handOverToken(AccessToken.getCurrentAccessToken());
                }
            });
        }

        @JavascriptInterface
        public void saveImage(String url) {
            // Asks for BaseActivity.requiredPermissions with request code 1; LoginChoiceListener
            // receives the result along with the image URL.
            activity.requestPermissions(new LoginChoiceListener(activity, url), 1, BaseActivity.requiredPermissions);
        }
    }
}
