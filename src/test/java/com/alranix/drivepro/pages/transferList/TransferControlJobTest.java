package com.alranix.drivepro.pages.transferList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.OpenableColumns;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.fileList.FileScreens;
import com.alranix.drivepro.pages.transferList.download.TransferDownloadFragment;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import stubs.driveserver.DriveServer;
import stubs.driveserver.TransferRoutes;

/**
 * Controlling a download in TransferListActivity's download tab: pause, resume by Range, open the finished
 * file; a finished file that was removed from the phone.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferControlJobTest {
    private static final String PHONE = "15970030001";
    DriveServer server;

    @After
    public void tearDown() throws Exception {
        TransferRoutes.releaseDownload();
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void pausedDownloadResumesByRangeAndOpens() throws Exception {
        server = StartApp.serve();
        File downloads = phoneStorage();
        Activity home = StartApp.home(server, PHONE);
        byte[] bytes = new byte[3 * 1024 * 1024 + 5];
        new Random(3).nextBytes(bytes);
        server.putFile(PHONE, "holiday.jpg", bytes);
        TransferRoutes.holdNextDownload(1024 * 1024); // a slow link: the first MiB comes, then nothing
        Activity list = download(home, "holiday.jpg", "tv_confirm"); // on mobile data: "继续"

        RecyclerView rows = (RecyclerView) StartApp.find(downloadTab(list).getView(), "recycler_view");
        StartApp.waitFor(() -> partLength(downloads) == 1024 * 1024 && StartApp.row(rows, "(33%)") != null);
        StartApp.find(StartApp.row(rows, "(33%)"), "iv_action").performClick(); // pause
        StartApp.waitFor(() -> StartApp.row(rows, "已暂停") != null);
        assertEquals(1024 * 1024, partLength(downloads));
        TransferRoutes.releaseDownload();

        long pausedAt = System.currentTimeMillis();
        StartApp.waitFor(() -> System.currentTimeMillis() - pausedAt > 600); // the manager ignores a second tap within 500 ms
        StartApp.find(StartApp.row(rows, "已暂停"), "iv_action").performClick(); // resume
        StartApp.waitFor(() -> dialogShows("继续"));
        StartApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_confirm").performClick(); // on mobile data: "继续"
        StartApp.waitFor(() -> done(DownloadInfoHelper.getAllData()));
        DownloadInfo record = DownloadInfoHelper.getAllData().get(0);
        assertEquals(8, record.getTransferState());
        // the rest came by Range onto the first MiB: had the server sent the whole file again, it would be longer
        assertArrayEquals(bytes, Files.readAllBytes(new File(record.getPath()).toPath()));

        // a finished row: its check icon opens the file with the system's viewer, through the FileProvider
        StartApp.waitFor(() -> StartApp.row(rows, "下载完成(1)") != null);
        StartApp.find(StartApp.row(rows, "holiday.jpg"), "iv_select").performClick();
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/jpeg", view.getType());
        assertEquals("com.alranix.drivepro.fileProvider", view.getData().getAuthority());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (Cursor file = RuntimeEnvironment.getApplication().getContentResolver().query(view.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst()); // the provider maps the link onto the downloaded file
            assertEquals(new File(record.getPath()).getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(bytes.length, file.getLong(file.getColumnIndex(OpenableColumns.SIZE)));
        }

        // the file removed from the phone meanwhile: the app says so, and "清除记录" drops the record
        assertTrue(new File(record.getPath()).delete());
        StartApp.find(StartApp.row(rows, "holiday.jpg"), "iv_select").performClick();
        assertTrue(dialogShows("检测到本地文件已删除"));
        StartApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_confirm").performClick();
        StartApp.waitFor(() -> DownloadInfoHelper.getAllData().isEmpty());
        assertTrue(DownloadInfoHelper.getAllData().isEmpty());
        assertTrue(StartApp.row(rows, "holiday.jpg") == null);
    }

    /**
     * The phone's storage as a device lays it out: the public Download folder inside the external storage root
     * (Robolectric keeps them apart), plus the storage volume of {@link Transfers#storage()}. Returns the app's
     * download folder.
     */
    static File phoneStorage() {
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Transfers.storage();
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "quqi");
    }

    /** The disk tab, the file long-pressed, "下载", the mobile-data prompt's button, then the banner's button to the transfer list. */
    static Activity download(Activity home, String name, String mobileDataButton) throws Exception {
        home = StartApp.click(home, "mine_tab");
        FileScreens files = new FileScreens(home);
        RecyclerView[] list = new RecyclerView[1];
        StartApp.waitFor(() -> files.page() != null && (list[0] = FileScreens.recycler(files.page().getView())) != null
                && StartApp.row(list[0], name) != null);
        StartApp.row(list[0], name).performLongClick();
        StartApp.idle();
        files.menu("下载");
        StartApp.waitFor(() -> dialogShows("继续"));
        StartApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), mobileDataButton).performClick();
        Activity screen = home;
        StartApp.waitFor(() -> screen.findViewById(screen.getResources().getIdentifier("ybear_btn_lift", "id", screen.getPackageName())) != null);
        Activity transfers = StartApp.click(home, "ybear_btn_lift"); // "1个任务已加入传输列表"
        assertEquals(TransferListActivity.class, transfers.getClass());
        return transfers;
    }

    static TransferDownloadFragment downloadTab(Activity list) {
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f instanceof TransferDownloadFragment && f.isVisible()) return (TransferDownloadFragment) f;
        }
        throw new AssertionError("download tab not shown");
    }

    static boolean dialogShows(String text) {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Transfers.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
    }

    static boolean done(List<DownloadInfo> records) {
        return !records.isEmpty() && records.get(0).getTransferState() == 8;
    }

    /** The length of the one file in the download folder (0 if none). */
    private static long partLength(File downloads) {
        File[] files = downloads.listFiles();
        return files == null || files.length != 1 ? 0 : files[0].length();
    }
}
