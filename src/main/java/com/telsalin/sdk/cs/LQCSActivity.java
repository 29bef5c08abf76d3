/*
 * Shows a web page in a WebView whose query string carries the app's package name, device id and
 * the current user, server and role values, and lets that page close the activity or pass a link
 * to another app. onCreate configures the WebView, attaches JsBridge and the two clients, then
 * loads the assembled URL. onActivityResult hands a picked file back through filePathCallback for
 * request code 1 and then clears the field.
 */
package com.telsalin.sdk.cs;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;
import app.model.Constants;
import app.ui.permission.BaseActivity;
import app.webview.FileChooserClient;
import internal.sdk.common.web.CustomWebViewClient;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telsalin.sdk.R;

import java.util.HashMap;
import java.util.Set;

public class LQCSActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Pending file-chooser callback. onActivityResult delivers at most one result to it and then
     * sets it back to null, so a later result with request code 1 reaches nothing.
     */
    public ValueCallback<Uri[]> filePathCallback;
    public WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);
        //获得WebSettings
        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);                         //支持JS
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);     //支持通过JS打开新窗口
        webSettings.setAllowFileAccess(true);                           //设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); //支持内容重新布局
        webSettings.setSupportZoom(false);                              //禁止缩放
        webSettings.setUseWideViewPort(true);                           //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);                      // 缩放至屏幕的大小
        webSettings.setDatabaseEnabled(true);                           //开启数据库存储
        webSettings.setDomStorageEnabled(true);                         //开启DOM存储
        webSettings.setGeolocationEnabled(true);                        //开启地理定位
        webSettings.setDefaultTextEncodingName(StringDecoder.decode(""));                //设置编码格式
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);//提高渲染优先级
        webView.setInitialScale(100);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);           //默认缓存模式
        webSettings.setLoadsImagesAutomatically(true);                //支持自动加载图片
        // Exposes JsBridge to page script under the decoded name; script can call only the methods
        // annotated with @JavascriptInterface.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(""));

        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new FileChooserClient(this));

        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new FileChooserClient(this));
        // Each entry becomes a query parameter. If a decoded key equals an earlier one, the later
        // put overwrites it, so the map can hold fewer entries than there are put calls.
        HashMap<String, String> customProperty = new HashMap<>();
        customProperty.put(StringDecoder.decode(""), getPackageName());
        customProperty.put(StringDecoder.decode(""), StringDecoder.decode(""));
        customProperty.put(StringDecoder.decode(""), StringDecoder.decode(""));
        customProperty.put(StringDecoder.decode(""), StringDecoder.decode(""));
        //添加设备
        customProperty.put(StringDecoder.decode(""), JsonUtils.getDeviceId(this));
        //游戏用户id
        customProperty.put(StringDecoder.decode(""), Constants.userId == null ? "" : Constants.userId);
        //serverId
        customProperty.put(StringDecoder.decode(""), Constants.serverId == null ? "" : Constants.serverId);
        //roleId
        customProperty.put(StringDecoder.decode(""), Constants.roleId == null ? "" : Constants.roleId);
        //roleName
        customProperty.put(StringDecoder.decode(""), Constants.roleName == null ? "" : Constants.roleName);
        customProperty.put(StringDecoder.decode(""), "" + "");
        customProperty.put(StringDecoder.decode(""), "");
        customProperty.put(StringDecoder.decode(""), TextUtils.isEmpty(null) ? "" : null);

        String url = StringDecoder.decode("");
        // 不包含时追加
        if (!url.contains(StringDecoder.decode(""))) {
            url += StringDecoder.decode("");
        }
        StringBuilder spliceUrl = new StringBuilder(url);
        //追加参数
        if (customProperty.size() > 0) {
            // position counts the pairs already written, so the separator goes before every pair
            // except the first. With entries A and B the URL becomes base, A, joiner, encoded A
            // value, separator, B, joiner, encoded B value. HashMap keeps no fixed key order, so A
            // and B can appear in either order.
            int position = 0;
            Set<String> keys = customProperty.keySet();
            for (String key : keys) {
                if (position != 0) {
                    spliceUrl.append(StringDecoder.decode(""));
                }
                spliceUrl.append(key);
                spliceUrl.append(StringDecoder.decode(""));
                // Uri.encode escapes reserved characters in each value, so a role name containing
                // spaces or ampersands cannot break into extra parameters.
                spliceUrl.append(Uri.encode(customProperty.get(key)));
                position++;
            }
        }
        String cusUrl = spliceUrl.toString();
        webView.loadUrl(cusUrl);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled. Any result code other than RESULT_OK, such as a
        // cancelled picker, answers the callback with null.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                Uri uri = data == null ? null : data.getData();
                // A missing intent, missing data or a blank URI string all become null, so the
                // page gets no file rather than an empty path.
                if (uri == null || uri.toString().equals("")) {
                    uri = null;
                }
                if (null != filePathCallback) {
                    filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
                }
            } else if (null != filePathCallback) {
                filePathCallback.onReceiveValue(null);
            }
            filePathCallback = null;
        }
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * When page script calls these methods, they run on the WebView's JavaBridge thread, not the
     * UI thread.
     */
    public class JsBridge {
        @JavascriptInterface
        public void androidkf(String url) {
            // An empty or null url skips the launch but the activity still finishes below.
            // Otherwise the link goes to a new activity, and NEW_TASK starts it in its own task
            // rather than this activity's task.
            if (TextUtils.isEmpty(url)) {
            } else {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(StringDecoder.decode(""), uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
            finish();
        }


        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void cs() {

        }

    }
}
