/*
 * Base ListView row holder: it keeps the context, adapter, item and position, and builds its view
 * once through createView. BaseAdapter refreshes item and position and calls bind on each reuse.
 */
package app.feedback.submit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** A ListView row: createView makes its view, bind shows an item in it. */
public abstract class BaseViewHolder {

    public Context context;
    public BaseAdapter adapter;
    public Object item;
    public int position;
    public View view;

    public BaseViewHolder(Context context, ViewGroup parent, BaseAdapter adapter, int position, Object item) {
        this.context = context;
        this.adapter = adapter;
        this.position = position;
        this.item = item;
        // createView runs inside the constructor, before subclass field initialisers have run.
        this.view = createView(context, parent);
    }

    public abstract View createView(Context context, ViewGroup parent);

    public abstract void bind(Object item, int position);
}
