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
    public void log(int code, String message) {
    }

    @Override
    public void log(int httpCode, String response, String... extra) {
        String status =StringDecoder.decode("");
        String code = JsonUtils.getString(response, status);
        if (code.equals(StringDecoder.decode(""))) {
            UploadInfo uploadInfo = new UploadInfo();
            String token = JsonUtils.getString(response, StringDecoder.decode(""));
            JsonUtils.getString(response, StringDecoder.decode(""));
            String keyId = JsonUtils.getString(response, StringDecoder.decode(""));
            String keySecret = JsonUtils.getString(response, StringDecoder.decode(""));
            JsonUtils.getString(response, StringDecoder.decode(""));
            uploadInfo.token = token;
            uploadInfo.keyId = keyId;
            uploadInfo.keySecret = keySecret;
            picker.progressDialog.show();
            new Thread(new FileUploadTask(picker, uploadInfo, uriList)).start();
        } else {
            String fail = JsonUtils.getString(response, StringDecoder.decode(""));
            Toast.makeText(SPApp.getApplicationInstance().getApplicationContext(),
                    fail, Toast.LENGTH_SHORT).show();
        }
    }

}
