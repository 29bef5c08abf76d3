/*
 * Runs once an ApiRequest delivers a token. It builds headers from the app id, package name, user
 * id, session id and the token, then hands an HttpRequest to the ChatLoader together with a
 * SubmitCallback bound to that same loader.
 */
package app.sdk.core.service.request;

import java.util.HashMap;

import app.feedback.submit.ApiRequest;
import app.feedback.submit.ChatLoader;
import app.feedback.submit.SubmitCallback;
import app.model.Constants;
import app.net.http.HttpRequest;
import app.strings.StringDecoder;

/** Given a token, asks for the conversation of an issue. */
public class ChatLoadTask implements ApiRequest.ResultListener {

    public final ChatLoader request;
    public final String sessionId;

    public ChatLoadTask(ChatLoader request, String sessionId) {
        this.request = request;
        this.sessionId = sessionId;
    }

    @Override
    public void onResult(Object token) {
        // Constants.userId is set at login; before login that value is null and goes into the map
        // as null.
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), Constants.appId);
        params.put(StringDecoder.decode(""), request.activity.getPackageName());
        params.put(StringDecoder.decode(""), Constants.userId);
        params.put(StringDecoder.decode(""), sessionId);
        // The token is cast to String, so the delivering request must produce a String, or this
        // throws ClassCastException.
        params.put(StringDecoder.decode(""), (String) token);
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.url = StringDecoder.decode("");
        // Every value travels as a header; the parameter map is left empty.
        builder.headers = params;
        builder.params = new HashMap<>();
        request.execute(new HttpRequest(builder), new SubmitCallback(request));
    }
}
