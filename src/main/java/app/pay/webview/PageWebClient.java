/*
 * Provides a WebView page client that ignores its activity argument and leaves URL-loading
 * decisions and page-finished handling to the default WebViewClient behavior.
 */
package app.pay.webview;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.telsalin.sdk.pay.view.XQBControlActivity;

public class PageWebClient extends WebViewClient {

    public PageWebClient(XQBControlActivity activity) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}
