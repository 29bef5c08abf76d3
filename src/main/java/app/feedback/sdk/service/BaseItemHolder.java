/*
 * Base RecyclerView cell: the constructor inflates the layout and calls init on the new view, and
 * the adapter later stores the item and calls bind.
 */
package app.feedback.sdk.service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** A RecyclerView cell inflated from a layout: init finds its views, bind shows an item. */
public abstract class BaseItemHolder extends RecyclerView.ViewHolder {

    public Context context;
    public ItemAdapter adapter;
    public Object item;

    public BaseItemHolder(Context context, ViewGroup parent, ItemAdapter adapter, int layoutId) {
        // RecyclerView attaches item views itself, so the inflated view must not be added to
        // parent here.
        super(LayoutInflater.from(context).inflate(layoutId, parent, false));
        this.context = context;
        this.adapter = adapter;
        // init runs from the constructor, before any subclass field initialisers, so an override
        // must not rely on them.
        init(itemView);
    }

    public abstract void init(View view);

    public abstract void bind(Object item, int position);
}
