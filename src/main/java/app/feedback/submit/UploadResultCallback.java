package app.feedback.submit;

import app.common.lib.core.support.util.codec.JsonUtils;
import android.widget.Toast;

import app.strings.StringDecoder;
import app.net.http.HttpClient;
import app.sdk.core.feedback.model.UploadInfo;

import com.telsalin.sdk.app.SPApp;

import java.util.List;

public class UploadResultCallback implements HttpClient.LogListener {

    public final MediaPicker picker;
    public final List uriList;

    public UploadResultCallback(MediaPicker picker, List uriList) {
        this.picker = picker;
        this.uriList = uriList;
    }


    @Override
    public void log(int loggerId, String logcat) {
    }

    @Override
    public void log(int loggerId, String logcat, String... tag) {
        String status =StringDecoder.decode("");
        String code = JsonUtils.getString(logcat, status);
        if (code.equals(StringDecoder.decode(""))) {
            UploadInfo uploadInfo = new UploadInfo();
            String token = JsonUtils.getString(logcat, StringDecoder.decode(""));
            JsonUtils.getString(logcat, StringDecoder.decode(""));
            String keyId = JsonUtils.getString(logcat, StringDecoder.decode(""));
            String keySecret = JsonUtils.getString(logcat, StringDecoder.decode(""));
            JsonUtils.getString(logcat, StringDecoder.decode(""));
            uploadInfo.token = token;
            uploadInfo.keyId = keyId;
            uploadInfo.keySecret = keySecret;
            picker.progressDialog2.show();
            new Thread(new FileUploadTask(picker, uploadInfo, uriList)).start();
        } else {
            String fail = JsonUtils.getString(logcat, StringDecoder.decode(""));
            Toast.makeText(SPApp.getApplicationInstance().getApplicationContext(),
                    fail, Toast.LENGTH_SHORT).show();
        }
    }

}
