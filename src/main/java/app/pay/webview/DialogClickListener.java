package app.pay.webview;

import android.content.DialogInterface;

import com.telsalin.sdk.pay.view.XQBControlActivity;

/** The button of a purchase's error message: closes the message and the purchase screen, back to the game. */
public class DialogClickListener implements DialogInterface.OnClickListener {
    public final XQBControlActivity.PayCallback callback;

    public DialogClickListener(XQBControlActivity.PayCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismissed before the activity finishes so the dialog's window isn't leaked.
        dialog.dismiss();
        callback.activity.finish();
    }
}
