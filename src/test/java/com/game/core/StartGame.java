/*
 * Drives the game app end to end under Robolectric. It grants permissions, posts a battery
 * broadcast, starts the local SdkServer and the first GameActivity, then runs each
 * semicolon-separated call through play and lets the main looper run in settle before the next
 * call. play acts on the newest entry of screens, while settle adds the screens the app starts and
 * drops the ones that finish, so the two methods share that list as a stack. The server is closed
 * in a finally block whatever a call throws.
 */
package com.game.core;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;

import org.cocos2dx.lib.LuaEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import app.model.Constants;
import sdkserver.SdkServer;

/**
 * The start example: starts the stand-in server at the SERVER_URL setting, the Application and
 * GameActivity, then plays the engine's part, the bridge calls given in -Dcalls, printing each
 * answer, each Lua callback, each screen the SDK opens and each toast.
 *
 *   mvn -q test -Dtest=StartGame -Dcalls='getIsTSPack; func:channel; batteryLevel'
 *
 * A call is "name|arg1|arg2|arg3|arg4" (sdkCallFunc) or "func:name|..." (callFunc). Also:
 * "page:method|args..." calls the open page's JavaScript bridge as the page would,
 * "photo|file" answers the open camera or gallery with a picture file, "back" presses back,
 * "server:answer|path|status|json" sets the stand-in server's answer, "server:stop" stops it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartGame {
    /**
     * Used when -Dcalls is absent; in audioInit|path|8000 the path becomes the string argument and
     * 8000 the int argument.
     */
    private static final String DEMO = "getIsTSPack; func:channel; func:package_version; func:getDeviceName;"
            + " func:unknownName; batteryLevel; freeSpace; audioInit|" + System.getProperty("java.io.tmpdir")
            + "/voice.amr|8000; audioStart; audioIsRecording; audioStop; submitExtraData|1#s1#x#r1#x#x#5";

    /**
     * Open activities in start order; index 0 is the GameActivity and settle never removes it, so
     * the last entry always exists for play.
     */
    private final List<Activity> screens = new ArrayList<>();
    private SdkServer server;
    /**
     * The dialog already printed, so a showing dialog is reported once rather than on every pass
     * of settle.
     */
    private Dialog shownDialog;
    /**
     * Lua call count plus toast count at the last pass of settle; a change means the app is still
     * busy.
     */
    private int seen;

    @Test
    public void start() throws Exception {
        // Drops the HTTP client's INFO lines so only warnings and the game's own output show.
        Logger.getLogger("okhttp3.OkHttpClient").setLevel(Level.WARNING);
        Application app = RuntimeEnvironment.getApplication();
        // Granted up front so the SDK's permission checks pass without a request dialog.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Sticky, so a receiver registered later for ACTION_BATTERY_CHANGED gets it at once, with
        // level 80 of scale 100.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80).putExtra("scale", 100));
        // Listens on the port of the configured server URL (18080 for a URL ending in :18080/), so
        // the SDK's requests reach it.
        server = new SdkServer(URI.create(Constants.serverUrl).getPort());
        server.verbose = true;
        try {
            screens.add(Robolectric.buildActivity(GameActivity.class).setup().get());
            System.out.println("started " + screens.get(0).getClass().getSimpleName());
            String calls = System.getProperty("calls", DEMO);
            for (String call : calls.split(";")) {
                if (!call.trim().isEmpty()) {
                    play(call.trim());
                    // Lets the call's posted and background work finish, and its screens and
                    // toasts print, before the next call runs.
                    settle();
                }
            }
        } finally {
            // Runs even when a call throws, so the port is released.
            server.close();
        }
    }

    private void play(String call) throws Exception {
        // Splits on | keeping empty fields, then pads or cuts to five; the pads are null and
        // become "" below, so batteryLevel gives [batteryLevel, "", "", "", ""], and fields past
        // the fifth are dropped.
        String[] f = Arrays.copyOf(call.split("\\|", -1), 5);
        for (int i = 1; i < 5; i++) {
            f[i] = f[i] == null ? "" : f[i];
        }
        Activity top = screens.get(screens.size() - 1);
        if (f[0].equals("server:stop")) {
            server.close();
            System.out.println("server stopped");
        } else if (f[0].equals("server:answer")) {
            // The JSON is everything after the status and its |, not f[3], so a body containing |
            // stays whole; server:answer|sdkcv/getEvent.do|200|{} answers that path with 200 and
            // {}.
            server.answer(f[1], Integer.parseInt(f[2]), call.substring(call.indexOf(f[2] + "|") + f[2].length() + 1));
        } else if (f[0].equals("back")) {
            System.out.println("back on " + top.getClass().getSimpleName());
            top.onBackPressed();
        } else if (f[0].startsWith("page:")) {
            // Reads a public field named webView by reflection, so page: only works when the top
            // screen has one.
            WebView webView = (WebView) top.getClass().getField("webView").get(top);
            Object bridge = shadowOf(webView).getJavascriptInterface("");
            // Every field after the first, unpadded, so the count matches the JavaScript method's
            // arity; page:close gives no arguments.
            List<String> args = Arrays.asList(call.split("\\|", -1)).subList(1, call.split("\\|", -1).length);
            for (Method method : bridge.getClass().getMethods()) {
                // Each public method with that name and argument count is invoked, with the
                // Strings as given.
                if (method.getName().equals(f[0].substring(5)) && method.getParameterCount() == args.size()) {
                    System.out.println("page -> " + f[0].substring(5) + args);
                    method.invoke(bridge, args.toArray());
                }
            }
        } else if (f[0].equals("photo")) {
            // The pending for-result intent is handed back with the answer below, so the request
            // code matches.
            ShadowActivity.IntentForResult asked = shadowOf(top).getNextStartedActivityForResult();
            byte[] picture = Files.readAllBytes(Paths.get(f[1]));
            Intent answer = new Intent();
            // A camera answer carries a decoded Bitmap in the data extra; a gallery answer carries
            // a content URI whose stream the shadow resolver serves from the file's bytes.
            if ("android.media.action.IMAGE_CAPTURE".equals(asked.intent.getAction())) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(picture, 0, picture.length);
                answer.putExtra("data", bitmap);
            } else {
                Uri uri = Uri.parse("content://media/external/images/media/" + f[1].hashCode());
                shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                        .registerInputStream(uri, new ByteArrayInputStream(picture));
                answer.setData(uri);
            }
            shadowOf(top).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        } else if (f[0].startsWith("func:")) {
            // Empty numeric fields pass 0 and 0.0; a non-numeric one throws NumberFormatException.
            String name = f[0].substring(5);
            System.out.println("callFunc " + call.substring(5) + " = \""
                    + GameHelper.callFunc(name, f[1], f[2].isEmpty() ? 0 : Integer.parseInt(f[2]),
                    f[3].isEmpty() ? 0 : Float.parseFloat(f[3]), f[4]) + "\"");
        } else {
            // Any first field not matched above is taken as an sdkCallFunc name.
            System.out.println("sdkCallFunc " + call + " = "
                    + GameHelper.sdkCallFunc(f[0], f[1], f[2].isEmpty() ? 0 : Integer.parseInt(f[2]),
                    f[3].isEmpty() ? 0 : Float.parseFloat(f[3]), f[4]));
        }
    }

    /** Lets the app run until it has been quiet a while: opens the screens it starts, shows its toasts. */
    private void settle() throws Exception {
        // Ends after 50 quiet passes in a row, 5 s of looper time; a new screen or a count change
        // resets the counter.
        int quiet = 0;
        while (quiet < 50) {
            // Simulated time runs posted and delayed tasks, and the short real sleep lets worker
            // threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            // At most one started intent is taken per pass, so several queued intents open over
            // later passes.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // An intent with a component names an app activity and is built with that intent, so
            // its extras reach onCreate; one without a component is only printed.
            if (next != null && next.getComponent() != null) {
                Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                screens.add(Robolectric.buildActivity(screen, next).setup().get());
                System.out.println("opened " + screen.getSimpleName());
                quiet = 0;
            } else if (next != null) {
                System.out.println("asked the system for " + next);
            }
            // Walks down from the end so removals don't shift indices still to visit, and stops
            // above 0 so the first screen stays.
            for (int i = screens.size() - 1; i > 0; i--) {
                if (screens.get(i).isFinishing()) {
                    System.out.println("closed " + screens.remove(i).getClass().getSimpleName());
                }
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != shownDialog && dialog.isShowing()) {
                shownDialog = dialog;
                System.out.println("dialog " + dialog.getClass().getSimpleName());
            }
            // Either source changing counts as activity; only the latest toast text is printed, so
            // two toasts in one pass show as one line.
            int now = LuaEngine.calls().size() + ShadowToast.shownToastCount();
            if (now != seen) {
                if (ShadowToast.shownToastCount() > 0 && now > seen && ShadowToast.getLatestToast() != null) {
                    System.out.println("toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
                }
                seen = now;
                quiet = 0;
            }
            quiet++;
        }
    }
}
