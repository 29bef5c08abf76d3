package app.issues.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import app.strings.StringDecoder;
import app.feedback.sdk.service.model.ChatHistory;
import app.feedback.submit.BaseAdapter;
import app.feedback.submit.BaseViewHolder;

public class MessageAdapter extends BaseAdapter {
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int i) {
        if (((ChatHistory.ChatMessage) this.items.get(i)).type.equals(StringDecoder.decode(""))) {
            return 0;
        }
        if (((ChatHistory.ChatMessage) this.items.get(i)).type.equals(StringDecoder.decode(""))) {
            return 1;
        }
        return ((ChatHistory.ChatMessage) this.items.get(i)).type.equals(StringDecoder.decode("")) ? 0 : 1;
    }

    public MessageAdapter(Context context, List list) {
        super(context, list);
    }

    @Override
    public BaseViewHolder createViewHolder(Context context, ViewGroup parent, Object item, int position, int viewType) {
        if (viewType == 0) {
            return new LeftMessageViewHolder(context, parent, this, position, item);
        }
        return new RightMessageViewHolder(context, parent, this, position, item);
    }
}
