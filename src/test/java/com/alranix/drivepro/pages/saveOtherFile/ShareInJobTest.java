/*
 * Tests what HandleSharePage does with a share sent from another app, against a stub drive server.
 * A shared file goes from HandleSharePage to HomePage with an action code, then to the
 * upload-location picker. The test checks that the server ends up with the same bytes. A share of
 * text is refused with a toast, and the page finishes. Robolectric does not start an activity by
 * itself, so each step reads the queued intent and builds or follows the next activity by hand.
 */
package com.alranix.drivepro.pages.saveOtherFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.transferList.Transfers;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.driveserver.DriveServer;

/** Share-in: what another app's share sheet hands to HandleSharePage. */
@RunWith(RobolectricTestRunner.class)
public class ShareInJobTest {
    DriveServer server;

    @After
    public void tearDown() throws Exception {
        // The null check keeps teardown from masking the first failure when serve itself threw.
        if (server != null) server.stop();
        StartApp.fresh();
    }

    /** Another app shares a file: the app takes it to the picker's "选择上传位置" list and uploads it to the personal space. */
    @Test
    public void sharedFileIsUploaded() throws Exception {
        server = StartApp.serve();
        // The returned bytes are what the server must hold at the end; 200 * 1024 makes a
        // 204800-byte file.
        byte[] bytes = Transfers.makeFile(Transfers.storage(), "photo.dat", 200 * 1024);
        StartApp.home(server, "13850000022");
        Intent send = new Intent(Intent.ACTION_SEND).setType("application/octet-stream")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(new File(Environment.getExternalStorageDirectory(), "Download"), "photo.dat")));
        Activity page = Robolectric.buildActivity(HandleSharePage.class, send).setup().get();
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent toHome = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The share page passes HomePage action type 2 here; 0 is the default when the extra is
        // missing, so a missing extra fails this check.
        assertEquals(2, toHome.getIntExtra("main_action_type", 0));
        // HomePage is built from the captured intent, because Robolectric only records the start.
        Activity home = Robolectric.buildActivity(HomePage.class, toHome).setup().get();
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity picker = StartApp.follow(home);
        assertEquals("FileListActivity", picker.getClass().getSimpleName());
        StartApp.waitFor(() -> Transfers.shows(picker.getWindow().getDecorView(), "选择上传位置"));
        StartApp.click(picker, "tv_upload");
        StartApp.waitFor(picker::isFinishing);
        // Hands the picker's chosen location back to home as the activity result, which the
        // picker's finish alone does not deliver here.
        Transfers.returnResult(picker, home);
        StartApp.click(home, "tv_confirm"); // on mobile data: "继续"
        StartApp.waitFor(() -> server.fileBytes("13850000022", "photo.dat") != null);
        // The whole byte array is compared, so a truncated or changed upload fails.
        assertArrayEquals(bytes, server.fileBytes("13850000022", "photo.dat"));
    }

    /** Sharing text instead of a file (no stream in the SEND intent): the page says to save it as a file first. */
    @Test
    public void sharingTextInsteadOfAFileIsRefused() throws Exception {
        server = StartApp.serve();
        Transfers.storage();
        StartApp.home(server, "13850000021");
        // The intent has no EXTRA_STREAM, so the page has nothing to upload.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "just some words");
        Activity page = Robolectric.buildActivity(HandleSharePage.class, send).setup().get();
        StartApp.waitFor(page::isFinishing);
        assertTrue(page.isFinishing());
        assertEquals("请先保存为文件再转存", ShadowToast.getTextOfLatestToast());
    }
}
