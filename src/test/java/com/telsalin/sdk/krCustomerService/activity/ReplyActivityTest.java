/*
 * Drives ReplyActivity, the chat about one issue, against a local SdkServer. The screen is opened
 * the way the issue list opens it, loads the conversation after a token request, and then sends
 * text, a rating and a picture. Sending text and sending a rating each make a token request and
 * then the request itself, and the request counts asserted below follow from that pairing. The
 * adapter is created only by a successful load, so a null adapter marks a refused one.
 */
package com.telsalin.sdk.krCustomerService.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.telsalin.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.feedback.sdk.service.model.ChatHistory;
import app.feedback.sdk.service.model.IssueItem;
import app.issues.adapter.IssueViewHolder;
import app.issues.adapter.MessageAdapter;
import app.model.Constants;
import sdkserver.SdkServer;

/**
 * The reply chat. Every key is hidden (""), so all requests go to the server's root, each form
 * holds one field (the last put: the token) and every answer field is read under "": a success
 * status "" also means an empty conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class ReplyActivityTest {
    private SdkServer server;

    @Before
    public void setUp() throws Exception {
        server = new SdkServer();
        Constants.serverUrl = server.url();
    }

    @After
    public void tearDown() {
        server.close();
    }

    /**
     * Polls for about 5 s without asserting, then runs whatever is still queued on the main
     * looper.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(getMainLooper()).idle();
    }

    /** Opened by a tap on issue 7 in the my-issues list, then its conversation loaded. */
    private ReplyActivity openIssue() throws InterruptedException {
        Activity list = Robolectric.setupActivity(Activity.class);
        IssueItem issue = new IssueItem();
        issue.id = 7;
        // A click on the issue row starts ReplyActivity, and the id travels as the string extra
        // under "".
        new IssueViewHolder(list, null, null, 0, issue).view.performClick();
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("7", intent.getStringExtra(""));
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        // Stops at the first outcome: the adapter from a successful load or a toast from a refused
        // one.
        waitFor(() -> activity.adapter != null || ShadowToast.getLatestToast() != null);
        return activity;
    }

    private static TextView rowText(ReplyActivity activity, int position) {
        // Reads a laid-out child of the list, so that row must be on screen.
        return activity.listView.getChildAt(position).findViewById(R.id.left_msg_tv);
    }

    private void send(ReplyActivity activity, String text) throws InterruptedException {
        // A send is done once two more requests have arrived and the input has been cleared.
        int before = server.requests().size();
        activity.inputContent.setText(text);
        activity.sendButton.performClick();
        waitFor(() -> server.requests().size() == before + 2 && activity.inputContent.length() == 0);
    }

    @Test
    public void conversationLoadsAfterAToken() throws Exception {
        ReplyActivity activity = openIssue();

        assertEquals(2, server.requests().size()); // token, then the conversation
        assertEquals("POST", server.requests().get(1).method);
        assertTrue(activity.listView.getAdapter() == activity.adapter);
        assertEquals(0, activity.adapter.getCount()); // records read under "" are the status ""
        assertEquals("", activity.replyContent.getText().toString());
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void sentTextAppearsAtTheEndAndTheInputClears() throws Exception {
        ReplyActivity activity = openIssue();
        send(activity, "hello");
        send(activity, "again");

        // 2 for loading plus 2 for each of the two sends.
        assertEquals(6, server.requests().size()); // a token and the reply for each
        assertEquals(2, activity.adapter.getCount());
        assertEquals("hello", rowText(activity, 0).getText().toString());
        assertEquals("again", rowText(activity, 1).getText().toString());
        assertEquals("", activity.inputContent.getText().toString());
    }

    @Test
    public void refusedAnswersShowTheServersMessageAndChangeNothing() throws Exception {
        // Every request uses this empty path, so every answer says busy.
        server.answer("", 200, "{\"\":\"busy\"}");
        ReplyActivity activity = openIssue();
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        assertNull(activity.adapter);

        ShadowToast.reset();
        activity.inputContent.setText("hello");
        activity.sendButton.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("busy", ShadowToast.getTextOfLatestToast());
        assertEquals("hello", activity.inputContent.getText().toString());
        // 2 for the refused load plus 2 for the refused send; the typed text is kept.
        assertEquals(4, server.requests().size());
    }

    @Test
    public void aRatingIsSentAndShown() throws Exception {
        ReplyActivity activity = openIssue();
        send(activity, "hello"); // the only way to a row: sent messages take the type "" (left side)
        activity.listView.getChildAt(0).findViewById(R.id.left_rating_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.dialog_time_ratingBar)).setRating(4);
        // Setting the dialog's rating sends it; the wait ends when the first message carries
        // rating 4.
        waitFor(() -> ((ChatHistory.ChatMessage) activity.adapter.getItem(0)).rating == 4);

        assertEquals(6, server.requests().size()); // load 2, send 2, token and rating
        RatingBar shown = activity.listView.getChildAt(0).findViewById(R.id.left_time_ratingBar);
        assertEquals(4f, shown.getRating(), 0f);
    }

    @Test
    public void pictureIsPickedAndItsUploadAskedForButNoFileIsFound() throws Exception {
        ReplyActivity activity = openIssue();
        // the storage permission names are hidden (""): Android refuses the request itself
        assertThrows(IllegalArgumentException.class, () -> activity.imageButton.performClick());
        // Answers the request as granted (0 is PERMISSION_GRANTED), which starts the picker with
        // request code 222.
        activity.onRequestPermissionsResult(2, new String[]{"", ""}, new int[]{0, 0});
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(222, picker.requestCode);

        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/5")));
        // Waits until the latest dialog is a ProgressDialog that has closed again.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());

        // the upload token was asked for and the upload ran; the file's path is unknown (every
        // URI gives null, hidden strings), so nothing is stored and the progress closes
        assertEquals(3, server.requests().size());
        assertTrue(shadowOf(ShadowDialog.getLatestDialog()).hasBeenDismissed());
        // The server's object list stays empty.
        assertTrue(server.objects().isEmpty());
        assertEquals(0, activity.adapter.getCount());
    }

    @Test
    public void anAdapterMadeWithMessagesHoldsThem() {
        ChatHistory.ChatMessage message = new ChatHistory.ChatMessage();
        MessageAdapter adapter = new MessageAdapter(Robolectric.setupActivity(Activity.class), List.of(message));
        assertEquals(1, adapter.getCount());
        assertSame(message, adapter.getItem(0));
    }

    @Test
    public void aPictureMessageOpensLargeAndClosesOnATap() throws Exception {
        ReplyActivity activity = openIssue();
        ChatHistory.ChatMessage picture = new ChatHistory.ChatMessage();
        picture.type = "picture"; // no answer read under "" can give this (see the class note)
        picture.content = server.url() + "p.png";
        // Added straight to the loaded model before the adapter is told, since no server answer
        // yields a picture message.
        activity.chatModel.messages.add(picture);
        activity.adapter.notifyDataSetChanged();
        shadowOf(getMainLooper()).idle();
        View image = activity.listView.getChildAt(0).findViewById(R.id.right_msg_iv);
        assertEquals(View.VISIBLE, image.getVisibility());

        // Tapping the picture opens a dialog, and tapping its large image closes it.
        image.performClick();
        Dialog large = ShadowDialog.getLatestDialog();
        assertTrue(large.isShowing());
        View largeImage = large.findViewById(R.id.large_image);
        assertNotNull(largeImage);
        largeImage.performClick();
        shadowOf(getMainLooper()).idle();
        assertFalse(large.isShowing());
    }

    @Test
    public void withoutAnIdTheScreenShowsAndNothingElseHappens() throws Exception {
        Intent intent = new Intent(Robolectric.setupActivity(Activity.class), ReplyActivity.class);
        ReplyActivity activity = Robolectric.buildActivity(ReplyActivity.class, intent).setup().get();
        // Real time for any background request to be made.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();

        assertNotNull(activity.findViewById(R.id.send_button));
        // The layout is inflated, but sendButton is never assigned and nothing is requested.
        assertNull(activity.sendButton);
        assertTrue(server.requests().isEmpty());
    }
}
