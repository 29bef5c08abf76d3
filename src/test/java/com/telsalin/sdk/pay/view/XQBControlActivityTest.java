/*
 * Runs the purchase screen end to end under Robolectric, with SdkServer as the payment backend and
 * the billing client's answers posted to the main looper. Each test launches the screen through
 * pay(), then waitFor() drains the looper and sleeps until a condition holds. The tests then
 * assert on request counts per endpoint path, the listener's paid counter, consumed purchase
 * tokens and the cached-order file.
 */
package com.telsalin.sdk.pay.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.telsalin.sdk.api.SDKPayInfo;
import com.telsalin.sdk.listener.IPayListener;
import com.telsalin.sdk.listener.ListenerManage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.Callable;

import app.billing.BillingManager;
import app.billing.OrderReporter;
import app.model.Constants;
import app.model.DeviceInfo;
import app.strings.StringDecoder;
import sdkserver.SdkServer;

/** The purchase from where SPSDK.pay hands over: the pay listener set, DeviceInfo reset, the screen started. */
@RunWith(RobolectricTestRunner.class)
public class XQBControlActivityTest {
    /**
     * Endpoint paths the tests count requests on: ORDER and PRODUCT are each hit once before the
     * billing flow, and REPORT once per paid purchase.
     */
    private static final String ORDER = "iapGc/v2/initPayToGameGooglePay.do";
    private static final String PRODUCT = "iapGc/v2/getProductID.do";
    private static final String REPORT = "iapGc/v2/googlePayFeedBack.do";

    private SdkServer server;
    /**
     * Raised by the pay listener's onSuccess; JUnit builds a new test instance per test method, so
     * it starts at zero in each test.
     */
    private int paid;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // A new server for each test, and its url set as Constants.serverUrl before any activity
        // starts, so each test counts only its own requests.
        server = new SdkServer();
        Constants.serverUrl = server.url();
        // Fixes ANDROID_ID so that cachedOrder() knows the file name, which is built from this
        // value.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        // Clears the manager left by an earlier test so that this screen sets up its own billing
        // client.
        BillingManager.instance = null;
    }

    @After
    public void tearDown() {
        server.close();
    }

    private XQBControlActivity pay() {
        ListenerManage.getInstance().setIPayListener(new IPayListener() {
            @Override
            public void onSuccess() {
                paid++;
            }
        });
        // DeviceInfo's fields are static and outlive a test, so a pending purchase from one test
        // would otherwise carry into the next.
        DeviceInfo.canPay = false;
        DeviceInfo.pendingOrderId = "";
        DeviceInfo.pendingItemCode = "";
        DeviceInfo.pendingPurchaseData = "";
        DeviceInfo.pendingSignature = "";
        SDKPayInfo info = new SDKPayInfo();
        info.setItemCode("gem60");
        info.setItemName("60 gems");
        info.setDes("a bag of gems");
        info.setServerCode("s1");
        info.setRoleId("r1");
        info.setParam("pass-through");
        Bundle extras = new Bundle();
        extras.putParcelable(StringDecoder.decode(""), info);
        Intent intent = new Intent(app, XQBControlActivity.class).putExtras(extras);
        // setup() runs create, start and resume, so the flow has begun before this returns;
        // answers posted to the main looper still wait for waitFor() to run them.
        return Robolectric.buildActivity(XQBControlActivity.class, intent).setup().get();
    }

    /**
     * Tries the condition up to 500 times, each time running the queued main-looper tasks and then
     * sleeping 10 ms, about 5 seconds in all; the final assert fails the test if the condition
     * never held.
     */
    private void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 500 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }

    /**
     * True once the latest dialog is an AlertDialog that is still showing, which is how the screen
     * shows a refusal.
     */
    private static final Callable<Boolean> DIALOG_SHOWN = new Callable<Boolean>() {
        @Override
        public Boolean call() {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog instanceof AlertDialog && dialog.isShowing();
        }
    };

    /**
     * Files dir, then the package name, then "device-1", the ANDROID_ID set in setUp; the file
     * exists while a rejected order waits to be sent again.
     */
    private File cachedOrder() {
        return new File(app.getFilesDir(), app.getPackageName() + File.separator + "device-1");
    }

    @Test
    public void playAnswersCancelledByDefault_refusalShownNothingReported_okReturnsToGame() throws Exception {
        XQBControlActivity activity = pay();
        waitFor(DIALOG_SHOWN);

        // The billing client cancels by default, so the order and the product lookup still reach
        // the server, but no receipt is reported and nothing is paid.
        assertEquals(1, server.requests(ORDER).size());
        assertEquals(1, server.requests(PRODUCT).size());
        assertTrue(BillingManager.instance.billingClient.isReady());
        assertEquals(0, server.requests(REPORT).size());
        assertEquals(0, paid);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the click's queued work before the test checks that the screen is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void paidPurchase_receiptReported_consumed_gameToldOfSuccess() throws Exception {
        // Must come before pay(), because the billing flow starts during setup().
        BillingClient.payNextPurchase();
        final XQBControlActivity activity = pay();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return paid == 1 && activity.isFinishing();
            }
        });

        assertEquals(1, server.requests(REPORT).size());
        assertEquals(1, BillingClient.consumedTokens().size());
        // A receipt the server accepted leaves no cached order behind.
        assertFalse(cachedOrder().exists());
    }

    @Test
    public void receiptRejected_cachedAndResentWithTheNextPay() throws Exception {
        // Every report now gets this body, set before the purchase so that the first report
        // receives it.
        server.answer(REPORT, 200, "{\"\":\"rejected\"}");
        BillingClient.payNextPurchase();
        pay();
        waitFor(DIALOG_SHOWN);
        assertEquals(1, server.requests(REPORT).size());
        assertEquals(0, paid);
        assertTrue(cachedOrder().exists());

        // With the accepting body in place, the resend must produce a second report and delete the
        // cached file.
        server.answer(REPORT, 200, "{\"\":\"\"}");
        new OrderReporter(null).resendCachedOrders();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.requests(REPORT).size() == 2 && !cachedOrder().exists();
            }
        });
    }
}
