package app.issues.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.strings.StringDecoder;
import app.feedback.sdk.service.BaseItemHolder;
import app.feedback.sdk.service.ItemAdapter;

import com.telsalin.sdk.R;


public class AddPhotoViewHolder extends BaseItemHolder {
    public ImageView deleteView;
    public ImageView photoView;

    @Override
    public void init(View view) {
        this.photoView = view.findViewById(R.id.iv);
        this.deleteView = view.findViewById(R.id.del_iv);
        this.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddPhotoViewHolder.this.adapter.items.remove(AddPhotoViewHolder.this.item);
                AddPhotoViewHolder.this.adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void bind(Object obj, int i) {
        if (TextUtils.isEmpty(obj.toString())) {
            Glide.with(this.context).load(R.drawable.icon_add_photo).into(this.photoView);
            this.deleteView.setVisibility(View.GONE);
            return;
        }
        this.deleteView.setVisibility(View.VISIBLE);
        if (obj.toString().contains(StringDecoder.decode("DAQLCR4="))) {
            Uri uri = Uri.parse((String) obj);
            Glide.with(this.context).load(uri).into(this.photoView);
        } else {
            this.photoView.setImageURI(Uri.parse((String) obj));
        }
    }

    public AddPhotoViewHolder(Context context, ViewGroup viewGroup, ItemAdapter itemAdapter, int i) {
        super(context, viewGroup, itemAdapter, R.layout.recycler_item_add_photo);
    }
}
