/*
 * Downloads a file in the background after the mobile-data prompt is declined. The test first
 * checks that the row waits for Wi-Fi. It then starts the DownloadService the app asked for,
 * checks its notification, and simulates joining Wi-Fi so that the download finishes byte for
 * byte. Finally it fires the notification's PendingIntent and follows it through
 * DownNotificationReceiver and HomePage back to the transfer list. The storage layout comes from
 * TransferControlJobTest.phoneStorage, and the transfer-list steps are shared with that class.
 */
package com.alranix.drivepro.pages.transferList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.broadcast.DownNotificationReceiver;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.utils.transfer.DownloadService;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoHelper;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import stubs.driveserver.DriveServer;

/**
 * Downloads in the background: DownloadService with its notification, NetworkChangeReceiver (registered by that service)
 * restarting a download that waited for Wi-Fi, and the notification's tap through DownNotificationReceiver.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferNetworkJobTest {
    private static final String PHONE = "15970030002";
    DriveServer server;

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        StartApp.fresh();
    }

    @Test
    public void downloadRefusedMobileDataWaitsForWifi() throws Exception {
        server = StartApp.serve();
        TransferControlJobTest.phoneStorage();
        Activity home = StartApp.home(server, PHONE);
        // 512 * 1024 + 9 = 524,297 bytes, seeded so the compare at the end is against known
        // content.
        byte[] bytes = new byte[512 * 1024 + 9];
        new Random(9).nextBytes(bytes);
        server.putFile(PHONE, "notes.bin", bytes);
        // "tv_cancel" declines the mobile-data prompt, so the download is queued to wait for Wi-Fi
        // instead of starting.
        Activity list = TransferControlJobTest.download(home, "notes.bin", "tv_cancel"); // not on mobile data
        RecyclerView rows = (RecyclerView) StartApp.find(TransferControlJobTest.downloadTab(list).getView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(rows, "等待Wi-Fi...") != null);
        assertTrue(StartApp.row(rows, "等待Wi-Fi...") != null);

        // the system starts the service the app asked for: its notification, its network receiver
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric records the service start without running it, so the intent is taken here
        // and the service is built from it by hand; startCommand(0, 1) passes no flags and start
        // id 1.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(DownloadService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(DownloadService.class, start).create().startCommand(0, 1);
        // The lookup by id -10000 returns null if no notification was posted, and the next line
        // would then fail on shown.extras.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(-10000);
        assertEquals("正在下载: 剩余1个文件", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());

        // the phone joins Wi-Fi: the system's connectivity broadcast
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        // The active network is switched to a connected Wi-Fi network before the broadcast, so a
        // receiver that queries connectivity sees Wi-Fi.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartApp.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // TransferManager waits 800 ms for the network to settle
        StartApp.waitFor(() -> TransferControlJobTest.done(DownloadInfoHelper.getAllData()));
        assertArrayEquals(bytes, Files.readAllBytes(new File(DownloadInfoHelper.getAllData().get(0).getPath()).toPath()));
        StartApp.waitFor(() -> StartApp.row(rows, "下载完成(1)") != null);

        // a tap on the notification: its broadcast reaches DownNotificationReceiver, which opens HomePage's action 3
        shown.contentIntent.send();
        StartApp.idle();
        // The started intent must name HomePage with main_action_type 3, the same action the
        // transfer-list test delivers by hand.
        Intent tap = shadowOf(app).getNextStartedActivity();
        assertEquals(HomePage.class.getName(), tap.getComponent().getClassName());
        assertEquals(3, tap.getIntExtra("main_action_type", 0));
        Method onNewIntent = Activity.class.getDeclaredMethod("onNewIntent", Intent.class);
        onNewIntent.setAccessible(true);
        onNewIntent.invoke(home, tap); // HomePage is singleTask: the running one gets the intent
        Activity again = StartApp.follow(home);
        assertEquals(TransferListActivity.class, again.getClass());
        RecyclerView shownRows = (RecyclerView) StartApp.find(TransferControlJobTest.downloadTab(again).getView(), "recycler_view");
        StartApp.waitFor(() -> StartApp.row(shownRows, "下载完成(1)") != null);
        assertTrue(StartApp.row(shownRows, "notes.bin") != null);
        // The saved intent naming DownNotificationReceiver shows that the notification targets the
        // receiver, not HomePage directly.
        assertEquals(DownNotificationReceiver.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
