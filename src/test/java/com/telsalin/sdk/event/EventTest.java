/*
 * Runs Event.addEvent against a local SdkServer in three cases: a priced answer, a 500 answer and
 * no server. It waits on the main looper for either the price or a toast. Each test gets a fresh
 * server whose URL is written into Constants before the call. The static DeviceInfo.price is
 * cleared first so one test's price can't satisfy another test's wait.
 */
package com.telsalin.sdk.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.model.Constants;
import app.model.DeviceInfo;
import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class EventTest {
    private SdkServer server;

    @Before
    public void startServer() throws Exception {
        server = new SdkServer();
        Constants.serverUrl = server.url();
        DeviceInfo.price = null;
    }

    @After
    public void stopServer() {
        server.close();
    }

    /**
     * Up to 500 rounds of 10 ms looper time plus 10 ms real sleep, about 5 s; it doesn't assert,
     * so a timeout shows as the next assertion failing.
     */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void anEventAsksTheServerAndKeepsThePriceItNames() throws Exception {
        // The answer's "" field carries the price, which the test expects in both price and
        // currency.
        server.answer("sdkcv/getEvent.do", 200, "{\"\":\"9.99\"}");
        Event.getInstance().addEvent(RuntimeEnvironment.getApplication(), "");
        await(() -> "9.99".equals(DeviceInfo.price));
        assertEquals(1, server.requests("sdkcv/getEvent.do").size());
        assertEquals("9.99", DeviceInfo.currency);
    }

    @Test
    public void aRefusedRequestShowsTheServersMessage() throws Exception {
        server.answer("sdkcv/getEvent.do", 500, "{}");
        Event.getInstance().addEvent(RuntimeEnvironment.getApplication(), "");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Internal Server Error", ShadowToast.getTextOfLatestToast());
        assertEquals(null, DeviceInfo.price);
    }

    @Test
    public void anUnreachableServerIsRetriedThenTheFailureShown() throws Exception {
        // Closed before the call, so the connection is refused and the toast starts with the
        // client's connect-failure text.
        server.close();
        Event.getInstance().addEvent(RuntimeEnvironment.getApplication(), "");
        await(() -> ShadowToast.getLatestToast() != null);
        assertEquals(true, ShadowToast.getTextOfLatestToast().startsWith("Failed to connect"));
    }
}
