package app.issues;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.telsalin.sdk.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import app.feedback.sdk.service.model.IssueDetail;
import app.feedback.submit.FileUploadTask;
import app.feedback.submit.MediaPicker;
import app.feedback.submit.UploadFailureTask;
import app.model.Constants;
import app.sdk.core.service.adapter.TabPagerAdapter;
import app.ui.permission.BaseActivity;
import sdkserver.SdkServer;

/**
 * The submit tab, hosted as CustomerServiceActivity would (that activity stops at a hidden
 * colour). Every request goes to the server's base address (hidden paths) and every field is
 * read under "": the success status is "" too, so the type list and the picture limit read as ""
 * (no type dialog, limit 0). Tests choose a type through IssueTypeSelectListener as the dialog
 * would, and play the permission grant that ActivityCompat refuses for the hidden permission names.
 */
@RunWith(RobolectricTestRunner.class)
public class SubmitIssueFragmentTest {
    private SdkServer server;
    private BaseActivity activity;
    private SubmitIssueFragment fragment;

    @Before
    public void open() throws Exception {
        server = new SdkServer();
        Constants.serverUrl = server.url();
        // Storage uploads also go to the test server, so anything stored would show in
        // server.objects().
        Constants.ossEndpoint = server.url();
        Constants.userId = "42";
        activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // The tab is hosted in the customer-service layout's pager, as its activity would host it.
        activity.setContentView(R.layout.customer_service_activity);
        ViewPager pager = activity.findViewById(R.id.customer_service_vp);
        fragment = new SubmitIssueFragment();
        pager.setAdapter(new TabPagerAdapter(activity.getSupportFragmentManager(),
                new ArrayList<Fragment>(Collections.singletonList(fragment))));
        shadowOf(getMainLooper()).idle();
    }

