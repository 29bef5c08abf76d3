/*
 * Runs once an ApiRequest delivers a token. It puts the app id, package name, user id, session id,
 * reply content and token into the headers, then hands an HttpRequest to the ReplySender with a
 * SubmitCallback bound to that sender. It mirrors the chat-load request, with the content added.
 */
package app.sdk.core.service.request;

import java.util.HashMap;

import app.feedback.submit.ApiRequest;
import app.feedback.submit.ReplySender;
import app.feedback.submit.SubmitCallback;
import app.model.Constants;
import app.net.http.HttpRequest;
import app.strings.StringDecoder;

/** Given a token, sends a reply (text, or the stored names of pictures) to an issue. */
public class ReplySendTask implements ApiRequest.ResultListener {

    public final ReplySender request;
    public final String content;
    public final String sessionId;

    public ReplySendTask(ReplySender request, String content, String sessionId) {
        this.request = request;
        this.content = content;
        this.sessionId = sessionId;
    }

    @Override
    public void onResult(Object token) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), Constants.appId);
        params.put(StringDecoder.decode(""), request.activity.getPackageName());
        params.put(StringDecoder.decode(""), Constants.userId);
        params.put(StringDecoder.decode(""), sessionId);
        // The reply content goes in as a header like the other values, not as a body parameter.
        params.put(StringDecoder.decode(""), content);
        // The result must be a String; any other type throws ClassCastException here.
        params.put(StringDecoder.decode(""), (String) token);
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.url = StringDecoder.decode("");
        builder.headers = params;
        // The body parameters are sent empty.
        builder.params = new HashMap<>();
        request.execute(new HttpRequest(builder), new SubmitCallback(request));
    }
}
