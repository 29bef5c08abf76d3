/*
 * Requests a token. refresh posts the app id, channel, app version, platform, package name and
 * user id as form fields, and RefreshCallback passes the answer's token field to listener.
 */
package app.feedback.submit;

import android.app.Activity;

import java.util.HashMap;

import app.model.Constants;
import app.net.http.HttpRequest;
import app.strings.StringDecoder;

/** Asks the server for a token; the listener receives it (RefreshCallback). */
public class RefreshRequest extends ApiRequest {

    public RefreshRequest(Activity activity) {
        super(activity);
    }

    public RefreshRequest refresh() {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), Constants.appId);
        params.put(StringDecoder.decode(""), Constants.channel);
        params.put(StringDecoder.decode(""), Constants.appVersion);
        params.put(StringDecoder.decode(""), Constants.platform);
        params.put(StringDecoder.decode(""), activity.getPackageName());
        params.put(StringDecoder.decode(""), Constants.userId);
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.url = StringDecoder.decode("");
        builder.headers = params;
        builder.params = new HashMap<>();
        execute(new HttpRequest(builder), new RefreshCallback(this));
        // Returning this lets a caller write refresh().listener = …, as UploadCallback does. On
        // the main thread the answer is handled only after that assignment.
        return this;
    }
}
