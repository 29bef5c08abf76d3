/*
 * Drives GameHelper's string-named bridge calls, callFunc and sdkCallFunc, the way the Lua side
 * would, and checks the return values, the screens that open and what reaches Lua through
 * LuaEngine's recorded calls. Each test starts GameActivity over a local SdkServer that
 * Constants.serverUrl points to, with a sticky battery broadcast already sent, and clears the
 * recorded Lua calls. Answers that arrive later are drained by await, which advances the main
 * looper. Screens the helper opens are taken from the game's started intents and built by opened,
 * so a test can act on them. After each test the server closes and DeviceInfo.canPay goes back to
 * true.
 */
package com.game.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.facebook.appevents.AppEventsLogger;
import com.telsalin.sdk.krCustomerService.activity.LQCSActivity;
import com.telsalin.sdk.login.view.LoginWebViewActivity;
import com.telsalin.sdk.pay.view.XQBControlActivity;

import org.cocos2dx.lib.LuaEngine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.model.Constants;
import app.model.DeviceInfo;
import sdkserver.SdkServer;

/** The game's bridge calls, from Lua through GameHelper into the app and the SDK. */
@RunWith(RobolectricTestRunner.class)
public class GameHelperTest {
    private SdkServer server;
    private GameActivity game;

    @Before
    public void startGame() throws Exception {
        // A sticky broadcast is also handed to receivers registered later, so the level is there
        // whenever the battery is read; level 37 on a scale of 100 gives the 37 the first test
        // expects.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 37).putExtra("scale", 100));
        server = new SdkServer();
        Constants.serverUrl = server.url();
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // Cleared after setup, so only the calls a test makes are compared, not any made while the
        // activity started.
        LuaEngine.calls.clear();
    }

    @After
    public void stop() {
        server.close();
        DeviceInfo.canPay = true;
    }

    /**
     * Never asserts: callers check the condition themselves afterwards. It waits at most 300
     * rounds of 10 ms looper time plus 10 ms of real sleep.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    /**
     * Fails if the next started intent targets a different screen; otherwise it builds that screen
     * from the same intent, so the extras the helper put there reach it.
     */
    private <T extends Activity> T opened(Class<T> screen) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void theAppStartsAndAnswersDeviceCalls() {
        assertEquals(37, GameHelper.sdkCallFunc("batteryLevel", "", 0, 0, ""));
        assertEquals("fhztcgtw_ts_B2", GameHelper.callFunc("channel", "", 0, 0, ""));
        assertEquals("1.0.3", GameHelper.callFunc("package_version", "", 0, 0, ""));
        // With no SIM reported by the telephony shadow, the carrier name comes back as the Chinese
        // text for "no card".
        assertEquals("无卡", GameHelper.callFunc("carrier_name", "", 0, 0, ""));
        // Unknown names give an empty string from callFunc, while sdkCallFunc answers -1 for an
        // unknown name, as checked at the end.
        assertEquals("", GameHelper.callFunc("unknownName", "", 0, 0, ""));
        // With READ_PHONE_STATE granted, idfa returns the device id set on the telephony shadow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf(game.getSystemService(android.telephony.TelephonyManager.class)).setDeviceId("35000");
        assertEquals("35000", GameHelper.callFunc("idfa", "", 0, 0, ""));
        assertEquals(-1, GameHelper.sdkCallFunc("noSuchCall", "", 0, 0, ""));
    }

    @Test
    public void aRefusedDeviceIdFallsBackToTheAndroidId() {
        // With the phone-state permission refused, idfa falls back to Settings.Secure.ANDROID_ID.
        shadowOf(game.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
        Settings.Secure.putString(game.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", GameHelper.callFunc("idfa", "", 0, 0, ""));
    }

    @Test
    public void storageAboveTwoGibClampsAtIntegerMax() {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // Space is a long in bytes but sdkCallFunc returns an int, capped at Integer.MAX_VALUE; a
        // 64 GiB disk reads as 2147483647 instead of an overflowed value.
        assertEquals((int) Math.min(files.getTotalSpace(), Integer.MAX_VALUE),
                GameHelper.sdkCallFunc("totalSpace", "", 0, 0, ""));
        assertEquals((int) Math.min(files.getUsableSpace(), Integer.MAX_VALUE),
                GameHelper.sdkCallFunc("freeSpace", "", 0, 0, ""));
    }

    @Test
    public void theReportedSignalStrengthReachesLua() {
        // The idle delivers the new signal strength before it is read; 20 matches the GSM ASU of a
        // -73 dBm RSSI, (-73 + 113) / 2.
        shadowOf(game.getSystemService(TelephonyManager.class)).setSignalStrength(
                SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                        CellSignalStrengthGsmBuilder.newBuilder().setRssi(-73).build())).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, GameHelper.sdkCallFunc("signalStrength", "", 0, 0, ""));
    }

