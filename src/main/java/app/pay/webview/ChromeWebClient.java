/*
 * Provides a WebView Chrome client that ignores the activity given to its constructor and passes
 * window-close and progress events unchanged to the default WebChromeClient behavior.
 */
package app.pay.webview;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telsalin.sdk.pay.view.XQBControlActivity;

public class ChromeWebClient extends WebChromeClient {

    public ChromeWebClient(XQBControlActivity activity) {

    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
