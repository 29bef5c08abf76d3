package app.ui.permission;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import app.strings.StringDecoder;

public class BaseActivity extends AppCompatActivity {
    public ChoiceListener permissionCallback;
    public ProgressDialog progressDialog;
    public int requestCode = -1;
    public Handler handler = new Handler(Looper.getMainLooper());
    public static String[] requiredPermissions = {StringDecoder.decode(""), StringDecoder.decode("")};

    public interface ChoiceListener {
        void onPermissionResult(int requestCode, int result);
    }

    public void requestPermissions(ChoiceListener choiceListener, int requestCode, String[] permissions) {
        this.permissionCallback = choiceListener;
        this.requestCode = requestCode;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            choiceListener.onPermissionResult(requestCode, 0);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (this.requestCode != requestCode) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        } else if (grantResults.length == 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            ChoiceListener listener = this.permissionCallback;
            if (listener == null) {
                return;
            }
            listener.onPermissionResult(requestCode, 1);
        } else {
            ChoiceListener listener = this.permissionCallback;
            if (listener == null) {
                return;
            }
            listener.onPermissionResult(requestCode, 0);
        }
    }

    public void hideProgress() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.this.progressDialog != null && BaseActivity.this.progressDialog.isShowing()) {
                    BaseActivity.this.progressDialog.dismiss();
                }
            }
        });
    }

    public void showToast(Context context, String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }

    public void showProgress() {
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (BaseActivity.this.progressDialog != null && !BaseActivity.this.progressDialog.isShowing() && !BaseActivity.this.isFinishing()) {
                    BaseActivity.this.progressDialog.show();
                }
            }
        });
    }
}
