package app.issues;

import app.feedback.submit.ApiRequest;
import app.feedback.submit.RefreshRequest;

/** The issue's pictures are stored: a token, then the issue is submitted (SubmitCallback). */
public class UploadCallback implements ApiRequest.ResultListener {

    public final SubmitIssueFragment fragment;

    public UploadCallback(SubmitIssueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object names) {
        // The listener is attached after refresh() returns, so the token has to arrive later for
        // SubmitCallback to see it.
        new RefreshRequest(fragment.getActivity()).refresh().listener = new SubmitCallback(fragment);
    }
}
