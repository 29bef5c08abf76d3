/*
 * Listener for a token that submits the issue. It builds a ReplySender whose listener shows a
 * toast and resets the form, then hands the token to a FeedbackSubmitter along with the fragment's
 * typeId and content text.
 */
package app.issues;

import android.widget.Toast;

import app.feedback.submit.ApiRequest;
import app.feedback.submit.FeedbackSubmitter;
import app.feedback.submit.ReplySender;
import app.strings.StringDecoder;

/** Given a token, submits the issue (type and content); when the server has it, the form resets. */
public class SubmitCallback implements ApiRequest.ResultListener {

    public final SubmitIssueFragment fragment;

    public SubmitCallback(SubmitIssueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object token) {
        ReplySender sender = new ReplySender(fragment.getActivity());
        // The listener is set before the submission is sent, so the answer finds it in place.
        sender.listener = new ApiRequest.ResultListener() {
            @Override
            public void onResult(Object response) {
                Toast.makeText(fragment.getContext(), StringDecoder.decode(""), Toast.LENGTH_SHORT).show();
                fragment.resetState();
            }
        };
        // The content is read when the token arrives, not when the submission began.
        new FeedbackSubmitter(sender, fragment.typeId, fragment.contentEdit.getText().toString()).onResult(token);
    }
}
