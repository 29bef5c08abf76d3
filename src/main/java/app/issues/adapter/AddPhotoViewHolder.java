package app.issues.adapter;

import a.b.a.m.k;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.strings.StringDecoder;
import app.feedback.sdk.service.BaseItemHolder;
import app.feedback.sdk.service.ItemAdapter;

import com.telsalin.sdk.R;

import java.util.UUID;

public class AddPhotoViewHolder extends BaseItemHolder {
    public ImageView deleteView;
    public ImageView photoView;

    @Override
    public void init(View view) {
        this.photoView = (ImageView) view.findViewById(R.id.iv);
        this.deleteView = (ImageView) view.findViewById(R.id.del_iv);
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
            a.b.a.h requests = k.e.a(this.context);
            Integer resourceId = R.drawable.icon_add_photo;
            a.b.a.b request = requests.a(Integer.class);
            Context appContext = requests.a_4;
            // The resource is keyed by the app version, cached per package name
            String packageName = appContext.getPackageName();
            a.b.a.l.c cachedKey = a.b.a.q.a_2.a.get(packageName);
            a.b.a.l.c key;
            if (cachedKey == null) {
                PackageInfo info = null;
                try {
                    info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                String version = info != null ? String.valueOf(info.versionCode) : UUID.randomUUID().toString();
                cachedKey = new a.b.a.q.c(version);
                key = a.b.a.q.a_2.a.putIfAbsent(packageName, cachedKey);
                if (key == null) {
                    key = cachedKey;
                }
            } else {
                key = cachedKey;
            }
            request.h_2 = key;
            request.g_2 = resourceId;
            request.i = true;
            request.a(this.photoView);
            this.deleteView.setVisibility(View.GONE);
            return;
        }
        this.deleteView.setVisibility(View.VISIBLE);
        if (obj.toString().contains(StringDecoder.decode("DAQLCR4="))) {
            a.b.a.h requests = k.e.a(this.context);
            Uri uri = Uri.parse((String) obj);
            a.b.a.b request = requests.a(Uri.class);
            request.g_2 = uri;
            request.i = true;
            request.a(this.photoView);
        } else {
            this.photoView.setImageURI(Uri.parse((String) obj));
        }
    }

    public AddPhotoViewHolder(Context context, ViewGroup viewGroup, ItemAdapter itemAdapter, int i) {
        super(context, viewGroup, itemAdapter, R.layout.recycler_item_add_photo);
    }
}
