package com.alranix.drivepro.pages.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.broadcast.DownNotificationReceiver;
import com.alranix.drivepro.broadcast.NotificationReceiver;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.messages.Peer;
import com.alranix.drivepro.widget.couponListPopup.common.CouponListPopup;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.prefs.AppPrefs;
import app.session.AccountManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;
import stubs.driveserver.WalletRoutes;

/** HomePage after the launcher and login: what it loads at start, and the screens its intents name. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    private DriveServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        server = StartApp.serve();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        StartApp.fresh();
    }

    @Test
    public void startUpLoadsTheAccountAndItsTeamsAndADownloadNoticeOpensTheTransferList() throws Exception {
        Activity home = StartApp.home(server, "13810000001");
        assertEquals("HomePage", home.getClass().getSimpleName());
        until(() -> "用户0001".equals(AccountManager.getInstance().getUserName()));
        List<Team> teams = AccountManager.getInstance().getTeams();
        assertEquals(1, teams.size());
        assertEquals("个人空间", teams.get(0).name);
        StartApp.click(home, "me_tab");
        TextView name = (TextView) StartApp.find(home.getWindow().getDecorView(), "textThree");
        until(() -> "用户0001".contentEquals(name.getText()));
        assertEquals("用户0001", name.getText().toString());
        assertFalse(org.robolectric.shadows.ShadowToast.showedToast("暂无优惠券")); // a login without coupons is not told so

        // The download notification's tap reaches its receiver, which opens HomePage with action 3.
        new DownNotificationReceiver().onReceive(app, new Intent());
        assertEquals("TransferListActivity", opened(home, shadowOf(app).getNextStartedActivity()));
    }

    @Test
    public void notificationsAndInnerLinksReachTheScreensTheyName() throws Exception {
        Activity home = StartApp.home(server, "13810000005");
        until(() -> AccountManager.getInstance().getTeams() != null);

        assertEquals("WalletPage", opened(home, tapped(push("{\"proc\":10020,\"task_id\":\"t1\"}"))));
        assertEquals("OuterWebPageActivity", opened(home, tapped(push("{\"url\":\"https://help.example/notice/1\"}"))));
        // A push without a page: the messages, here in their own screen as the tab is Discovery.
        assertEquals("ChatListContainerActivity", opened(home, tapped(push("{\"title\":\"新消息\"}"))));

        Bundle chat = new Bundle();
        chat.putInt("main_action_type", 7);
        chat.putString("CONVERSATION_ID", "c-42");
        chat.putLong("PASSPORT_ID", 4242L);
        chat.putString("USER_NAME", "老王");
        Intent friendChat = openedIntent(home, tapped(chat));
        assertEquals("FriendChatPage", simpleName(friendChat));
        assertEquals("c-42", friendChat.getStringExtra("CONVERSATION_ID"));
        assertEquals(4242L, friendChat.getLongExtra("PASSPORT_ID", 0));

        Bundle notice = new Bundle();
        notice.putInt("main_action_type", 8);
        notice.putString("task_id", "t8");
        notice.putString("url", "https://help.example/notice/8");
        assertEquals("OuterWebPageActivity", opened(home, tapped(notice)));

        // Pages inside the app send HomePage to a tab (action 5).
        Intent toTab = new Intent(app, HomePage.class).putExtra("main_action_type", 5).putExtra("the_main_tab_index", "mainTabPersonal");
        assertNull(opened(home, toTab));
        assertEquals("PersonalDiskPage", StartApp.shown(home).getClass().getSimpleName());

        // Files shared in from another app (action 2) go to the upload picker.
        File shared = File.createTempFile("shared", ".txt");
        Files.write(shared.toPath(), "shared in".getBytes());
        ArrayList<String> paths = new ArrayList<>();
        paths.add(shared.getAbsolutePath());
        // The device has shared storage and has given the app access to all files.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("storage");
        shadowOf(app.getPackageManager()).setPackagesForUid(android.os.Process.myUid(), app.getPackageName());
        shadowOf(app.getSystemService(android.app.AppOpsManager.class)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                android.os.Process.myUid(), app.getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
        Intent sharedIn = new Intent(app, HomePage.class).putExtra("main_action_type", 2).putStringArrayListExtra("FILE_PATHS_STR", paths);
        Intent picker = openedIntent(home, sharedIn);
        assertTrue(String.valueOf(picker), picker.getComponent().getClassName().startsWith("com.prirevio.filepicker.activity."));
    }

    @Test
    public void aDueSplashAdOpensOverHomeAndClosesWhenTheAdNetworkHasNoFill() throws Exception {
        StartApp.home(server, "13810000007");
        // No code of the app sets these; they are the ad switch and the ad-free launches left.
        AppPrefs.getInstance().setSplashAdState(1);
        AppPrefs.getInstance().setAdLaunchTimes(1);
        // The next launch uses the ad-free launch, the one after it shows the ad.
        assertEquals("HomePage", StartApp.launch().getClass().getSimpleName());
        assertEquals(0, AppPrefs.getInstance().getAdLaunchTimes());
        Activity splash = org.robolectric.Robolectric.buildActivity(com.alranix.drivepro.SplashActivity.class).setup().get();
        Intent ad = shadowOf(app).getNextStartedActivity();
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals("HomePage", simpleName(home));
        assertEquals("SplashAdPage", simpleName(ad));
        Activity adPage = org.robolectric.Robolectric.buildActivity(com.alranix.drivepro.pages.splashAd.SplashAdPage.class, ad).setup().get();
        assertTrue(StartApp.find(adPage.getWindow().getDecorView(), "ad_container").getHeight() > 0); // room for the ad
        StartApp.idle();
        assertTrue(adPage.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anActionTypeThatIsNotANumberIsIgnored() throws Exception {
        Activity home = StartApp.home(server, "13810000006");
        until(() -> AccountManager.getInstance().getTeams() != null);
        Bundle bad = new Bundle();
        bad.putString("main_action_type", "transfers");
        assertNull(opened(home, tapped(bad)));
        assertFalse(home.isFinishing());
    }

    /** A coupon the account was given shows in the popup over home after login, and closes with its button. */
    @Test
    public void aGivenCouponIsListedInThePopupAfterLogin() throws Exception {
        new Peer(server, "13810000008");
        WalletRoutes.grantCoupon(server, "13810000008", "会员月卡立减券", 5, 30);
        Activity home = StartApp.home(server, "13810000008");
        until(() -> couponPopup() != null);
        Dialog popup = couponPopup();
        RecyclerView list = (RecyclerView) StartApp.find(popup.getWindow().getDecorView(), "recyclerView_2");
        assertTrue(StartApp.shows(StartApp.row(list, "会员月卡立减券"), "5"));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {   // the check the user did not ask for showed no loading
            assertFalse(dialog instanceof com.prirevio.library.widget.iosLoading.NewIOSLoading && StartApp.shows(dialog.getWindow().getDecorView(), "加载中..."));
        }
        StartApp.click(home, "iv_close");
        assertFalse(popup.isShowing());
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {   // none left over home without a word
            assertTrue(!dialog.isShowing() || StartApp.shows(dialog.getWindow().getDecorView(), "开启消息通知"));
        }
    }

    /** Leaving the 消息 tab while its conversation list loads: the answer lands on the hidden page, and nothing throws. */
    @Test
    public void leavingTheMessagesTabWhileItLoadsThrowsNothing() throws Exception {
        AppPrefs.getInstance().setLordeRexEntry(false);
        Activity home = StartApp.home(server, "13810000009");
        Peer.data(new Peer(server, "13810000010").call("POST", "/v1/group/passport/friendApply",
                "passport_id", AccountManager.getInstance().getUserId(), "msg", "你好"));
        until(() -> AccountManager.getInstance().getTeams() != null && !AccountManager.getInstance().getTeams().isEmpty());
        // The server answers nothing while the test holds its lock: the list's request stays open.
        View messages;
        synchronized (ReflectionHelpers.<Object>getField(server, "lock")) {
            StartApp.click(home, "share_tab");
            messages = StartApp.shown(home).getView();
            StartApp.click(home, "me_tab");
        }
        RecyclerView list = (RecyclerView) StartApp.find(messages, "recycler_view");
        until(() -> StartApp.row(list, "好友消息") != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));   // the frames after the answer
        StartApp.click(home, "share_tab");
        assertEquals("ChatListPage", StartApp.shown(home).getClass().getSimpleName());
    }

    @Test
    public void withoutConsentTheAppStartsNothing() throws Exception {
        Activity splash = StartApp.launch();
        StartApp.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_cancel").performClick();
        StartApp.idle();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The coupon popup shown over home, or null. */
    static Dialog couponPopup() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog instanceof CouponListPopup) return dialog;
        }
        return null;
    }

    /** A Getui push payload as the app's notification carries it (action 1). */
    static Bundle push(String payload) {
        Bundle extras = new Bundle();
        extras.putInt("main_action_type", 1);
        extras.putString("NOTIFICATION_OPEN_APP_DATA", payload);
        return extras;
    }

    /** A tap on a notification of the app: its receiver opens HomePage with the notification's extras. */
    Intent tapped(Bundle extras) {
        new NotificationReceiver().onReceive(app, new Intent("TYPE_GT_NOTIFICATION").putExtras(extras));
        return shadowOf(app).getNextStartedActivity();
    }

    /** The simple name of the screen HomePage opens for that intent, or null. */
    String opened(Activity home, Intent toHome) throws Exception {
        Intent next = openedIntent(home, toHome);
        return next == null ? null : simpleName(next);
    }

    /** Hands the intent to the running HomePage (singleTask: onNewIntent); what HomePage then starts. */
    Intent openedIntent(Activity home, Intent toHome) throws Exception {
        assertEquals(HomePage.class.getName(), toHome.getComponent().getClassName());
        ReflectionHelpers.callInstanceMethod(home, "onNewIntent", ReflectionHelpers.ClassParameter.from(Intent.class, toHome));
        StartApp.idle();
        return shadowOf(app).getNextStartedActivity();
    }

    static String simpleName(Intent intent) {
        String name = intent.getComponent().getClassName();
        return name.substring(name.lastIndexOf('.') + 1);
    }

    /** StartApp.waitFor, longer: answers are slow on a busy machine. */
    static void until(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 4 && !condition.getAsBoolean(); i++) StartApp.waitFor(condition);
    }
}
