/*
 * Listener for a token that then sends one reply's rating. onResult puts the app id, package name,
 * user id, reply id, rating and token into form fields and posts them through the same
 * EventRequest. Its SubmitCallback shows the server's message when the status does not match.
 */
package app.feedback.submit;

import java.util.HashMap;

import app.model.Constants;
import app.net.http.HttpRequest;
import app.strings.StringDecoder;

/** Given a token, sends the rating of a reply. */
public class EventReporter implements ApiRequest.ResultListener {

    public final EventRequest request;
    public final int rating;
    public final String id;

    public EventReporter(EventRequest request, int rating, String id) {
        this.request = request;
        this.rating = rating;
        this.id = id;
    }

    @Override
    public void onResult(Object token) {
        HashMap<String, String> params = new HashMap<>();
        params.put(StringDecoder.decode(""), Constants.appId);
        params.put(StringDecoder.decode(""), request.activity.getPackageName());
        params.put(StringDecoder.decode(""), Constants.userId);
        params.put(StringDecoder.decode(""), id);
        // The rating is sent as decimal text, for example 4 becomes "4".
        params.put(StringDecoder.decode(""), "" + rating);
        // The token must be a String, or this cast throws ClassCastException.
        params.put(StringDecoder.decode(""), (String) token);
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
        builder.url = StringDecoder.decode("");
        builder.headers = params;
        builder.params = new HashMap<>();
        request.execute(new HttpRequest(builder), new SubmitCallback(request));
    }
}
