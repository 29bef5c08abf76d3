package app.issues.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.strings.StringDecoder;
import app.model.Constants;
import app.feedback.sdk.service.Platform;
import app.net.http.HttpRequest;
import app.feedback.sdk.service.model.IssueItem;
import app.feedback.submit.ApiRequest;
import app.feedback.submit.BaseAdapter;
import app.feedback.submit.BaseViewHolder;
import app.feedback.submit.BooleanCallback;
import app.feedback.submit.CheckRequest;
import app.feedback.submit.RefreshRequest;

import com.telsalin.sdk.R;
import com.telsalin.sdk.krCustomerService.activity.ReplyActivity;

import java.util.HashMap;

public class IssueViewHolder extends BaseViewHolder {
    public TextView statusView;
    public TextView contentView;
    public ImageView deleteView;

    @Override
    public void bind(Object obj, int i) {
        IssueItem issueItem = (IssueItem) obj;
        this.statusView.setText(issueItem.status);
        this.contentView.setText(issueItem.content);
    }

    public IssueViewHolder(Context context, ViewGroup viewGroup, BaseAdapter<IssueItem> baseAdapter, int i, IssueItem issueItem) {
        super(context, viewGroup, baseAdapter, i, issueItem);
    }

    @Override
    public View createView(final Context context, ViewGroup viewGroup) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.issues_item, null);
        this.statusView = inflate.findViewById(R.id.status_tv);
        this.deleteView = inflate.findViewById(R.id.delete_iv);
        this.contentView = inflate.findViewById(R.id.content_tv);
        this.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(context).setMessage(StringDecoder.decode("")).setNegativeButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                }).setPositiveButton(StringDecoder.decode(""), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new RefreshRequest((Activity) context).refresh().listener = new ApiRequest.ResultListener() {
                            @Override
                            public void onResult(Object obj) {
                                CheckRequest checkRequest = new CheckRequest((Activity) context);
                                String token = (String) obj;
                                int issueId = ((IssueItem) IssueViewHolder.this.item).id;
                                HashMap hashMap = new HashMap();
                                hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                hashMap.put(StringDecoder.decode(""), Constants.appId);
                                hashMap.put(StringDecoder.decode(""), checkRequest.activity.getPackageName());
                                hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                hashMap.put(StringDecoder.decode(""), Constants.secret);
                                hashMap.put(StringDecoder.decode(""), Constants.channel);
                                hashMap.put(StringDecoder.decode(""), "" + issueId);
                                hashMap.put(StringDecoder.decode(""), Platform.type);
                                hashMap.put(StringDecoder.decode(""), Constants.version);
                                hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                hashMap.put(StringDecoder.decode(""), Build.MODEL);
                                hashMap.put(StringDecoder.decode(""), Build.VERSION.RELEASE);
                                hashMap.put(StringDecoder.decode(""), StringDecoder.decode(""));
                                hashMap.put(StringDecoder.decode(""), token);
                                HashMap hashMap2 = new HashMap();
                                HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder();
                                builder.url = StringDecoder.decode("");
                                builder.headers = hashMap;
                                builder.params = hashMap2;
                                builder.flag = true;
                                checkRequest.execute(new HttpRequest(builder), new BooleanCallback(checkRequest));
                                checkRequest.listener = new ApiRequest.ResultListener() {
                                    @Override
                                    public void onResult(Object obj) {
                                        if (((Boolean) obj).booleanValue()) {
                                            IssueViewHolder.this.adapter.items.remove(IssueViewHolder.this.item);
                                            IssueViewHolder.this.adapter.notifyDataSetChanged();
                                        }
                                    }
                                };
                            }
                        };
                    }
                }).show();
            }
        });
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, ReplyActivity.class);
                intent.putExtra(StringDecoder.decode(""), "" + ((IssueItem) IssueViewHolder.this.item).id);
                context.startActivity(intent);
            }
        });
        return inflate;
    }
}
