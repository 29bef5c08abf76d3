/*
 * Base ListView adapter that reuses rows through the view tag. A new row gets a holder from
 * createViewHolder, which is stored on its view, and a recycled row hands back its holder. In both
 * cases item and position are refreshed before bind.
 */
package app.feedback.submit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** A ListView adapter over items; each row is a BaseViewHolder made by createViewHolder. */
public abstract class BaseAdapter<T> extends android.widget.BaseAdapter {

    public Context context;
    public List<T> items;

    public BaseAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    public abstract BaseViewHolder createViewHolder(Context context, ViewGroup parent, Object item, int position, int viewType);

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids do not stay stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object item = getItem(position);
        BaseViewHolder holder;
        if (convertView == null) {
            holder = createViewHolder(context, parent, item, position, getItemViewType(position));
            convertView = holder.view;
            convertView.setTag(holder);
        } else {
            // Only rows made here reach this branch, so their tag must stay the holder, or this
            // cast fails.
            holder = (BaseViewHolder) convertView.getTag();
        }
        // A recycled holder still carries its previous item and position, so both are overwritten
        // before bind.
        holder.item = item;
        holder.position = position;
        holder.bind(item, position);
        return convertView;
    }
}
