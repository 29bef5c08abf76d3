package app.feedback.submit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import app.strings.StringDecoder;

import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import java.io.File;

public class UploadFailureTask implements Runnable {

    public final ServiceException result;
    public final PutObjectRequest request;
    public final FileUploadTask owner;

    @Override
    public void run() {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        if (result != null) {
            Log.e(StringDecoder.decode(""), result.getErrorCode());
            Log.e(StringDecoder.decode(""), result.getRequestId());
            Log.e(StringDecoder.decode(""), result.getHostId());
            Log.e(StringDecoder.decode(""), result.getRawMessage());
        }
        String path = request.getUploadFilePath();// 本地文件名称
        String finalFile = path.split(File.separator)[path.split
                (File.separator).length
                - 1];
        owner.picker.pendingUploads.put(finalFile, false);
        new File(path).delete();
        owner.picker.dismissProgress();
        if (MediaPicker.allFinished(owner.picker, owner.picker.pendingUploads)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.picker.activity2)
                    .setMessage(StringDecoder.decode("")
                            + (result != null ? result.getRawMessage() : ""))
                    .setNegativeButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
            builder.show();
        }
    }

    public UploadFailureTask(FileUploadTask owner, ServiceException result, PutObjectRequest request) {
        this.owner = owner;
        this.result = result;
        this.request = request;
    }

}
