package app.webview;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.telsalin.sdk.cs.LQCSActivity;

import app.strings.StringDecoder;

public class FileChooserClient extends WebChromeClient {
    public final LQCSActivity activity;

    public FileChooserClient(LQCSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRequest(PermissionRequest permissionRequest) {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
    }

    @Override 
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        LQCSActivity activity = this.activity;
        activity.filePathCallback = valueCallback;
        Intent intent = new Intent(StringDecoder.decode(""));
        intent.setType(StringDecoder.decode(""));
        intent.addCategory(StringDecoder.decode(""));
        activity.startActivityForResult(intent, 1);
        return true;
    }
}
