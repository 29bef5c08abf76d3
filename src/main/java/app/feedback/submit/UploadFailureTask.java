package app.feedback.submit;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import app.strings.StringDecoder;

import java.io.File;

public class UploadFailureTask implements Runnable {

    public final a.a.a.a.a.f result;
    public final a.a.a.a.a.k.e request;
    public final FileUploadTask owner;

    @Override
    public void run() {
        Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
        if (result != null) {
            Log.e(StringDecoder.decode(""), result.b);
            Log.e(StringDecoder.decode(""), result.c);
            Log.e(StringDecoder.decode(""), result.d);
            Log.e(StringDecoder.decode(""), result.e);
        }
        String path = request.d;// 本地文件名称
        String finalFile = path.split(File.separator)[path.split
                (File.separator).length
                - 1];
        owner.picker.pendingUploads.put(finalFile, false);
        owner.picker.tempFile.delete();
        owner.picker.dismissProgress();
        if (MediaPicker.allFinished(owner.picker, owner.picker.pendingUploads)) {
            AlertDialog.Builder builder = new AlertDialog.Builder(owner.picker.activity2)
                    .setMessage(StringDecoder.decode("")
                            + (result != null ? result.e : ""))
                    .setNegativeButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });
            builder.show();
        }
    }

    public UploadFailureTask(FileUploadTask owner, a.a.a.a.a.f result, a.a.a.a.a.k.e request) {
        this.owner = owner;
        this.result = result;
        this.request = request;
    }

}
