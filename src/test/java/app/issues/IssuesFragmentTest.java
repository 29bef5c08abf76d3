package app.issues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.telsalin.sdk.R;
import com.telsalin.sdk.krCustomerService.activity.ReplyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.feedback.sdk.service.model.IssueItem;
import app.model.Constants;
import app.ui.permission.BaseActivity;
import sdkserver.SdkServer;

/**
 * The my-issues tab. CustomerServiceActivity stops at a hidden colour in onCreate, so the tab is
 * hosted as its pager would. Every request of the tab goes to the server's address itself (its
 * paths are hidden: ""), the token first.
 */
@RunWith(RobolectricTestRunner.class)
public class IssuesFragmentTest {
    private SdkServer server;
    private IssuesFragment tab;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        Constants.serverUrl = server.url();
        Constants.userId = "42";
        server.answer("", 200, ""); // an empty answer: the first load ends at its empty result
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        tab = new IssuesFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        waitFor(() -> server.requests("").size() == 2); // token, page 1
        // Token answer for the loads the tests start. setUp's own loads have already ended.
        server.answer("", 200, "{\"\":\"\"}");
    }

    @After
    public void tearDown() {
        Constants.userId = null;
        server.close();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds, each idling the main looper 10 ms and sleeping 10 ms. That gives
        // about five seconds before the assert fails.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Rows as the load callback puts them in the adapter. */
    private void fill(int count) {
        for (int i = 0; i < count; i++) {
            IssueItem item = new IssueItem();
            item.id = 7 + i;
            tab.items.add(item);
        }
        // The adapter shares the tab's list, so a delete on items shows in the adapter.
        tab.adapter.items = tab.items;
        tab.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aRefreshAsksForTokenAndPageAndItsAnswerStopsAtThePageNumber() {
        assertTrue(tab.refreshLayout.autoRefresh());
        // the answer's page number is read under "" as its status is: "" is no number
        assertThrows(NumberFormatException.class, () -> waitFor(() -> false));
        // 4 = setUp's token and page 1, plus this refresh's token and page.
        assertEquals(4, server.requests("").size());
        // The answer threw before the refresh could end, so the spinner is still going.
        assertTrue(tab.refreshLayout.isRefreshing());
    }

    @Test
    public void aFailedLoadEndsTheSpinnersOfRefreshAndLoadMore() throws Exception {
        fill(30);
        assertTrue(tab.refreshLayout.autoRefresh());
        // setUp made requests 1 and 2; this refresh's token is the 3rd and its list request the
        // 4th.
        failTheListRequest(3);
        assertFalse(tab.refreshLayout.isRefreshing());

        assertTrue(tab.refreshLayout.autoLoadMore());
        // After the refresh's pair, the load-more's token is the 5th request.
        failTheListRequest(5);
        assertFalse(tab.refreshLayout.isLoading());
        // A failed load keeps the 30 rows already shown.
        assertEquals(30, tab.adapter.getCount());
    }

    /** Lets the token request (the n-th) get its answer, then the list request fails. */
    private void failTheListRequest(int n) throws InterruptedException {
        server.answer("", 200, "{\"\":\"\"}");
        // Waits only for the n-th request. The main looper is not run here.
        for (int i = 0; i < 500 && server.requests("").size() < n; i++) {
            Thread.sleep(10); // the main looper waits, so the list request is not sent yet
        }
        // Set only after the token request arrived, so the 500 reaches the list request alone.
        server.answer("", 500, "");
        waitFor(() -> !tab.refreshLayout.isRefreshing() && !tab.refreshLayout.isLoading());
        // n + 1: the failed list request follows its token.
        assertEquals(n + 1, server.requests("").size());
    }

    @Test
    public void anIssueOpensOnTapAndIsDeletedOnlyAfterConfirming() throws Exception {
        fill(2);
        View row = tab.adapter.getView(0, null, tab.listView);
        row.performClick();
        Intent chat = shadowOf(tab.getActivity()).getNextStartedActivity();
        assertEquals(ReplyActivity.class.getName(), chat.getComponent().getClassName());
        // The first row's id, 7, goes to the chat as a string.
        assertEquals("7", chat.getStringExtra(""));

        row.findViewById(R.id.delete_iv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Still setUp's two requests: cancelling sent nothing.
        assertEquals(2, server.requests("").size());

        server.answer("", 200, "{\"\":\"no\"}"); // the server refuses: the row stays
        confirmDelete(row);
        waitFor(() -> server.requests("").size() == 4); // token, delete
        Thread.sleep(300); // its answer
        shadowOf(Looper.getMainLooper()).idle();
        // A refused delete leaves both rows.
        assertEquals(2, tab.adapter.getCount());

        server.answer("", 200, "{\"\":\"\"}");
        confirmDelete(row);
        waitFor(() -> tab.adapter.getCount() == 1);
        // The row with id 7 went; the one with id 8 is now first.
        assertEquals(8, tab.items.get(0).id);
    }

    private static void confirmDelete(View row) {
        row.findViewById(R.id.delete_iv).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }
}
