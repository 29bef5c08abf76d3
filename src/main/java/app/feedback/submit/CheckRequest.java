package app.feedback.submit;

import android.app.Activity;

/** The delete request of an issue (BooleanCallback tells the listener whether it is done). */
public class CheckRequest extends ApiRequest {

    /**
     * This adds nothing to ApiRequest. The type only names the request.
     */
    public CheckRequest(Activity activity) {
        super(activity);
    }
}
