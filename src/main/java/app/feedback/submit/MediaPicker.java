package app.feedback.submit;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import app.strings.StringDecoder;
import app.net.http.HttpRequest;
import app.model.Constants;

import com.alibaba.sdk.android.oss.OSS;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaPicker extends ApiRequest {

    public OSS uploader;
    public File tempFile;
    public String pendingTag;
    public Activity activity2;
    public ProgressDialog progressDialog;
    public volatile Map<String, Boolean> pendingUploads = new HashMap<>();

    // True once every pending upload has a non-null result.
    public static boolean allFinished(MediaPicker picker, Map<String,Boolean> pendingUploads) {
        synchronized (picker) {
            if (pendingUploads.isEmpty()) {
                return false;
            }
            for (String key : pendingUploads.keySet()) {
                if (TextUtils.isEmpty(key) || null == pendingUploads.get(key)) {
                    return false;
                }
            }
            return true;
        }
    }

    /*获取相册图片的绝对路径*/
    public static String getPathFromUri(Context ctx, Uri uri) {
        boolean kitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        /*4.4以上*/
        if (kitKat && DocumentsContract
                .isDocumentUri(ctx, uri)) {
            if (StringDecoder.decode("").equals(uri.getAuthority())) {
                String[] fullPath = DocumentsContract.getDocumentId(uri).split(StringDecoder.decode(""));
                String realPath = fullPath[0];
                if (StringDecoder.decode("").equalsIgnoreCase(realPath)) {
                    String cutPath = fullPath[1];
                    return Environment.getExternalStorageDirectory() + StringDecoder.decode("") + cutPath;
                }
            } else if (StringDecoder.decode("").equals(uri.getAuthority())) {
                String id = DocumentsContract.getDocumentId(uri);
                if (!TextUtils.isDigitsOnly(id)) {
                    return null;
                }
                Uri realUri = ContentUris.withAppendedId(
                        Uri.parse(StringDecoder.decode("")),
                        Long.valueOf(id));
                return queryDataColumn(ctx, realUri,
                        null, null);
            } else if (StringDecoder.decode("").equals(uri.getAuthority())) {

                String documentId = DocumentsContract.getDocumentId(uri);
                String[] idArr = documentId.split(StringDecoder.decode(""));
                String type = idArr[0];
                String realId = idArr[1];
                Uri realUri = null;
                if (StringDecoder.decode("").equals(type)) {
                    realUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    realUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if (StringDecoder.decode("").equals(type)) {
                    realUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                }
                final String selection = StringDecoder.decode("");
                final String[] selectionArgs = new String[]{realId};
                return queryDataColumn(ctx, realUri, selection,
                        selectionArgs);
            }
        } else {
            if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
                if (StringDecoder.decode("")
                        .equals(uri.getAuthority())) {
                    return uri.getLastPathSegment();
                }
                return queryDataColumn(ctx, uri,
                        null, null);

            } else if (StringDecoder.decode("").equalsIgnoreCase(uri.getScheme())) {
                return uri.getPath();
            }
        }
        return null;
    }

    public MediaPicker startUpload(List uriList) {
        Map<String,String> query = new HashMap<>();
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        query.put(StringDecoder.decode(""), Constants.serverId);
        query.put(StringDecoder.decode(""), activity2.getPackageName());
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        query.put(StringDecoder.decode(""), Constants.userId);
        query.put(StringDecoder.decode(""), Constants.level);
        query.put(StringDecoder.decode(""), Constants.roleId);
        query.put(StringDecoder.decode(""), StringDecoder.decode(""));
        Map<String, Object> parameter = new HashMap<>();
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.url = StringDecoder.decode("");
        builder.headers = query;
        builder.params = parameter;
        builder.flag = true;
        execute(new HttpRequest(builder), new UploadResultCallback(this, uriList));
        return this;
    }

    public MediaPicker(Activity activity) {
        super(activity);
        new ArrayList<>();
        new ArrayList<>();
        createProgressDialog(activity);
    }

    public static String queryDataColumn(Context ctx, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        final String _data = StringDecoder.decode("");
        String[] cursor_col = new String[]{_data};
        try {
            cursor = ctx.getContentResolver().query(uri, cursor_col, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndexOrThrow(_data);
                return cursor.getString(index);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    public void createProgressDialog(Activity context) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
    }

    public void dismissProgress() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        });
    }

}
