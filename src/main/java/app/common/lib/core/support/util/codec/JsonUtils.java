package app.common.lib.core.support.util.codec;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.util.Base64;

import com.game.core.MD5;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import app.model.Constants;

/**
 * Small helpers: JSON fields, manifest meta-data, device id, request sign and text files.
 */
public class JsonUtils {

    /** The value under key of a JSON object text, or "" when the text or the key has none. */
    public static String getString(String json, String key) {
        try {
            return new JSONObject(json).optString(key, "");
        } catch (Exception e) {
            // Any parse failure, null text included, gives "". Callers cannot tell bad JSON from a
            // missing key.
            return "";
        }
    }

    /** The CHANNEL meta-data of the manifest. */
    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A missing CHANNEL key gives the text "null", not "". Only a missing meta-data block
            // gives "". An integer value becomes its decimal text, e.g. 7 gives "7".
            return info.metaData == null ? "" : String.valueOf(info.metaData.get("CHANNEL"));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** Signs a request with the app's id and key. */
    public static String getSign() {
        // The two values are joined with no separator. The sign depends on no request field, so it
        // is the same for every request.
        return MD5.getMD5(Constants.appId + Constants.appKey);
    }

    public static void writeFile(String dir, String name, String text) throws IOException {
        File folder = new File(dir);
        folder.mkdirs();
        // java.nio.file.Files needs Android API 26. An existing file is replaced, not appended to.
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** The text of the file, or "" when there is none. */
    public static String readFile(String dir, String name) throws IOException {
        File file = new File(dir, name);
        // A missing path or a directory both read as "".
        return file.isFile() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "";
    }

    public static void deleteFile(String dir, String name) {
        // The result of delete is ignored, so a missing file is not an error.
        new File(dir, name).delete();
    }

    public static byte[] decodeBase64(String text, int flags) {
        return Base64.decode(text, flags);
    }
}
