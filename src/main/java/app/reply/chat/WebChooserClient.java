package app.reply.chat;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.strings.StringDecoder;

import com.telsalin.sdk.krCustomerService.activity.LQCSActivity;

public class WebChooserClient extends WebChromeClient {
    public final LQCSActivity activity;

    public WebChooserClient(LQCSActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        activity.filePathCallback = valueCallback;
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setType(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        activity.startActivityForResult(intent, 1);
        return true;
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
    }
}
