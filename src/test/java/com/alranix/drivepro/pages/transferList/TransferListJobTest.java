/*
 * Opens the transfer list the way the download notification's tap does, after a real download has
 * finished through the file list. HomePage gets the tap's intent through onNewIntent, and the test
 * checks that the started activity is TransferListActivity with the finished row in its download
 * tab. It then works the selection bar: the close mark leaves selection, and "删除" with the
 * local-file box checked removes both the record and the file. Last comes the VIP banner above the
 * lists, which opens the web page. Each later step needs the earlier ones' state: the record, the
 * file on disk and the open list.
 */
package com.alranix.drivepro.pages.transferList;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.fileList.FileScreens;
import com.alranix.drivepro.pages.transferList.download.TransferDownloadFragment;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoHelper;

import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.driveserver.DriveServer;

/** The transfer list, opened the way the download notification opens it (HomePage main_action_type 3). */
@RunWith(RobolectricTestRunner.class)
public class TransferListJobTest {
    private static final String PHONE = "13930000001";
    DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void finishedDownloadShowsInDownloadTabAndIsDeleted() throws Exception {
        server = StartApp.serve();
        Transfers.storage();
        Activity home = StartApp.home(server, PHONE);
        // 256 * 1024 + 3 = 262,147 bytes, a small file so the download finishes quickly.
        byte[] bytes = new byte[256 * 1024 + 3];
        new Random(5).nextBytes(bytes);
        server.putFile(PHONE, "report.bin", bytes);
        home = StartApp.click(home, "mine_tab");
        FileScreens files = new FileScreens(home);
        StartApp.waitFor(() -> files.page() != null && row(files, "report.bin") != null);
        row(files, "report.bin").performLongClick();
        StartApp.idle();
        files.menu("下载");
        StartApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Transfers.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续"));
        StartApp.click(home, "tv_confirm");
        // This waits for the same state 8 that the other transfer tests treat as done, so the
        // record exists before the list is opened.
        StartApp.waitFor(() -> !DownloadInfoHelper.getAllData().isEmpty() && DownloadInfoHelper.getAllData().get(0).getTransferState() == 8);

        // the download notification's tap: HomePage with main_action_type 3
        Intent tap = new Intent(home, home.getClass()).putExtra("main_action_type", 3).putExtra("target_page_router", 1);
        // onNewIntent is protected in Activity, so reflection with setAccessible is needed to call
        // it on the running HomePage.
        java.lang.reflect.Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(home, tap); // as the system delivers it to the running HomePage
        Activity list = StartApp.follow(home);
        assertTrue(list instanceof TransferListActivity);
        // Idling lets the fragment transactions run, so downloadTab can find the visible download
        // tab.
        StartApp.idle();
        TransferDownloadFragment downloads = downloadTab(list);
        // getView() is null until the fragment has created its view, so it is checked before the
        // list is searched.
        StartApp.waitFor(() -> downloads.getView() != null
                && Transfers.listShows(StartApp.find(downloads.getView(), "recycler_view"), "report.bin"));
        RecyclerView rows = (RecyclerView) StartApp.find(downloads.getView(), "recycler_view");
        assertTrue(Transfers.shows(rows, "下载完成(1)"));
        java.io.File file = new java.io.File(DownloadInfoHelper.getAllData().get(0).getPath());
        // The file's existence is checked here so that the later wait for !file.exists() shows
        // that the deletion removed it.
        assertTrue(file.exists());

        // delete the record: a tap on the row starts selection with it checked, then the bar's "删除",
        // then the dialog with "同时删除本地文件"
        rowShowing(rows, "report.bin").performClick();
        StartApp.idle();
        // the bar shows no word that does nothing; the count, with its close mark, leaves selection
        View batch = StartApp.find(list.getWindow().getDecorView(), "batch_op_view");
        // An empty left-hand label means the bar has no label there that does nothing.
        assertTrue(((TextView) StartApp.find(batch, "tv_batch_left")).getText().length() == 0);
        TextView count = (TextView) StartApp.find(batch, "tv_batch_center");
        // Index 2 of the relative drawables is the end drawable, the close mark beside the count.
        assertTrue(count.getCompoundDrawablesRelative()[2] != null);
        count.performClick();
        StartApp.idle();
        // A tap on the count leaves selection, so the bar is hidden; the next tap on the row
        // enters selection again with it checked.
        assertTrue(batch.getVisibility() != View.VISIBLE);
        rowShowing(rows, "report.bin").performClick();
        StartApp.idle();
        assertTrue(StartApp.find(list.getWindow().getDecorView(), "fl_content").getHeight() > 0); // the list keeps its room while choosing
        android.view.ViewGroup bar = (android.view.ViewGroup) StartApp.find(StartApp.find(list.getWindow().getDecorView(), "batch_op_view"), "ll_bottom_bar");
        // The second child of the bar is taken as "删除", so reordering the bar's buttons would make
        // this tap hit a different action.
        bar.getChildAt(1).performClick();
        StartApp.idle();
        assertTrue(Transfers.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除下载记录"));
        // Checking cb_hint asks for the local file to be deleted too, which the wait below
        // requires along with the empty record list.
        StartApp.click(list, "cb_hint");
        StartApp.click(list, "tv_confirm");
        StartApp.waitFor(() -> DownloadInfoHelper.getAllData().isEmpty() && !file.exists());
        // listShows lays the list out again, so the removed row is not counted from a stale
        // layout.
        assertTrue(!Transfers.listShows(rows, "report.bin"));

        // the VIP banner over the lists, laid out with its word and close, opens the VIP page
        View banner = StartApp.find(list.getWindow().getDecorView(), "frame_layout");
        // Each size is above zero only when the view has been laid out, and the close mark needs a
        // width to be tappable.
        assertTrue(banner.getHeight() > 0 && Transfers.shows(banner, "开通会员") && StartApp.find(banner, "iv_close").getWidth() > 0);
        Activity vip = StartApp.click(list, "frame_layout");
        assertTrue(vip instanceof com.alranix.drivepro.pages.webView.InnerWebPageActivity);
        assertTrue(vip.getIntent().getStringExtra("WEB_PAGE_URL").contains("/p/vip.html?"));
    }

    /**
     * The result of listShows is ignored; the call is made only to lay the list out before its
     * children are read. Unlike row(), a missing row throws AssertionError instead of returning
     * null.
     */
    private static View rowShowing(RecyclerView rows, String text) {
        Transfers.listShows(rows, text);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (Transfers.shows(rows.getChildAt(i), text)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row shows " + text);
    }

    /**
     * isVisible() excludes tab fragments that are attached but hidden, so only the shown download
     * tab is returned.
     */
    static TransferDownloadFragment downloadTab(Activity list) {
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f instanceof TransferDownloadFragment && f.isVisible()) return (TransferDownloadFragment) f;
        }
        throw new AssertionError("download tab not shown");
    }

    /**
     * The match uses startsWith because the list shows the name with its extension added once
     * more, as in "report.bin.bin".
     */
    private static View row(FileScreens files, String name) {
        RecyclerView list = FileScreens.laidOut(FileScreens.recycler(files.page().getView()));
        for (int i = 0; i < list.getChildCount(); i++) {
            View subtitle = list.getChildAt(i).findViewById(list.getResources().getIdentifier("textSubtitle", "id", list.getContext().getPackageName()));
            if (subtitle instanceof TextView && ((TextView) subtitle).getText().toString().startsWith(name)) return list.getChildAt(i);
        }
        return null;
    }
}
