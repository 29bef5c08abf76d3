/*
 * Click handler of the issue type dialog. which indexes types, so the array must follow the order
 * of the dialog's entries. The chosen label and value are stored on the fragment and the label is
 * shown.
 */
package app.issues;

import android.content.DialogInterface;

import app.feedback.sdk.service.model.IssueDetail;

/** The choice in the issue type dialog: sets the type and whether pictures may be added. */
public class IssueTypeSelectListener implements DialogInterface.OnClickListener {

    public final SubmitIssueFragment fragment;
    public final IssueDetail.IssueAttachment[] types;

    public IssueTypeSelectListener(SubmitIssueFragment fragment, IssueDetail.IssueAttachment[] types) {
        this.fragment = fragment;
        this.types = types;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.extraText = types[which].label;
        fragment.extraValue = types[which].value;
        fragment.typeView.setText(types[which].label);
        SubmitIssueFragment.setTypeSelected(fragment, true);
        // Pictures are allowed only for a positive limit; a maxImageCount of 0 gives false.
        SubmitIssueFragment.setImageAllowed(fragment, fragment.maxImageCount > 0);
    }
}
