package app.feedback.submit;

import android.app.Activity;

/** The request that sends a reply or an issue (ReplySendTask, FeedbackSubmitter). */
public class ReplySender extends ApiRequest {

    /**
     * This adds nothing to ApiRequest. The type only names the request.
     */
    public ReplySender(Activity activity) {
        super(activity);
    }
}
