package app.feedback.submit;

import android.app.Activity;

/** The request the issue list is loaded with (its loadCallback receives the answer). */
public class RequestContext extends ApiRequest {

    /**
     * This adds nothing to ApiRequest. The type only names the request.
     */
    public RequestContext(Activity activity) {
        super(activity);
    }
}
