/*
 * Loads the issue types. load posts the app id, channel, package name, user id, server id and role
 * id as form fields and returns this request. SubmitCallback then hands the raw answer to
 * listener, or shows the server's message when the status fails.
 */
package app.feedback.submit;

import android.app.Activity;

import java.util.HashMap;

import app.model.Constants;
import app.net.http.HttpRequest;
import app.strings.StringDecoder;

/** Asks the server for the issue types; the listener receives the answer. */
public class InfoRequest extends ApiRequest {

    public InfoRequest(Activity activity) {
        super(activity);
    }

    public InfoRequest load() {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), Constants.appId);
        params.put(StringDecoder.decode(""), Constants.channel);
        params.put(StringDecoder.decode(""), activity.getPackageName());
        params.put(StringDecoder.decode(""), Constants.userId);
        params.put(StringDecoder.decode(""), Constants.serverId);
        params.put(StringDecoder.decode(""), Constants.roleId);
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.url = StringDecoder.decode("");
        builder.headers = params;
        builder.params = new HashMap<>();
        execute(new HttpRequest(builder), new SubmitCallback(this));
        // When load is called on the main thread, the answer is posted to that thread and cannot
        // run before the caller's next statement, so a listener set on the returned object is in
        // time.
        return this;
    }
}
