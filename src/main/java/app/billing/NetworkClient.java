package app.billing;

import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

import app.model.Constants;
import app.network.PayApi;
import app.strings.StringDecoder;
import app.ui.permission.BaseActivity;

/**
 * Fetches the file at a URL the login page names and saves it: to the shared pictures when the
 * storage permission was granted, else to the app's own pictures. The activity's progress dialog
 * is hidden when done. execute(activity, granted, url).
 */
public class NetworkClient extends AsyncTask<Object, Void, String> {
    public final BaseActivity activity;

    public NetworkClient(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * params[0] is never read. params[1] must be a Boolean and params[2] a String. The casts sit
     * outside the try, so a wrong type throws instead of becoming a message.
     */
    @Override
    protected String doInBackground(Object... params) {
        boolean granted = (Boolean) params[1];
        String url = (String) params[2];
        try {
            // A fresh service is built for every download, on Constants.serverUrl.
            PayApi api = new Retrofit.Builder().baseUrl(Constants.serverUrl).build().create(PayApi.class);
            Response<ResponseBody> response = api.fetchUrl(url).execute();
            if (!response.isSuccessful()) {
                return response.message();
            }
            // The granted flag picks the folder. The app's own pictures folder needs no storage
            // permission.
            File dir = granted ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    : activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            // The file name is the URL's last path segment, so a later download with the same name
            // replaces the earlier file.
            FileOutputStream out = new FileOutputStream(new File(dir, Uri.parse(url).getLastPathSegment()));
            try {
                // The whole body is read into memory before anything is written.
                out.write(response.body().bytes());
            } finally {
                // The stream is closed even when the write throws. That IOException then becomes
                // the returned message.
                out.close();
            }
            return StringDecoder.decode("");
        } catch (IOException e) {
            return e.getMessage();
        }
    }

    @Override
    protected void onPostExecute(String message) {
        // This runs on the main thread. The toast shows whichever string doInBackground returned.
        activity.hideProgress();
        activity.showToast(activity, message);
    }
}
