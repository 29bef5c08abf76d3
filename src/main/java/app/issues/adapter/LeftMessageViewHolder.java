package app.issues.adapter;

import com.bumptech.glide.Glide;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.strings.StringDecoder;
import app.feedback.sdk.service.model.ChatHistory;
import app.feedback.submit.ApiRequest;
import app.feedback.submit.BaseAdapter;
import app.feedback.submit.BaseViewHolder;
import app.feedback.submit.EventReporter;
import app.feedback.submit.EventRequest;
import app.feedback.submit.RefreshRequest;

import com.telsalin.sdk.R;

public class LeftMessageViewHolder extends BaseViewHolder {
    public ImageView imageView;
    public RatingBar ratingBar;
    public RelativeLayout ratingLayout;
    public TextView messageView;
    public TextView timeView;

    @Override
    public void bind(Object obj, int i) {
        ChatHistory.ChatMessage chatMessage = (ChatHistory.ChatMessage) obj;
        if (chatMessage.type.equals(StringDecoder.decode(""))) {
            this.messageView.setVisibility(View.VISIBLE);
            this.messageView.setText(chatMessage.content);
            this.imageView.setVisibility(View.GONE);
        } else {
            this.imageView.setVisibility(View.VISIBLE);
            this.messageView.setVisibility(View.GONE);
            Glide.with(this.context).load(chatMessage.content).into(this.imageView);
        }
        this.ratingBar.setRating(chatMessage.rating);
        this.timeView.setText(chatMessage.time);
    }

    public LeftMessageViewHolder(Context context, ViewGroup viewGroup, BaseAdapter baseAdapter, int i, Object obj) {
        super(context, viewGroup, baseAdapter, i, obj);
    }

    @Override
    public View createView(final Context context, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.life, null);
        this.messageView = inflate.findViewById(R.id.left_msg_tv);
        this.ratingLayout = inflate.findViewById(R.id.left_rating_layout);
        this.ratingBar = this.ratingLayout.findViewById(R.id.left_time_ratingBar);
        this.timeView = inflate.findViewById(R.id.left_time_ratingTx);
        this.imageView = inflate.findViewById(R.id.left_msg_iv);
        this.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_rating_bar, null);
                final AlertDialog create = new AlertDialog.Builder(context).create();
                ImageView imageView = inflate.findViewById(R.id.large_image);
                Glide.with(context).load(((ChatHistory.ChatMessage) LeftMessageViewHolder.this.item).content).into(imageView);
                create.setView(inflate);
                create.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                create.show();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        create.cancel();
                    }
                });
            }
        });
        this.ratingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final AlertDialog create = new AlertDialog.Builder(context).create();
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_rating_bar, null);
                ((RatingBar) inflate.findViewById(R.id.dialog_time_ratingBar)).setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        EventRequest eventRequest = new EventRequest((Activity) context);
                        String messageId = "" + ((ChatHistory.ChatMessage) LeftMessageViewHolder.this.item).id;
                        int stars = (int) rating;
                        if (!TextUtils.isEmpty(messageId)) {
                            new RefreshRequest(eventRequest.activity).refresh().listener = new EventReporter(eventRequest, stars, messageId);
                        }
                        eventRequest.listener = new ApiRequest.ResultListener() {
                            @Override
                            public void onResult(Object obj) {
                                ((ChatHistory.ChatMessage) LeftMessageViewHolder.this.item).rating = (int) rating;
                                LeftMessageViewHolder.this.adapter.notifyDataSetChanged();
                            }
                        };
                    }
                });
                create.setView(inflate);
                create.show();
            }
        });
        return inflate;
    }
}