    @Test
    public void theBatteryLevelIsAPercentageOfTheScale() {
        // 100 on a scale of 200 is 100 * 100 / 200 = 50 percent; the idle lets this sticky value
        // replace the 37 from startGame before it is read.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(
                new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 100).putExtra("scale", 200));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(50, GameHelper.sdkCallFunc("batteryLevel", "", 0, 0, ""));
    }

    @Test
    public void aRecordingStartsAndStops() {
        String path = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr").getPath();
        // An empty path answers 0 and a file path answers 1; a second audioStart while recording
        // answers 0, and audioIsRecording reports 1 until audioStop.
        assertEquals(0, GameHelper.sdkCallFunc("audioInit", "", 8000, 0, ""));
        assertEquals(1, GameHelper.sdkCallFunc("audioInit", path, 8000, 0, ""));
        assertEquals(1, GameHelper.sdkCallFunc("audioStart", "", 0, 0, ""));
        assertEquals(0, GameHelper.sdkCallFunc("audioStart", "", 0, 0, ""));
        assertEquals(1, GameHelper.sdkCallFunc("audioIsRecording", "", 0, 0, ""));
        GameHelper.sdkCallFunc("audioStop", "", 0, 0, "");
        assertEquals(0, GameHelper.sdkCallFunc("audioIsRecording", "", 0, 0, ""));
    }

    @Test
    public void aPhotoFromTheGalleryIsSavedAsAskedAndLuaIsTold() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Kind 2 must save a PNG and kind 4 a JPEG; only the first two bytes of each saved file
        // are compared: 0x89 'P' begins a PNG, 0xFF 0xD8 a JPEG.
        for (int kind : new int[]{2, 4}) {
            File saved = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + kind);
            // The last argument names the Lua callback; after the save, Lua receives it with 1 and
            // the saved path, as the final assertion shows.
            GameHelper.sdkCallFunc("webcam", saved.getPath(), kind, 0, "onPhoto");
            WebcamActivity webcam = opened(WebcamActivity.class);
            Intent pick = shadowOf(webcam).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            Uri picture = Uri.parse("content://media/external/images/media/" + kind);
            // The resolver shadow serves the 4x4 PNG's bytes for this uri, so the gallery result
            // has a picture to read.
            shadowOf(webcam.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(png.toByteArray()));
            shadowOf(webcam).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
            byte[] head = Arrays.copyOf(Files.readAllBytes(saved.toPath()), 2);
            assertArrayEquals(kind == 2 ? new byte[]{(byte) 0x89, 'P'} : new byte[]{(byte) 0xFF, (byte) 0xD8}, head);
            // Once the file is written, the webcam screen finishes itself.
            assertTrue(webcam.isFinishing());
        }
        assertEquals(Arrays.asList("onPhoto(1, \"" + new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo2")
                + "\")", "onPhoto(1, \"" + new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo4") + "\")"), LuaEngine.calls());
    }

    @Test
    public void theIspCheckAnswersLuasGameStart() throws Exception {
        // getIsTSPack runs the ISP check against the local server; its answer reaches Lua as
        // gameStart with 1 and an empty string.
        GameHelper.sdkCallFunc("getIsTSPack", "", 0, 0, "");
        await(() -> !LuaEngine.calls().isEmpty());
        assertEquals(Arrays.asList("gameStart(1, \"\")"), LuaEngine.calls());
    }

    @Test
    public void loginReportsToLua() throws Exception {
        GameHelper.sdkCallFunc("login", "", 0, 0, "");
        LoginWebViewActivity page = opened(LoginWebViewActivity.class);
        ((LoginWebViewActivity.JsBridge) shadowOf(page.webView).getJavascriptInterface("")).loginSuccess("a", "b", "c", "d");
        GameHelper.sdkCallFunc("login", "", 0, 0, "");
        // Backing out of the login page reports -1 with the Chinese text for "login cancelled".
        opened(LoginWebViewActivity.class).onBackPressed();
        assertEquals(Arrays.asList("sdkBackLogin(1, \"0#a#b#c#d\")", "sdkBackLogin(-1, \"取消登录!\")"), LuaEngine.calls());
        assertEquals("a", Constants.userId);
    }

    @Test
    public void oneOrderAtATime() {
        // A 13-field, '#'-separated order opens XQBControlActivity, while a two-field order such
        // as "p1#too short" is refused with -1.
        String order = "p1#gem#60 gems#x#x#x#s1#x#r1#x#x#x#extra";
        GameHelper.sdkCallFunc("pay", order, 0, 0, "");
        opened(XQBControlActivity.class);
        // A second pay right after the first starts no screen and shows one toast.
        GameHelper.sdkCallFunc("pay", order, 0, 0, "");
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(-1, GameHelper.sdkCallFunc("pay", "p1#too short", 0, 0, ""));
    }

    @Test
    public void roleStepsUpdateTheSdkAndSendTheirEvents() throws Exception {
        AppEventsLogger.events.clear();
        // The first field is the step; from "1#s9#x#r7#x#x#12" the fourth field becomes roleId,
        // the seventh roleLevel and the second serverCode, and step 4 updates the level to 13.
        GameHelper.sdkCallFunc("submitExtraData", "1#s9#x#r7#x#x#12", 0, 0, "");
        assertEquals(Arrays.asList("r7", "12", "s9"), Arrays.asList(Constants.roleId, Constants.roleLevel, Constants.serverCode));
        GameHelper.sdkCallFunc("submitExtraData", "4#s9#x#r7#x#x#13", 0, 0, "");
        assertEquals("13", Constants.roleLevel);
        GameHelper.sdkCallFunc("submitExtraData", "6", 0, 0, "");
        GameHelper.sdkCallFunc("PostEvent", "", 0, 0, "");
        // Of the four calls above, three reach sdkcv/getEvent.do and log an AppEventsLogger event;
        // await gives these requests time to arrive before they are counted.
        await(() -> server.requests("sdkcv/getEvent.do").size() == 3);
        assertEquals(3, server.requests("sdkcv/getEvent.do").size());
        assertEquals(3, AppEventsLogger.events.size());
        // Step 7 opens LQCSActivity; opened fails unless that is the next started screen.
        GameHelper.sdkCallFunc("submitExtraData", "7#s9#x#r7#x#x#13#x#cs", 0, 0, "");
        opened(LQCSActivity.class);
    }
}
