/*
 * Tap handler for a picture in a chat row: it builds an AlertDialog around an inflated layout,
 * loads the url into its large_image view with Glide, and closes the dialog when that image is
 * tapped.
 */
package app.issues.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.telsalin.sdk.R;

/** A picture message tapped: shows the picture large in a dialog that closes on a tap. */
public class ImageClickListener implements View.OnClickListener {

    public final RightMessageViewHolder holder;
    public final String url;

    public ImageClickListener(RightMessageViewHolder holder, String url) {
        this.holder = holder;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        // The layout is inflated with a null parent because the dialog, not a view tree, takes it.
        View inflate = LayoutInflater.from(holder.context).inflate(R.layout.dialog_rating_bar, null);
        final AlertDialog dialog = new AlertDialog.Builder(holder.context).create();
        ImageView imageView = inflate.findViewById(R.id.large_image);
        Glide.with(holder.context).load(url).into(imageView);
        dialog.setView(inflate);
        // The window exists once create() has run; the transparent background leaves only the
        // picture visible.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.show();
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel, unlike dismiss, also fires a cancel listener, but none is set here.
                dialog.cancel();
            }
        });
    }
}
