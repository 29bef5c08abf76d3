package app.issues;

import app.strings.StringDecoder;
import app.ui.permission.BaseActivity;

import android.content.Intent;
import android.provider.MediaStore;

public class GalleryPickListener implements BaseActivity.ChoiceListener {
    public final SubmitIssueFragment fragment;

    public GalleryPickListener(SubmitIssueFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPermissionResult(int requestCode, int result) {
        if (requestCode == 2 && result == 0) {
            Intent intent = new Intent(StringDecoder.decode(""), MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent.setType(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), new String[]{StringDecoder.decode(""), StringDecoder.decode("")});
            this.fragment.startActivityForResult(intent, 222);
        }
    }
}
