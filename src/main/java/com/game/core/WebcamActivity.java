/*
 * Launches the system camera or gallery, turns the answer into a Bitmap, writes it to the
 * requested path, and reports through GameHelper.callLuaFunction. startService packs the action,
 * path, Lua function name and format into extras. onCreate launches the picker once, and
 * onActivityResult reads, saves and reports. Every path through the screen ends in finishWith, so
 * the Lua function is called once per launch that reaches a result.
 */
package com.game.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Takes a picture with the camera or picks one from the gallery, saves it where the game asked,
 * as png or jpg, and tells the game's Lua function: 1 and the path when saved, 0 otherwise.
 */
public class WebcamActivity extends Activity {
    private static final String TAG = "WebcamActivity";
    private static final int REQUEST_PICTURE = 1;

    /**
     * Starts this screen from a game activity; the four values travel as intent extras that the
     * later steps read back.
     */
    public static void startService(Activity activity, String action, String path, String luaFunction, String format) {
        Intent intent = new Intent(activity, WebcamActivity.class);
        intent.putExtra("action", action);
        intent.putExtra("path", path);
        intent.putExtra("lua", luaFunction);
        intent.putExtra("format", format);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On re-creation the picker was already launched, so it isn't launched again; its result
        // still arrives in onActivityResult.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent;
        // Only the exact action "TakePhoto" opens the camera. Any other value, including null,
        // opens the gallery picker.
        if ("TakePhoto".equals(getIntent().getStringExtra("action"))) {
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        }
        try {
            // If no app can handle the intent, startActivityForResult throws; the game then gets 0
            // and an empty path.
            startActivityForResult(intent, REQUEST_PICTURE);
        } catch (Exception e) {
            Log.e(TAG, "no app for " + intent, e);
            finishWith(0, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        String path = getIntent().getStringExtra("path");
        Bitmap bitmap = null;
        if (resultCode == RESULT_OK && data != null) {
            try {
                // A returned Uri (a gallery pick) is decoded from its stream. Otherwise the
                // camera's small preview bitmap is taken from the "data" extra, as
                // ACTION_IMAGE_CAPTURE returns when no output file is given.
                if (data.getData() != null) {
                    try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else if (data.getExtras() != null) {
                    bitmap = (Bitmap) data.getExtras().get("data");
                }
            } catch (Exception e) {
                Log.e(TAG, "can't read the picture", e);
            }
        }
        // A cancel, missing data, an unreadable picture, or a failed save all report 0 with an
        // empty path.
        if (bitmap == null || !save(bitmap, path)) {
            finishWith(0, "");
        } else {
            finishWith(1, path);
        }
    }

    private boolean save(Bitmap bitmap, String path) {
        // Only the exact format "jpg" writes JPEG. Anything else, including null, writes PNG,
        // where the quality of 100 has no effect.
        boolean jpg = "jpg".equals(getIntent().getStringExtra("format"));
        try (FileOutputStream out = new FileOutputStream(path)) {
            return bitmap.compress(jpg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e(TAG, "can't save " + path, e);
            return false;
        }
    }

    private void finishWith(int result, String path) {
        // The game is told before the screen closes.
        GameHelper.callLuaFunction(getIntent().getStringExtra("lua"), result, path);
        finish();
    }
}
