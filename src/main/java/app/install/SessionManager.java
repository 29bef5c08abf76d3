package app.install;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.strings.StringDecoder;

public class SessionManager {
    public static final String TAG = StringDecoder.decode("");
    public SessionCallback callback;
    public Context context;
    public Handler handler = new Handler(Looper.getMainLooper());
    public static volatile SessionManager instance = null;
    public boolean received;
    public SessionReceiver receiver;
    public String referrerPackage;
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (SessionManager.this.callback != null && !SessionManager.this.received) {
                try {
                    SessionManager.this.context.unregisterReceiver(SessionManager.this.receiver);
                } catch (Exception e) {
                }
                SessionManager.this.callback.onResult(false);
            }
        }
    };


    public class SessionReceiver extends BroadcastReceiver {
        @Override 
        public void onReceive(Context context, Intent intent) {
            if (intent != null && intent.getAction().equals(SessionManager.this.referrerPackage + StringDecoder.decode("")) && intent.getBooleanExtra(StringDecoder.decode(""), false)) {
                SessionManager.this.received = true;
                SessionManager.this.handler.removeCallbacks(SessionManager.this.timeoutTask);
                SessionManager.this.context.unregisterReceiver(SessionManager.this.receiver);
                SessionManager.this.callback.onResult(SessionManager.this.received);
                Log.d(StringDecoder.decode(""), StringDecoder.decode("") + SessionManager.this.received);
            }
        }
    }

    public interface SessionCallback {
        void onResult(boolean result);
    }

    public void sendRequest(SessionCallback sessionCallback) {
        this.callback = sessionCallback;
        Context ctx = this.context;
        Intent intent = new Intent();
        intent.setAction(this.referrerPackage + StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), StringDecoder.decode(""));
        intent.putExtra(StringDecoder.decode(""), ctx.getPackageName());
        intent.putExtra(StringDecoder.decode(""), this.referrerPackage + StringDecoder.decode(""));
        intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        Log.e(TAG, StringDecoder.decode("") + this.referrerPackage);
        intent.setComponent(new ComponentName(this.referrerPackage, this.referrerPackage + StringDecoder.decode("")));
        this.received = false;
        ctx.sendBroadcast(intent);
        this.handler.postDelayed(this.timeoutTask, 5000);
    }

    public SessionManager register(Context ctx, String targetPackage) {
        this.context = ctx;
        this.referrerPackage = targetPackage;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(targetPackage + StringDecoder.decode(""));
        this.receiver = new SessionReceiver();
        ctx.registerReceiver(this.receiver, intentFilter);
        return this;
    }

    public static SessionManager getInstance() {
        if (instance == null) {
            synchronized (SessionManager.class) {
                if (instance == null) {
                    instance = new SessionManager();
                }
            }
        }
        return instance;
    }
}
