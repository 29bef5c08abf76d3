package app.issues;

import app.strings.StringDecoder;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telsalin.sdk.R;

public class WebFragment extends BaseFragment {

    public WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.web_view;
    }

    @Override
    public void initView(View view) {
        webView = view.findViewById(R.id.webview);
        WebSettings settings = webView.getSettings();
        settings.setDefaultTextEncodingName(StringDecoder.decode(""));
        settings.setJavaScriptEnabled(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setBlockNetworkImage(false);

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);

        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        webView.setVerticalScrollBarEnabled(false);
        webView.setVerticalScrollbarOverlay(false);
        webView.setHorizontalScrollBarEnabled(false); // 设置水平不显示
        webView.setHorizontalScrollbarOverlay(false); // 设置水平不显示
        WebChromeClient webChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

            }
        };
        webView.setWebChromeClient(webChromeClient);
    }

    @Override
    public void loadContent() {
        webView.loadUrl(StringDecoder.decode(""));
    }
}
