package app.feedback.submit;

import android.app.Activity;

/** The rating request of a reply (EventReporter sends it). */
public class EventRequest extends ApiRequest {

    /**
     * This adds nothing to ApiRequest. The type only names the request.
     */
    public EventRequest(Activity activity) {
        super(activity);
    }
}
