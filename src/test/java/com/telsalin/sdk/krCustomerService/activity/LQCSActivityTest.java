/*
 * Opens LQCSActivity the way the SDK does, through SPSDK.opCS from a host Activity, and checks
 * what it loads and requests from a local SdkServer. With userId null the page loads at once and
 * makes no request. When logged in, a token request and then a user-info request must succeed
 * before the page loads, and a failure in either shows a toast and closes the screen. The last
 * test drives the JavaScript bridge and the file chooser. Each test has its own server, and the
 * static userId is cleared after it.
 */
package com.telsalin.sdk.krCustomerService.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.telsalin.sdk.api.SPSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.common.lib.core.support.util.codec.JsonUtils;
import app.model.Constants;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class LQCSActivityTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        Constants.serverUrl = server.url();
    }

    @After
    public void tearDown() {
        Constants.userId = null;
        server.close();
    }

    /** Lua's step 7: SPSDK.opCS starts the page, which is then built as Android would. */
    private LQCSActivity open() {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        SPSDK.getInstance().opCS(game, "7");
        Intent started = shadowOf(game).getNextStartedActivity();
        assertEquals(LQCSActivity.class.getName(), started.getComponent().getClassName());
        // Built from the captured intent so its extras reach onCreate.
        return Robolectric.buildActivity(LQCSActivity.class, started).setup().get();
    }

    /**
     * Polls for about 5 s (500 rounds of 10 ms looper time and 10 ms sleep), then asserts, so a
     * timeout fails here.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * null until the web view has loaded anything.
     */
    private static String page(LQCSActivity activity) {
        return shadowOf(activity.webView).getLastLoadedUrl();
    }

    @Test
    public void notLoggedInThePageLoadsAtOnce() {
        LQCSActivity activity = open();
        // every param goes under the hidden key "": the last one put, the sign, is what stays
        assertEquals(JsonUtils.getSign(), page(activity));
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void loggedInTheTokenThenTheUserInfoComeFirst() throws Exception {
        Constants.userId = "42";
        LQCSActivity activity = open();
        waitFor(() -> page(activity) != null);
        // The token comes first, then the user info, and only then the page load.
        assertEquals("login/v2/widthToken.do", server.requests().get(0).path);
        assertEquals("login/v2/getUserInfo.do", server.requests().get(1).path);
        assertEquals(JsonUtils.getSign(), page(activity));
        // The progress dialog shown during the requests is closed once the page loads.
        assertFalse(activity.progressDialog.isShowing());
    }

    @Test
    public void theTokenAndUserInfoStayOutOfTheDeviceLog() throws Exception {
        Constants.userId = "42";
        server.answer("login/v2/widthToken.do", 200, "{\"\":\"\",\"token\":\"t42\"}");
        server.answer("login/v2/getUserInfo.do", 200, "{\"\":\"\",\"name\":\"u42\"}");
        LQCSActivity activity = open();
        waitFor(() -> page(activity) != null);
        // No log line may contain the token or the name the server sent.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            assertFalse(item.msg, item.msg.contains("u42") || item.msg.contains("t42"));
        }
    }

    @Test
    public void aServerFailureShowsItsMessageAndCloses() throws Exception {
        Constants.userId = "42";
        // A 500 stops the flow at the token step, and the HTTP reason phrase becomes the toast.
        server.answer("login/v2/widthToken.do", 500, "{}");
        LQCSActivity noToken = open();
        waitFor(noToken::isFinishing);
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());

        server.answer("login/v2/widthToken.do", 200, "{\"\":\"\"}");
        // The token step succeeds here, and the user-info answer's "" field, refused, becomes the
        // toast.
        server.answer("login/v2/getUserInfo.do", 200, "{\"\":\"refused\"}");
        LQCSActivity noInfo = open();
        waitFor(noInfo::isFinishing);
        assertEquals("refused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theBridgeClosesOpensTheServiceOrALinkAndTheChooserAnswers() {
        LQCSActivity closed = open();
        bridge(closed).close();
        assertTrue(closed.isFinishing());

        LQCSActivity service = open();
        bridge(service).cs();
        assertEquals(CustomerServiceActivity.class.getName(), shadowOf(service).getNextStartedActivity().getComponent().getClassName());
        assertTrue(service.isFinishing());

        LQCSActivity link = open();
        Uri kf = Uri.parse("https://example.org/kf");
        // The link goes out as a started intent whose data is that URI, and the page closes.
        bridge(link).androidkf(kf.toString());
        assertEquals(kf, shadowOf(link).getNextStartedActivity().getData());
        assertTrue(link.isFinishing());

        LQCSActivity chooser = open(); // the page's file input
        // A cancel that arrives before any chooser is open must not throw.
        chooser.onActivityResult(1, Activity.RESULT_CANCELED, null); // a cancel with no chooser open
        List<Uri[]> chosen = new ArrayList<>();
        shadowOf(chooser.webView).getWebChromeClient().onShowFileChooser(chooser.webView, chosen::add, null);
        Intent pick = shadowOf(chooser).getNextStartedActivityForResult().intent;
        // The picked URI comes back as the result and reaches the chooser callback as its first
        // element.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(kf));
        assertEquals(kf, chosen.get(0)[0]);
    }

    private static LQCSActivity.JsBridge bridge(LQCSActivity activity) {
        return (LQCSActivity.JsBridge) shadowOf(activity.webView).getJavascriptInterface("");
    }
}