    @After
    public void close() {
        Constants.userId = null;
        server.close();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 300 rounds of 10 ms on the looper plus 10 ms of sleep.
        for (int i = 0; i < 300 && !condition.call(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }

    private void chooseType() {
        IssueDetail.IssueAttachment type = new IssueDetail.IssueAttachment();
        type.label = "1";
        // Chooses index 0 as a tap on the type dialog would.
        new IssueTypeSelectListener(fragment, new IssueDetail.IssueAttachment[]{type}).onClick(null, 0);
    }

    /** A picture in the gallery (the media store), as the gallery hands it back. */
    private Uri galleryPicture(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        return activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** Taps the add cell at index, then plays the granted permission and the gallery's choice. */
    private void addPicture(int index, int limit) throws Exception {
        // Requests sent so far. The tap must add exactly one.
        int sent = server.requests().size();
        fragment.imageList.getChildAt(index).performClick();
        try {
            // Runs the looper until the tap's work throws. fail() marks a run where nothing threw.
            waitFor(() -> false);
            fail();
        } catch (IllegalArgumentException permissionNamesAreHidden) {
            // The tap sent one request before the permission request threw.
            assertEquals(sent + 1, server.requests().size());
        }
        fragment.maxImageCount = limit; // what the answer's limit would be under readable keys (0 under "")
        // Request code 2 with result 0 plays a granted permission; 1 would be refused, as the test
        // below shows.
        new GalleryPickListener(fragment).onPermissionResult(2, 0);
        Intent gallery = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Each picture gets its own name, p0.png or p1.png, so the cells can be told apart.
        shadowOf(activity).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(galleryPicture("p" + index + ".png")));
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void typeRowAsksForTheTypesAndTwoGalleryPicturesFillTheGridTheDeleteIconRemovesOne() throws Exception {
        fragment.typeLayout.performClick();
        // typeId becomes "" once the types answer is read.
        waitFor(() -> "".equals(fragment.typeId));
        assertEquals(1, server.requests().size());
        assertEquals(0, fragment.maxImageCount);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // The only cell is the add cell.
        assertEquals(1, fragment.imageList.getChildCount());

        // With a limit of 3, two pictures still leave room for the add cell.
        fragment.maxImageCount = 3;
        chooseType();
        // Index 0 is the add cell at first. After one picture it moves to index 1.
        addPicture(0, 3);
        assertEquals(2, fragment.imageList.getChildCount());
        addPicture(1, 3);
        List<String> cells = fragment.imagePaths;
        // Two pictures plus the add cell, whose path is "".
        assertEquals(3, fragment.imageList.getChildCount());
        assertEquals("", cells.get(2));
        String second = cells.get(1);

        // cells is imagePaths itself, so deleting the first picture moves the second to index 0.
        fragment.imageList.getChildAt(0).findViewById(R.id.del_iv).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(2, fragment.imageList.getChildCount());
        assertEquals(second, cells.get(0));
    }

    @Test
    public void anInterruptedPermissionRequestAnswersRefused() {
        List<Integer> results = new ArrayList<>();
        activity.requestPermissions((code, result) -> results.add(result), 2, new String[]{Manifest.permission.CAMERA});
        // Empty arrays reach the callback as result 1, refused.
        activity.onRequestPermissionsResult(2, new String[0], new int[0]); // what Android delivers when it is cut short
        assertEquals(Collections.singletonList(1), results);
    }

    @Test
    public void submitWithoutTypeOrContentShowsItsToastAndSendsNothing() throws Exception {
        fragment.contentEdit.setText("it crashes");
        fragment.submitButton.performClick();
        // No type chosen: a toast and no request.
        assertEquals(1, ShadowToast.shownToastCount());

        chooseType();
        fragment.contentEdit.setText("");
        fragment.submitButton.performClick();
        // A type but no content: a second toast, still no request.
        assertEquals(2, ShadowToast.shownToastCount());
        // Leaves time for any request to reach the server before the check.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertTrue(server.requests().isEmpty());
    }

    @Test
    public void submitWithoutPicturesSendsTokenThenIssueAndResetsTheForm() throws Exception {
        chooseType();
        fragment.contentEdit.setText("it crashes");
        server.answer("", 200, "{\"\":\"tok\"}");
        fragment.submitButton.performClick();
        // Waits for the token request without running the looper, so the next answer can be set
        // before the issue request goes out.
        for (int i = 0; i < 300 && server.requests().isEmpty(); i++) {
            Thread.sleep(10); // the main looper stays still: the token's answer waits there
        }
        server.answer("", 200, "{\"\":\"\"}"); // the success status, read under "" as the token was
        waitFor(() -> fragment.contentEdit.getText().length() == 0);

        // Token, then the issue.
        assertEquals(2, server.requests().size());
        // Every field goes under "" in one map: only the last one put (the secret, unset) is sent.
        assertEquals("=", server.requests().get(1).body);
        assertEquals(1, ShadowToast.shownToastCount());
        // After the reset only the add cell, with its "" path, is left.
        assertEquals(Collections.singletonList(""), fragment.imagePaths);
    }

    @Test
    public void submitWithPicturesAsksForTheUploadTokenThenStopsAsNoPathIsKnown() throws Exception {
        chooseType();
        fragment.pickedUris.add(galleryPicture("p.png").toString());
        fragment.contentEdit.setText("it crashes");
        fragment.submitButton.performClick();
        // One request, the upload token, and the progress dialog dismissed.
        waitFor(() -> server.requests().size() == 1 && ShadowDialog.getLatestDialog() instanceof ProgressDialog
                && !ShadowDialog.getLatestDialog().isShowing());

        // MediaPicker.getPathFromUri compares with hidden authorities and schemes: no file to store.
        Thread.sleep(200);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, server.requests().size());
        // Nothing was stored.
        assertTrue(server.objects().isEmpty());
    }

    @Test
    public void aFileOfNoKnownTypeDoesNotUploadTheEarlierRunsFileAgain() throws Exception {
        MediaPicker picker = new MediaPicker(activity);
        picker.activity2 = activity;
        // A file left by an earlier run must not be queued for upload.
        picker.tempFile = new File(activity.getCacheDir(), "p.jpg"); // an earlier run's copy
        Files.write(picker.tempFile.toPath(), new byte[]{1, 2, 3});
        picker.startUpload(Collections.singletonList(galleryPicture("p.png").toString())); // no path known: neither type
        // progressDialog goes back to null when the upload run ends.
        waitFor(() -> picker.progressDialog == null);
        assertTrue(picker.pendingUploads.isEmpty());
    }

    @Test
    public void anUploadTheStorageClientRefusesShowsTheFailureDialog() throws Exception {
        MediaPicker picker = new MediaPicker(activity);
        picker.activity2 = activity;
        File copy = new File(activity.getCacheDir(), "p.jpg"); // a picked picture's copy
        Files.write(copy.toPath(), new byte[]{1, 2, 3});
        // No picked file reaches the storage client here (no path is known, hidden strings), so
        // this plays what its refusal posts.
        new UploadFailureTask(new FileUploadTask(picker, null, null), null,
                new PutObjectRequest("", copy.getName(), copy.getPath())).run();

        // The failure shows an AlertDialog, not the progress dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing());
        // The refused picture's copy is deleted.
        assertFalse(copy.exists());
    }
}
