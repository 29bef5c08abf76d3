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
        a.a.a.a.a.h.e.g upToken = new a.a.a.a.a.h.e.g(uploadInfo.keyId, uploadInfo.keySecret, uploadInfo.token);
        a.a.a.a.a.a_2 config = new a.a.a.a.a.a_2();
        config.c = 15 * 1000;
        config.b = 15 * 1000;
        config.d = 2;
        config.a = 5;

        picker.uploader = new a.a.a.a.a.d(picker.activity2, StringDecoder.decode(""), upToken, config);
        picker.pendingUploads.clear();
        for (Object item : uriList) {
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
                try {
                    OutputStream os = new FileOutputStream(picker.tempFile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    os.flush();
                    os.close();
                } catch (Exception e) {
                    Log.e(MediaPicker.class.getSimpleName(), StringDecoder.decode(""), e);
                }
            } else if (doc) {
                String cachePath = picker.activity2.getCacheDir().getAbsolutePath();
                File file = new File(cachePath);
                if (!file.exists()) {
                    file.mkdir();
                }
                picker.tempFile = new File(file, Constants.userId +
                        StringDecoder.decode("") + System.currentTimeMillis() + StringDecoder.decode(""));
                try {
                    FileOutputStream fout = new FileOutputStream(picker.tempFile);
                    parcelFileDescriptor = picker.activity2.getContentResolver().openFileDescriptor(selectedImage, StringDecoder.decode(""));
                    FileDescriptor fd = parcelFileDescriptor.getFileDescriptor();
                    FileInputStream fis = new FileInputStream(fd);
                    byte[] buf = new byte[1024];
                    int len = 0;
                    while (-1 != (len = fis.read(buf))) {
                        fout.write(buf, 0, len);
                    }
                    fis.close();
                    fout.flush();
                    fout.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    picker.tempFile = null;
                }
            }

            if (picker.tempFile == null) {
                picker.dismissProgress();
                return;
            }

            picker.pendingUploads.put(picker.tempFile.getName(), null);
            final String finalFile = picker.tempFile.getName();
            final a.a.a.a.a.k.e request = new a.a.a.a.a.k.e(StringDecoder.decode(""), finalFile, picker.tempFile.getAbsolutePath(), null);
            picker.uploader.a(request, new a.a.a.a.a.g.a_2() {
                @Override
                public void a(a.a.a.a.a.k.b key, a.a.a.a.a.k.c response) {
                    final a.a.a.a.a.k.e request = (a.a.a.a.a.k.e) key;
                    final a.a.a.a.a.k.f result = (a.a.a.a.a.k.f) response;

                    picker.mainHandler.post(new UploadSuccessTask(FileUploadTask.this, request));
                }

                @Override
                public void a(a.a.a.a.a.k.b key, a.a.a.a.a.b error, a.a.a.a.a.f serviceError) {
                    final a.a.a.a.a.k.e request = (a.a.a.a.a.k.e) key;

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
