/*
 * RecyclerView adapter for an issue's picture grid. Every cell is an AddPhotoViewHolder, and a tap
 * on a cell passes its current position to loader.display.
 */
package app.issues.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import app.feedback.sdk.service.BaseItemHolder;
import app.feedback.sdk.service.ItemAdapter;

/** The picture grid of an issue: a cell a picked picture, "" for the add cell; a tap goes to the loader. */
public class ImageAdapter extends ItemAdapter {

    public PickerListener loader;

    public interface PickerListener {
        boolean display(int index);
    }

    public ImageAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public BaseItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AddPhotoViewHolder(context, parent, this, viewType);
    }

    @Override
    public void onBindViewHolder(final BaseItemHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // A new click listener is set on each bind, replacing the one left from the cell's
        // previous item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loader != null) {
                    // The position is read at tap time, so it stays right after items move; it is
                    // NO_POSITION (-1) while the cell is being removed.
                    loader.display(holder.getAdapterPosition());
                }
            }
        });
    }
}
