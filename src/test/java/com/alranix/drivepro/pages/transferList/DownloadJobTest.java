/*
 * Downloads a file end to end through the app's screens against the stub DriveServer. A seeded
 * random file is put on the server, found in the personal-space list, long-pressed, sent down
 * through the menu's "下载", and the mobile-data prompt is confirmed. The saved file is then
 * compared byte for byte. The download runs apart from the test thread, so each step polls with
 * StartApp.waitFor. tearDown stops the server and resets the app so the next test starts empty.
 */
package com.alranix.drivepro.pages.transferList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.fileList.FileScreens;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoHelper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.driveserver.DriveServer;

/** A file of the personal space, selected in the list, downloaded through the menu's "下载". */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobTest {
    private static final String PHONE = "13850000011";
    DriveServer server;

    @After
    public void tearDown() throws Exception {
        // The null check covers a test that failed before serve() returned, so tearDown does not
        // throw over the real failure.
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void selectedFileComesDownByteForByte() throws Exception {
        server = StartApp.serve();
        Transfers.storage();
        Activity home = StartApp.home(server, PHONE);
        // 3 * 1024 * 1024 + 7 = 3,145,735 bytes, so the last piece is not a whole MiB; the fixed
        // seed gives the same content on every run.
        byte[] bytes = new byte[3 * 1024 * 1024 + 7];
        new Random(11).nextBytes(bytes);
        server.putFile(PHONE, "notes.bin", bytes);
        home = StartApp.click(home, "mine_tab");
        FileScreens files = new FileScreens(home);
        // The page check comes first because row() calls files.page().getView(), and && stops
        // before that call while the page is still null.
        StartApp.waitFor(() -> files.page() != null && row(files, "notes.bin") != null);
        row(files, "notes.bin").performLongClick();
        StartApp.idle();
        files.menu("下载");
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Transfers.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        StartApp.click(home, "tv_confirm"); // on mobile data: "继续"
        // State 8 is the value done() waits for.
        StartApp.waitFor(() -> done(DownloadInfoHelper.getAllData()));
        List<DownloadInfo> records = DownloadInfoHelper.getAllData();
        assertEquals(1, records.size());
        assertEquals(8, records.get(0).getTransferState());
        assertArrayEquals(bytes, Files.readAllBytes(Paths.get(records.get(0).getPath())));
    }

    /** The list row whose name starts with name (the list adds the extension once more: "notes.bin.bin"). */
    private static View row(FileScreens files, String name) {
        // getChildCount counts only the rows that are laid out, so a row outside the laid-out area
        // is not found.
        RecyclerView list = FileScreens.laidOut(FileScreens.recycler(files.page().getView()));
        for (int i = 0; i < list.getChildCount(); i++) {
            View subtitle = list.getChildAt(i).findViewById(list.getResources().getIdentifier("textSubtitle", "id", list.getContext().getPackageName()));
            if (subtitle instanceof TextView && ((TextView) subtitle).getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        // Returning null rather than throwing lets the waitFor condition keep polling until the
        // row appears.
        return null;
    }

    private static boolean done(List<DownloadInfo> records) {
        // The emptiness check comes first, so get(0) never runs on an empty list.
        return !records.isEmpty() && records.get(0).getTransferState() == 8;
    }
}
