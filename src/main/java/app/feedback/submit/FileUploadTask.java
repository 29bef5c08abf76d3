package app.feedback.submit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;

import app.strings.StringDecoder;
import app.sdk.core.feedback.FileTypes;
import app.sdk.core.feedback.model.UploadInfo;
import app.model.Constants;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class FileUploadTask implements Runnable {

    public final MediaPicker picker;
    public final UploadInfo uploadInfo;
    public final List uriList;

    @Override
    public void run() {
        OSSStsTokenCredentialProvider upToken = new OSSStsTokenCredentialProvider(uploadInfo.keyId, uploadInfo.keySecret, uploadInfo.token);
        ClientConfiguration config = new ClientConfiguration();
        config.setConnectionTimeout(15 * 1000);
        config.setSocketTimeout(15 * 1000);
        config.setMaxErrorRetry(2);
        config.setMaxConcurrentRequest(5);

        picker.uploader = new OSSClient(picker.activity2, Constants.ossEndpoint, upToken, config);
        picker.pendingUploads.clear();
        for (Object item : uriList) {
            picker.tempFile = null;
            String filePath = (String) item;
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            Uri selectedImage = Uri.parse(filePath);
            Bitmap bitmap;
            ParcelFileDescriptor parcelFileDescriptor = null;
            try {
                parcelFileDescriptor = picker.activity2.getContentResolver().openFileDescriptor(selectedImage, StringDecoder.decode(""));
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
                parcelFileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
                bitmap = null;
            }
            boolean image = FileTypes.isImage(MediaPicker.getPathFromUri(picker.activity2, selectedImage));
            boolean doc = FileTypes.isDocument(MediaPicker.getPathFromUri(picker.activity2, selectedImage));
            if (image) {
                File dirStorage = picker.activity2.getCacheDir();
                picker.tempFile = new File(dirStorage, Constants.userId +
                        StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""));
                try (OutputStream os = new FileOutputStream(picker.tempFile)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                } catch (Exception e) {
                    Log.e(MediaPicker.class.getSimpleName(), StringDecoder.decode(""), e);
                    picker.tempFile = null;
                }
            } else if (doc) {
                String cachePath = picker.activity2.getCacheDir().getAbsolutePath();
                File file = new File(cachePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                picker.tempFile = new File(file, Constants.userId +
                        StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""));
                try (FileOutputStream fout = new FileOutputStream(picker.tempFile);
                     ParcelFileDescriptor descriptor = picker.activity2.getContentResolver().openFileDescriptor(selectedImage, StringDecoder.decode(""));
                     FileInputStream fis = new FileInputStream(descriptor.getFileDescriptor())) {
                    byte[] buf = new byte[1024];
                    int len = 0;
                    while (-1 != (len = fis.read(buf))) {
                        fout.write(buf, 0, len);
                    }
                    fout.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    picker.tempFile = null;
                }
            }

            if (picker.tempFile == null) {
                picker.dismissProgress();
                continue;
            }

            picker.pendingUploads.put(picker.tempFile.getName(), null);
            final String finalFile = picker.tempFile.getName();
            final PutObjectRequest request = new PutObjectRequest(Constants.ossBucket, finalFile, picker.tempFile.getAbsolutePath());
            picker.uploader.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
                @Override
                public void onSuccess(PutObjectRequest request, PutObjectResult result) {

                    picker.mainHandler.post(new UploadSuccessTask(FileUploadTask.this, request));
                }

                @Override
                public void onFailure(PutObjectRequest request, ClientException error, ServiceException serviceError) {

                    if (error != null) {
                        error.printStackTrace();
                    }
                    picker.mainHandler.post(new UploadFailureTask(FileUploadTask.this, serviceError, request));
                }
            });
        }
    }

    public FileUploadTask(MediaPicker picker, UploadInfo uploadInfo, List uriList) {
        this.picker = picker;
        this.uploadInfo = uploadInfo;
        this.uriList = uriList;
    }

}
