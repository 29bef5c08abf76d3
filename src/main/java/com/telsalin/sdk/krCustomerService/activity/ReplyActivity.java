package com.telsalin.sdk.krCustomerService.activity;

import app.strings.StringDecoder;
import app.ui.permission.BaseActivity;
import app.issues.adapter.MessageAdapter;
import app.reply.chat.ImagePickerCallback;
import app.reply.chat.ReplyLoadCallback;
import app.feedback.sdk.service.model.ChatHistory;
import app.feedback.submit.ApiRequest;
import app.sdk.core.service.request.ChatLoadTask;
import app.feedback.submit.ChatLoader;
import app.feedback.submit.MediaPicker;
import app.sdk.core.service.request.ReplySendTask;
import app.feedback.submit.ReplySender;
import app.feedback.submit.RefreshRequest;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsalin.sdk.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Shows one chat session, named by an intent extra, and sends text or image replies to it. History
 * is loaded through a ChatLoader with a ChatLoadTask. Each send goes through a ReplySender with a
 * ReplySendTask, and on success the sent item is added to chatModel.messages and the list is
 * refreshed. Images follow this path: the image button requests permissions, the picker returns
 * with code 222, MediaPicker uploads the file, and the uploaded JSON array text is sent as the
 * reply. chatModel and adapter must be set before any send succeeds, because the success callbacks
 * read both.
 */
public class ReplyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Two decoded strings passed to requestPermissions when the image button is pressed.
     */
    public static String[] pickerOptions = new String[]{StringDecoder.decode(""), StringDecoder.decode("")};

    public ListView listView;
    public TextView replyContentType;
    public TextView replyContent;
    public EditText inputContent;
    public Button imageButton;
    public Button sendButton;
    public Button actionButton;
    public View backButton;

    public MessageAdapter adapter;

    public ChatHistory chatModel;

    /**
     * The session id passed to every load and send task.
     */
    public String sessionId;

    public ReplyActivity() {
        new ArrayList<>();
        new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reply_activity);


        Intent intent = getIntent();
        sessionId = intent.getStringExtra(StringDecoder.decode(""));

        if(TextUtils.isEmpty(sessionId)){
            // Returning here leaves no view wired, so the screen shows its layout with nothing
            // clickable.
            return;
        }

        imageButton = findViewById(R.id.image);
        imageButton.setOnClickListener(this);


        listView = findViewById(R.id.recycler_view);
        replyContentType = findViewById(R.id.reply_content_type);
        replyContent = findViewById(R.id.reply_content);
        inputContent = findViewById(R.id.input_content_et);
        backButton = findViewById(R.id.back);
        actionButton = findViewById(R.id.send_button);

        backButton.setOnClickListener(this);
        // sendButton uses the same id as actionButton, so both refer to one view, and the label
        // set below belongs to the send button.
        sendButton = findViewById(R.id.send_button);
        sendButton.setOnClickListener(this);
        actionButton.setText(StringDecoder.decode(""));

        ChatLoader chatLoader = new ChatLoader(this);
        // The RefreshRequest is built from chatLoader.activity, and its listener is a ChatLoadTask
        // carrying the loader and the session id.
        new RefreshRequest(chatLoader.activity).refresh().listener = new ChatLoadTask(chatLoader, sessionId);
        // The chat loader reports to a ReplyLoadCallback bound to this activity.
        chatLoader.listener = new ReplyLoadCallback(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 222 is the image picker. A cancelled pick or an empty Uri does nothing.
        if (requestCode == 222) {
            if (resultCode == RESULT_OK) {
                final Uri uri = data == null ? null : data.getData();
                if (uri != null && !uri.toString().equals("")) {
                    MediaPicker mediaPicker = new MediaPicker(this);
                    ArrayList<String> images = new ArrayList<>();
                    images.add(uri.toString());
                    mediaPicker.activity2 = this;
                    // The listener is assigned on the request that startUpload returns.
                    mediaPicker.startUpload(images).listener = new ApiRequest.ResultListener() {
                        @Override
                        public void onResult(Object result) {
                            ReplySender replySender = new ReplySender(ReplyActivity.this);
                            // The upload result must be a JSONArray, otherwise this cast throws
                            // ClassCastException.
                            String uploaded = ((JSONArray) result).toString();
                            new RefreshRequest(replySender.activity).refresh().listener = new ReplySendTask(replySender, uploaded, sessionId);
                            replySender.listener = new ApiRequest.ResultListener() {
                                @Override
                                public void onResult(Object response) {

                                    ChatHistory.ChatMessage item = new ChatHistory.ChatMessage();
                                    item.type = StringDecoder.decode("");
                                    // The local message shows the device Uri, not the uploaded
                                    // value.
                                    item.content = uri.toString();

                                    List<ChatHistory.ChatMessage> messages = chatModel.messages;
                                    messages.add(item);
                                    adapter.items = messages;
                                    adapter.notifyDataSetChanged();
                                    // Scrolls to the newest item. With five messages, this selects
                                    // position 4.
                                    listView.setSelection(messages.size() - 1);
                                }
                            };
                        }
                    };
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == imageButton) {
            // Uses request code 2 and passes the two picker options.
            requestPermissions(new ImagePickerCallback(this), 2, pickerOptions);
        } else if (v == listView) {

        } else if (v == replyContentType) {

        } else if (v == replyContent) {

        } else if (v == inputContent) {

        } else if (v == backButton) {
            finish();
        } else if (v == sendButton) {
            ReplySender replySender = new ReplySender(this);
            // The text is captured before sending, so the callback uses what was actually sent.
            String content = inputContent.getText().toString();
            new RefreshRequest(replySender.activity).refresh().listener = new ReplySendTask(replySender, content, sessionId);
            replySender.listener = new ApiRequest.ResultListener() {
                @Override
                public void onResult(Object result) {

                    ChatHistory.ChatMessage item = new ChatHistory.ChatMessage();
                    item.type = StringDecoder.decode("");
                    item.content = content;
                    // The input is cleared only if it still equals the sent text. For example,
                    // after sending "hi", if the user has typed "hi there" before the answer
                    // arrives, the input is kept.
                    if (inputContent.getText().toString().equals(content)) {
                        inputContent.setText("");
                    }
                    List<ChatHistory.ChatMessage> messages = chatModel.messages;
                    messages.add(item);
                    adapter.items = messages;
                    adapter.notifyDataSetChanged();
                    listView.setSelection(messages.size() - 1);
                }
            };
        }
    }
}
