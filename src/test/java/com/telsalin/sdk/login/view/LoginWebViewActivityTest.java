/*
 * Checks LoginWebViewActivity's page bridge against a listener registered with ListenerManage,
 * which records each callback as a string in answers, and against a local SdkServer. Success
 * passes four values on and stores the user id, while failure and back each report once, and all
 * three close the screen. A file save is driven from the permission answer on. The social sign-in
 * hands its token and user to the page and reports an event to the server. The static account and
 * current token are cleared after each test.
 */
package com.telsalin.sdk.login.view;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.facebook.AccessToken;
import com.facebook.login.LoginManager;
import com.telsalin.sdk.listener.ISDKLoginListener;
import com.telsalin.sdk.listener.ListenerManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.os.Environment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.model.Constants;
import app.login.web.LoginChoiceListener;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LoginWebViewActivityTest {
    private SdkServer server;
    /**
     * Callbacks in arrival order.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        Constants.serverUrl = server.url();
        // Where SPSDK.login hands over: the game's listener is stored, then the login page starts.
        ListenerManage.getInstance().setILoginListener(new ISDKLoginListener() {
            @Override
            public void onSuccess(String s, String s1, String s2, String s3) {
                // Prefixed with 0, so a success with a, b, c, d records 0#a#b#c#d.
                answers.add(String.format("%s#%s#%s#%s#%s", 0, s, s1, s2, s3));
            }

            @Override
            public void onFailed() {
                answers.add("failed");
            }

            @Override
            public void onCancel() {
                answers.add("cancel");
            }
        });
    }

    @After
    public void tearDown() {
        // Static sign-in state would otherwise carry into the next test.
        LoginManager.account = null;
        AccessToken.setCurrentAccessToken(null);
        server.close();
    }

    private LoginWebViewActivity start() {
        return Robolectric.buildActivity(LoginWebViewActivity.class).setup().get();
    }

    /** The bridge as the page sees it: the JavaScript interface added to the web view. */
    private static LoginWebViewActivity.JsBridge page(LoginWebViewActivity activity) {
        return (LoginWebViewActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("");
    }

    @Test
    public void pageLoginReachesTheGameListener() {
        LoginWebViewActivity activity = start();
        // The page loaded is the server's own URL.
        assertEquals(server.url(), shadowOf(activity.webView).getLastLoadedUrl());

        page(activity).loginSuccess("a", "b", "c", "d");

        assertEquals(List.of("0#a#b#c#d"), answers);
        // The first success value also becomes Constants.userId.
        assertEquals("a", Constants.userId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failureAndLeavingThePageCloseIt() {
        LoginWebViewActivity failed = start();
        page(failed).loginFailed();
        LoginWebViewActivity left = start();
        // Back is reported as a cancel.
        left.onBackPressed();

        assertEquals(List.of("failed", "cancel"), answers);
        assertTrue(failed.isFinishing());
        assertTrue(left.isFinishing());
    }

    @Test
    public void pageFileIsSavedAfterThePermissionAnswer() throws Exception {
        LoginWebViewActivity activity = start();
        // page(activity).saveImage(url) asks for the storage permissions, whose names are hidden
        // (""), so the request is refused; from the permission answer on:
        new LoginChoiceListener(activity, server.url() + "img/code.png").onPermissionResult(1, 0);
        // Up to 500 polls, until a dialog has been shown and the progress dialog is closed.
        for (int i = 0; i < 500 && (ShadowDialog.getLatestDialog() == null || activity.progressDialog.isShowing()); i++) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "code.png");
        // The file holds exactly the body the server sent for the image path.
        assertEquals("{\"\":\"\"}", new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        assertEquals("img/code.png", server.requests().get(0).path);
        assertSame(activity.progressDialog, ShadowDialog.getLatestDialog()); // shown while it ran
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void facebookSignInIsHandedToThePage() throws Exception {
        LoginWebViewActivity activity = start();
        LoginManager.account = new AccessToken("fbtoken", "fbuser");

        page(activity).fbLogin();
        shadowOf(getMainLooper()).idle();
        // the me request answers after the sign-in
        shadowOf(getMainLooper()).idle();
        // Token and user are joined, so fbtoken and fbuser give fbtokenfbuser.
        assertEquals("fbtokenfbuser", shadowOf(activity.webView).getLastLoadedUrl());

        // later the page asks for the token of the user now signed in
        AccessToken.setCurrentAccessToken(new AccessToken("newtoken", "newuser"));
        page(activity).fbToken();
        // fbToken reads the current access token at call time, not the one from the sign-in.
        assertEquals("newtokennewuser", shadowOf(activity.webView).getLastLoadedUrl());
        // Neither step calls the game's login listener.
        assertTrue(answers.isEmpty());
        // the sign-in was also reported as an event
        for (int i = 0; i < 500 && server.requests().isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertEquals(1, server.requests().size());
        Thread.sleep(200); // let its answer go out before the server closes
    }
}
