/*
 * Shows a WebView page for customer service, and lets the page's script drive the activity through
 * JsBridge. When no user id is set, the page URL is built and loaded at once. When a user id is
 * set, the activity first shows progress and sends a PayApi.widthToken request through an
 * ApiClient. The answer goes to UserInfoRequest together with a SubmitCallback, which hides
 * progress, shows a toast and closes. File-chooser results return through onActivityResult and are
 * delivered to filePathCallback.
 */
package com.telsalin.sdk.krCustomerService.activity;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;
import app.network.PayApi;
import app.ui.permission.BaseActivity;
import app.model.Constants;
import internal.sdk.common.web.CustomWebViewClient;
import app.reply.chat.WebChooserClient;
import app.feedback.submit.ApiCallback;
import app.feedback.submit.ApiClient;
import app.feedback.submit.UserInfoRequest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.telsalin.sdk.R;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LQCSActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in onCreate. loadPageWithParams uses it, so that method needs onCreate to have run
     * first.
     */
    public WebView webView;

    /**
     * Read from the intent extras only when a user is logged in. loadPageWithParams sends it as a
     * parameter, or an empty string when it is unset.
     */
    public String url;

    // 文件选择回调
    public ValueCallback<Uri[]> filePathCallback;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_view);

        webView = findViewById(R.id.webview);
        WebSettings webSettings = webView.getSettings();

        webSettings.setJavaScriptEnabled(true);                                         //启用js
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);                     //js弹出

        webSettings.setAllowFileAccess(true);                                           //设置可以访问文件
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);      //设置布局级别
        webSettings.setSupportZoom(false);                                              //不支持缩放
        webSettings.setUseWideViewPort(true);                                           //自适应屏幕
        webSettings.setLoadWithOverviewMode(true);                                      //缩小屏幕
        // Database and DOM storage are enabled so the page can use web storage.
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);                                        //定位
        webSettings.setDefaultTextEncodingName(StringDecoder.decode(""));         //设置编码

        webSettings.setPluginState(WebSettings.PluginState.ON);                         //插件支持
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);                 //设置渲染优先级
        webView.setInitialScale(100);                                                   //开局缩放


        // LOAD_DEFAULT uses cached content according to the HTTP cache headers.
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setLoadsImagesAutomatically(true);

        // Page script reaches the @JavascriptInterface methods of JsBridge through this decoded
        // name.
        webView.addJavascriptInterface(new JsBridge(), StringDecoder.decode(""));

        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new WebChooserClient(this));

        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(new WebChooserClient(this));

        //是否已经登录
        boolean isLogin = !TextUtils.isEmpty(Constants.userId);
        if (!isLogin) {

            String mUrl = "";
            // With no user id, the page loads at once with an empty type, and the url extra is
            // never read.
            loadPageWithParams(mUrl);

        } else {

            final ApiClient userInfoClient = new ApiClient();

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                url = extras.getString(StringDecoder.decode(""));
            }

            // The progress indicator is hidden only in resultCallback.onResult.
            showProgress();

            // Whatever message reaches onResult, whether from a result or from onFail, is shown as
            // a toast and then the activity closes.
            SubmitCallback resultCallback = new SubmitCallback(this) {
                @Override
                public void onResult(String result) {
                    hideProgress();
                    showToast(LQCSActivity.this, result);
                    finish();
                }
            };

            ApiClient apiClient = new ApiClient();
            // apiClient sends the request. Its answer goes to a UserInfoRequest, which is given a
            // second, separate ApiClient and the result callback.
            apiClient.resultHandler = new UserInfoRequest(userInfoClient, this, resultCallback);

            HashMap<String, String> params = new HashMap<>();
            params.put(StringDecoder.decode(""), Constants.userId);
            params.put(StringDecoder.decode(""), Constants.appKey);
            params.put(StringDecoder.decode(""), Constants.appId);
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), StringDecoder.decode(""));
            params.put(StringDecoder.decode(""), getPackageName());
            params.put(StringDecoder.decode(""), JsonUtils.getChannel(this));

            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.connectTimeout(15, TimeUnit.SECONDS).readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS);
            httpClientBuilder.retryOnConnectionFailure(false);
            HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
            // BASIC level logs only the request and response lines, not the bodies.
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            httpClientBuilder.addInterceptor(loggingInterceptor);
            apiClient.api = new Retrofit.Builder()
                    .baseUrl(Constants.serverUrl)
                    .client(httpClientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(PayApi.class);
            // Sent asynchronously. ApiCallback receives the answer for apiClient.
            apiClient.api.widthToken(params).enqueue(new ApiCallback(apiClient));

        }
    }

    /**
     * 加载页面
     * @param type String
     */
    public final void loadPageWithParams(String type) {

        // Parameters are kept in a HashMap, whose iteration order is unspecified, so their order
        // in the URL can vary.
        HashMap<String, String> params = new HashMap<>();

        params.put(StringDecoder.decode(""), getPackageName());//包名
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), StringDecoder.decode(""));
        params.put(StringDecoder.decode(""), JsonUtils.getChannel(this));
        // These fields are checked only for null. An empty id is passed through as an empty string
        // either way.
        params.put(StringDecoder.decode(""), Constants.userId == null ? "" : Constants.userId);
        params.put(StringDecoder.decode(""), Constants.serverId == null ? "" : Constants.serverId);
        params.put(StringDecoder.decode(""), Constants.roleId == null ? "" : Constants.roleId);
        params.put(StringDecoder.decode(""), Constants.roleName == null ? "" : Constants.roleName);

        // Concatenating with an empty string turns a null type into the text "null".
        params.put(StringDecoder.decode(""), type + "");
        params.put(StringDecoder.decode(""), "");

        params.put(StringDecoder.decode(""), TextUtils.isEmpty(url) ? "" : url);
        params.put(StringDecoder.decode(""), JsonUtils.getSign());

        String urlDef = StringDecoder.decode("");
        // The decoded suffix is appended only when the base lacks the decoded marker, so it is
        // never added twice.
        if (!urlDef.contains(StringDecoder.decode(""))) {
            urlDef += StringDecoder.decode("");
        }
        StringBuilder sb = new StringBuilder(urlDef);
        if (params.size() > 0) {
            int index = 0;
            for (String key : params.keySet()) {
                // A separator is written before every pair except the first, so nine pairs get
                // eight separators.
                if (index != 0) {
                    sb.append(StringDecoder.decode(""));
                }
                // Keys are appended as they are, while each value is escaped with Uri.encode.
                sb.append(key);
                sb.append(StringDecoder.decode(""));
                sb.append(Uri.encode(params.get(key)));
                index++;
            }
        }
        // This local variable hides the url field. The field was already sent above as one of the
        // parameters.
        String url = sb.toString();
        Log.e(StringDecoder.decode(""), StringDecoder.decode("") + url);
        webView.loadUrl(url);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 文件回调处理
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the image chooser.
        if (requestCode == 1) {    //图片选择回调
            if (resultCode == RESULT_OK) {

                // A missing intent or an empty Uri string counts as no selection.
                Uri result = data == null ? null : data.getData();
                if (result != null && !result.toString().equals("")) {
                    if (filePathCallback != null) {
                        filePathCallback.onReceiveValue(new Uri[]{result});
                    }
                } else if (filePathCallback != null) {
                    // Passing null tells the WebView chooser that nothing was picked.
                    filePathCallback.onReceiveValue(null);
                }
            } else if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
            }
            // Cleared after answering, so one chooser request is answered only once.
            filePathCallback = null;
        }
    }

    /**
     * The user-info answer's receiver (UserInfoRequest): onResult shows a failure's message and closes.
     */
    public abstract static class SubmitCallback implements ApiClient.Callback {
        /**
         * The activity whose progress, toast and finish onResult uses.
         */
        public final LQCSActivity activity;

        public SubmitCallback(LQCSActivity activity) {
            this.activity = activity;
        }

        public void onFail(String message) {
            // Failures reach onResult as well, so the failure message is shown and the activity
            // closes.
            onResult(message);
        }
    }

    /**
     * JS调用本地
     */

    public class JsBridge {

        @JavascriptInterface
        public void close() {

            finish();

        }

        @JavascriptInterface
        public void cs() {

            Intent intent = new Intent(LQCSActivity.this, CustomerServiceActivity.class);
            startActivity(intent);
            finish();

        }

        @JavascriptInterface
        public void androidkf(String uriString) {

            // An empty string opens nothing, but the activity still closes below.
            if (!TextUtils.isEmpty(uriString)) {//判断是否为空
                Uri uri = Uri.parse(uriString);//转换Uri
                // 创建Intent意图
                Intent intent = new Intent(StringDecoder.decode(""), uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                // Clearing the component and selector means the intent resolves only by its
                // action, data and browsable category.
                intent.setComponent(null);
                intent.setSelector(null);
                // NEW_TASK starts the target in its own task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);// 启动Intent
            }

            finish();

        }

    }
}
