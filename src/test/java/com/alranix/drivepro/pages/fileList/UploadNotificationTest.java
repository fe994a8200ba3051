/*
 * Starts an upload the way a user does, through the "+" popup's upload_other, the local explorer
 * and the mobile-data prompt. It then takes the UploadService start the app recorded, runs that
 * service by hand to get its notification, and checks the title and that tapping it targets
 * UploadNotificationReceiver. Sending that tap leads to a HomePage intent, which is delivered to
 * the running home, and the activity it opens must be TransferListActivity with the file listed in
 * its visible upload tab.
 */
package com.alranix.drivepro.pages.fileList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Environment;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.broadcast.UploadNotificationReceiver;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.transferList.TransferListActivity;
import com.alranix.drivepro.pages.transferList.Transfers;
import com.alranix.drivepro.pages.transferList.upload.TransferUploadFragment;
import com.alranix.drivepro.utils.transfer.UploadService;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.driveserver.DriveServer;

/** Uploads in the background: a running upload's UploadService notification, and its tap through UploadNotificationReceiver. */
@RunWith(RobolectricTestRunner.class)
public class UploadNotificationTest {
    private static final String PHONE = "15970030003";
    DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void runningUploadShowsNotificationThatOpensUploadTab() throws Exception {
        server = StartApp.serve();
        byte[] bytes = Transfers.makeFile(Transfers.storage(), "minutes.pdf", 6 * 1024 * 1024 + 17);
        Activity home = StartApp.click(StartApp.home(server, PHONE), "mine_tab");
        FileScreens files = new FileScreens(home);
        // The page's view must exist before the "+" button (firstIcon_2) can be clicked.
        StartApp.waitFor(() -> files.page() != null && files.page().getView() != null);

        StartApp.click(home, "firstIcon_2");
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        StartApp.find(popup.getContentView(), "upload_other").performClick();
        StartApp.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity picker = StartApp.follow(home);
        Transfers.tapInFolder(picker, Environment.getExternalStorageDirectory().getName());
        Transfers.tapInFolder(picker, "Download");
        Transfers.tapInFolder(picker, "minutes.pdf");
        StartApp.click(picker, "tv_upload");
        StartApp.waitFor(picker::isFinishing);
        Transfers.returnResult(picker, home);
        StartApp.click(home, "tv_confirm"); // on mobile data: "继续"

        // the system starts the service the app asked for while the upload runs: the notification it builds
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records service starts without running them: peek waits without consuming,
        // and getNextStartedService then takes the intent.
        StartApp.waitFor(() -> shadowOf(app).peekNextStartedService() != null);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(UploadService.class.getName(), start.getComponent().getClassName());
        // The service is built from the recorded intent and driven through create and startCommand
        // (flags 0, start id 1), so it posts the notification it would post when the system starts
        // it.
        Robolectric.buildService(UploadService.class, start).create().startCommand(0, 1);
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(-100001);
        // The title counts the files left: one file in flight gives 剩余1个文件.
        assertEquals("正在上传, 剩余1个文件", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(UploadNotificationReceiver.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
        // The byte check comes after the notification checks, which read the service's
        // notification first.
        StartApp.waitFor(() -> server.fileBytes(PHONE, "minutes.pdf") != null);
        assertArrayEquals(bytes, server.fileBytes(PHONE, "minutes.pdf"));

        // a tap on it: UploadNotificationReceiver opens HomePage's action 3, which opens the transfer list's upload tab
        shown.contentIntent.send();
        // Idling lets the broadcast reach UploadNotificationReceiver, whose start of HomePage is
        // then taken from the recorded activity starts.
        StartApp.idle();
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), tap.getComponent().getClassName());
        // onNewIntent is protected on Activity, so it is called by reflection; invoking it on home
        // runs HomePage's override by normal dispatch.
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(home, tap); // HomePage is singleTask: the running one gets the intent
        // follow takes the activity HomePage started in answer to the intent.
        Activity list = StartApp.follow(home);
        assertEquals(TransferListActivity.class, list.getClass());
        RecyclerView rows = (RecyclerView) StartApp.find(uploadTab(list).getView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(rows, "minutes.pdf") != null);
        assertNotNull(StartApp.row(rows, "minutes.pdf"));
    }

    /**
     * Returns the visible TransferUploadFragment and throws AssertionError if the upload tab isn't
     * the one shown.
     */
    private static TransferUploadFragment uploadTab(Activity list) {
        for (Fragment f : ((FragmentActivity) list).getSupportFragmentManager().getFragments()) {
            if (f instanceof TransferUploadFragment && f.isVisible()) return (TransferUploadFragment) f;
        }
        throw new AssertionError("upload tab not shown");
    }
}
