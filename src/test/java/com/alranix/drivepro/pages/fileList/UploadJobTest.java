package com.alranix.drivepro.pages.fileList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.PopupWindow;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.transferList.Transfers;

import android.os.Environment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.driveserver.DriveServer;

/** J5: "+" in the file list, "upload other files", the local picker, and the upload through the TOS parts. */
@RunWith(RobolectricTestRunner.class)
public class UploadJobTest {
    private static final String PHONE = "13850000001";
    DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void pickedFileGoesUpInParts() throws Exception {
        server = StartApp.serve();
        byte[] bytes = Transfers.makeFile(Transfers.storage(), "report.pdf", 6 * 1024 * 1024 + 123);
        Activity home = StartApp.click(StartApp.home(server, PHONE), "mine_tab");
        StartApp.waitFor(() -> false);

        StartApp.click(home, "firstIcon_2");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StartApp.find(popup.getContentView(), "upload_other").performClick();
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity picker = StartApp.follow(home);
        assertEquals("LocalExplorerActivity", picker.getClass().getSimpleName());

        Transfers.tapInFolder(picker, Environment.getExternalStorageDirectory().getName());
        Transfers.tapInFolder(picker, "Download");
        Transfers.tapInFolder(picker, "report.pdf");
        StartApp.click(picker, "tv_upload");
        StartApp.waitFor(picker::isFinishing);
        Transfers.returnResult(picker, home);

        StartApp.click(home, "tv_confirm"); // on mobile data: "继续"
        StartApp.waitFor(() -> server.fileBytes(PHONE, "report.pdf") != null);
        assertArrayEquals(bytes, server.fileBytes(PHONE, "report.pdf"));
        FileScreens files = new FileScreens(home);
        StartApp.waitFor(() -> files.row("report.pdf") != null);
        assertNotNull("the list shows the uploaded file", files.row("report.pdf"));
    }
}
