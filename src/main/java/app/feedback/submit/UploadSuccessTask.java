/*
 * Runs once per stored file of a picture upload. It marks the file's object key true in the
 * picker's pendingUploads map and deletes the local file. When the picker reports all uploads
 * finished and no entry is false, it hides the progress and gives the listener a JSONArray of
 * every key.
 */
package app.feedback.submit;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import org.json.JSONArray;

import java.util.Map;

/**
 * One file stored: marks it done; when every file of the upload is stored, the picker's listener
 * receives the stored names.
 */
public class UploadSuccessTask implements Runnable {

    public final FileUploadTask owner;
    public final PutObjectRequest request;

    public UploadSuccessTask(FileUploadTask owner, PutObjectRequest request) {
        this.owner = owner;
        this.request = request;
    }

    @Override
    public void run() {
        MediaPicker picker = owner.picker;
        // The object key is the map key, so the names sent on are stored names, not local paths.
        picker.pendingUploads.put(request.getObjectKey(), true);
        // The local copy is removed once stored; File.delete returns false, without throwing, if
        // the file is gone.
        new java.io.File(request.getUploadFilePath()).delete();
        // Both checks must hold, so one false entry holds back the result until that file is
        // stored as well.
        if (MediaPicker.allFinished(picker, picker.pendingUploads) && !picker.pendingUploads.containsValue(false)) {
            picker.dismissProgress();
            JSONArray names = new JSONArray();
            for (Map.Entry<String, Boolean> upload : picker.pendingUploads.entrySet()) {
                names.put(upload.getKey());
            }
            if (picker.listener != null) {
                picker.listener.onResult(names);
            }
        }
    }
}
