package app.reply.chat;

import android.text.TextUtils;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.strings.StringDecoder;
import app.issues.adapter.MessageAdapter;
import app.feedback.sdk.service.model.ChatHistory;
import app.feedback.submit.ApiRequest;

import com.telsalin.sdk.krCustomerService.activity.ReplyActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ReplyLoadCallback implements ApiRequest.ResultListener {
    public final ReplyActivity activity;

    @Override
    public void onResult(Object result) {
        this.activity.chatModel = new ChatHistory();
        String response = (String) result;
        JsonUtils.getString(response, StringDecoder.decode(""));
        JsonUtils.getString(response, StringDecoder.decode(""));
        String records = JsonUtils.getString(response, StringDecoder.decode(""));
        ArrayList<ChatHistory.ChatMessage> messages = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(records);
            for (int i = 0; i < array.length(); i++) {
                ChatHistory.ChatMessage message = new ChatHistory.ChatMessage();
                String item = array.get(i).toString();
                String content = JsonUtils.getString(item, StringDecoder.decode(""));
                String rating = JsonUtils.getString(item, StringDecoder.decode(""));
                String time = JsonUtils.getString(item, StringDecoder.decode(""));
                String id = JsonUtils.getString(item, StringDecoder.decode(""));
                message.type = JsonUtils.getString(item, StringDecoder.decode(""));
                message.id = TextUtils.isEmpty(id) ? 0 : Integer.valueOf(id).intValue();
                message.time = time;
                message.rating = TextUtils.isEmpty(rating) ? 0 : Integer.valueOf(rating).intValue();
                message.content = content;
                messages.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String id = JsonUtils.getString(response, StringDecoder.decode(""));
        String typeName = JsonUtils.getString(response, StringDecoder.decode(""));
        String replyText = JsonUtils.getString(response, StringDecoder.decode(""));
        this.activity.chatModel.messages = messages;
        if (!TextUtils.isEmpty(id)) {
            Integer.valueOf(id).intValue();
        }
        this.activity.replyContent.setText(replyText);
        this.activity.replyContentType.setText(StringDecoder.decode("") + typeName + StringDecoder.decode(""));
        this.activity.adapter = new MessageAdapter(this.activity, null);
        activity.listView.setAdapter(activity.adapter);
        MessageAdapter adapter = this.activity.adapter;
        adapter.items = messages;
        adapter.notifyDataSetChanged();
    }

    public ReplyLoadCallback(ReplyActivity replyActivity) {
        this.activity = replyActivity;
    }
}
