/*
 * Base RecyclerView adapter over a raw list: it counts the items and, on bind, stores each item on
 * its holder before calling bind; subclasses create the holders.
 */
package app.feedback.sdk.service;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/** A RecyclerView adapter over items, each shown by a BaseItemHolder. */
public abstract class ItemAdapter extends RecyclerView.Adapter<BaseItemHolder> {

    public Context context;
    public List items;

    public ItemAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no cells are shown.
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(BaseItemHolder holder, int position) {
        // The item is stored first so that bind and later click handlers can read it from the
        // holder.
        holder.item = items.get(position);
        holder.bind(holder.item, position);
    }
}
