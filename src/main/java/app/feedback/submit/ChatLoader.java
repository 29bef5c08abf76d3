package app.feedback.submit;

import android.app.Activity;

/** The conversation request of an issue (ChatLoadTask sends it). */
public class ChatLoader extends ApiRequest {

    /**
     * This adds nothing to ApiRequest. The type only names the request.
     */
    public ChatLoader(Activity activity) {
        super(activity);
    }
}
