package app.reply.chat;

import android.content.Intent;
import android.provider.MediaStore;

import app.strings.StringDecoder;
import app.ui.permission.BaseActivity;

import com.telsalin.sdk.krCustomerService.activity.ReplyActivity;

public class ImagePickerCallback implements BaseActivity.ChoiceListener {
    public final ReplyActivity activity;

    public ImagePickerCallback(ReplyActivity replyActivity) {
        this.activity = replyActivity;
    }

    @Override
    public void onPermissionResult(int requestCode, int result) {
        if (requestCode == 2 && result == 0) {
            Intent intent = new Intent(StringDecoder.decode(""),
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType(StringDecoder.decode(""));
            String[] values = {StringDecoder.decode(""), StringDecoder.decode("")};
            intent.putExtra(StringDecoder.decode(""), values);
            activity.startActivityForResult(intent, 222);
        }
    }
}
