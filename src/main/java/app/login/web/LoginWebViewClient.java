package app.login.web;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsalin.sdk.event.Event;
import com.telsalin.sdk.login.view.LoginWebViewActivity;

import app.strings.StringDecoder;

public class LoginWebViewClient extends WebViewClient {

    public final LoginWebViewActivity activity;

    public LoginWebViewClient(final LoginWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        Event.getInstance().addEvent(activity, StringDecoder.decode(""));
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (!url.equals(StringDecoder.decode(""))) {
            activity.webView.setVisibility(View.VISIBLE);
        }
        super.onPageFinished(view, url);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        Event.getInstance().addEvent(activity, StringDecoder.decode(""));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Log.e(StringDecoder.decode(""), StringDecoder.decode("") + error.getDescription());
        }
    }
}
