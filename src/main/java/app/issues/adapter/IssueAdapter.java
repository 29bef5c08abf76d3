/*
 * Turns a list of IssueItem into rows. BaseAdapter keeps the context and the list, and calls
 * createViewHolder for each row, which builds an IssueViewHolder bound to this adapter, that
 * position and that item.
 */
package app.issues.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import app.feedback.sdk.service.model.IssueItem;
import app.feedback.submit.BaseAdapter;
import app.feedback.submit.BaseViewHolder;

/** The user's issues, one IssueViewHolder a row. */
public class IssueAdapter extends BaseAdapter<IssueItem> {

    public IssueAdapter(Context context, List<IssueItem> items) {
        super(context, items);
    }

    @Override
    public BaseViewHolder createViewHolder(Context context, ViewGroup parent, Object item, int position, int viewType) {
        // The cast relies on every item in the list being an IssueItem, as the constructor's list
        // type requires.
        return new IssueViewHolder(context, parent, this, position, (IssueItem) item);
    }
}
