package app.issues.adapter;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.strings.StringDecoder;
import app.feedback.sdk.service.model.ChatHistory;
import app.feedback.submit.BaseAdapter;
import app.feedback.submit.BaseViewHolder;

import com.telsalin.sdk.R;

public class RightMessageViewHolder extends BaseViewHolder {
    public ImageView imageView;
    public TextView messageView;

    @Override
    public void bind(Object obj, int i) {
        final ChatHistory.ChatMessage chatMessage = (ChatHistory.ChatMessage) obj;
        if (chatMessage.type.equals(StringDecoder.decode("CAQIBAUkBBMO"))) {
            this.messageView.setVisibility(View.VISIBLE);
            this.imageView.setVisibility(View.GONE);
            this.messageView.setText(chatMessage.content);
            return;
        }
        this.imageView.setVisibility(View.VISIBLE);
        this.messageView.setVisibility(View.GONE);
        Glide.with(this.context).load(chatMessage.content).into(this.imageView);
        this.imageView.setOnClickListener(new ImageClickListener(this, chatMessage.content));
    }

    public RightMessageViewHolder(Context context, ViewGroup viewGroup, BaseAdapter baseAdapter, int i, Object obj) {
        super(context, viewGroup, baseAdapter, i, obj);
    }

    @Override
    public View createView(Context context, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.right, null);
        this.imageView = inflate.findViewById(R.id.right_msg_iv);
        this.messageView = inflate.findViewById(R.id.right_msg_tv);
        return inflate;
    }
}
