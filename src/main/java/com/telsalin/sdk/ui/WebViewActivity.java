/*
 * Shows a web page inside the app: the url arrives as a string extra of the starting intent, and
 * CustomWebViewClient keeps followed links in this view and toggles the activity's progress
 * indicator.
 */
package com.telsalin.sdk.ui;

import android.os.Bundle;
import android.webkit.WebView;

import com.telsalin.sdk.R;

import app.strings.StringDecoder;
import app.ui.permission.BaseActivity;
import internal.sdk.common.web.CustomWebViewClient;

/** Shows the page whose url comes in the intent (SPSDK.openPolicy). */
public class WebViewActivity extends BaseActivity {

    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new CustomWebViewClient(this));
        // The extra's key comes from StringDecoder.decode, so it has to match the key the starting
        // intent put the url under.
        webView.loadUrl(getIntent().getStringExtra(StringDecoder.decode("")));
    }
}
