package com.alranix.drivepro.pages.lordeRex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.home.HomePage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.driveserver.DriveServer;

/** A short drama picked in the discovery tab plays its episodes from the server; a locked episode stays locked. */
@RunWith(RobolectricTestRunner.class)
public class LordeRexJobTest {

    private DriveServer server;
    private ServiceController<LordeRexPlayerService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        if (server != null) server.stop();
        StartApp.fresh();
        ReflectionHelpers.setStaticField(lorderex.LordeRexFloatManager.class, "instance", null);
        ReflectionHelpers.setStaticField(app.floatwindow.FloatWindow.class, "instances", null);
    }

    @Test
    public void aDramaFromTheDiscoveryTabPlaysAndALockedEpisodeIsRefused() throws Exception {
        server = StartApp.serve();
        Activity player = openDrama(StartApp.home(server, "13900000001"));

        assertTrue(player instanceof LordeRexPlayerPage);
        // The drama's tags (逆袭, 都市) are chips of their own size, side by side in their row.
        android.view.ViewGroup tags = (android.view.ViewGroup) StartApp.find(player.getWindow().getDecorView(), "storeLl");
        assertEquals(2, tags.getChildCount());
        assertTrue(tags.getChildAt(1).getRight() < tags.getWidth());
        assertEquals("逆袭之路", ((TextView) StartApp.find(player.getWindow().getDecorView(), "tvProgress")).getText().toString());
        assertTrue(playing(), playing().endsWith("/media/episode/701.mp4"));

        // 分享 opens the share sheet; a tap on 复制链接 copies the drama's link that the server gives.
        String link = copiedLink(player, "ivShare");
        assertTrue(link, String.valueOf(link).matches("来星河网盘，看好剧： http://.*/front/app/theatre/share\\?drama_id=7&from=\\d+"));

        // Episode 3 is locked: tapping it asks to unlock with cookies, and with none in the wallet the gate holds.
        clickEpisode(player, 2);
        StartApp.waitFor(() -> text("tv_title") != null);
        assertEquals("使用1.5个曲奇饼，解锁当前剧集", text("tv_title"));
        StartApp.click(player, "episode");
        StartApp.click(player, "tv_confirm");
        StartApp.waitFor(() -> "曲奇饼余额不足".equals(text("btn_buy")));
        assertEquals("曲奇饼余额不足", text("btn_buy"));
        assertTrue(playing().endsWith("/media/episode/701.mp4"));
    }

    /** A wallet with cookies (test-only funding) redeems the locked episode; the server then serves it and it plays. */
    @Test
    public void redeemingWithCookiesUnlocksTheEpisode() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13900000002");
        server.setWallet("13900000002", 0, 5);
        Activity player = openDrama(home);

        clickEpisode(player, 2);
        StartApp.waitFor(() -> text("tv_title") != null);
        // Tapped where a person sees them: the rules' 使用…兑换 and the redeem dialog's 立即兑换.
        StartApp.click(player, "episode");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "tv_confirm");
        StartApp.waitFor(() -> "立即兑换".equals(text("btn_buy")));
        assertTrue(text("tv_desc"), text("tv_desc").endsWith("】的第 3 集"));
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "btn_buy");
        StartApp.waitFor(() -> playing() != null && playing().endsWith("/media/episode/703.mp4"));

        assertTrue(playing(), playing().endsWith("/media/episode/703.mp4"));
        assertEquals("兑换成功，尽情享用吧~", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The player's own controls: play/pause pauses and plays on; fullscreen shows the fullscreen-only ones: next plays episode 2, speed (a star VIP, test-only) plays at 1.5x; 小窗 floats the drama and back to the page. */
    @Test
    public void theControlsPauseSkipChangeSpeedAndGoFullscreen() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13900000003");
        server.setVip("13900000003", 4);
        Activity player = openDrama(home);

        StartApp.click(player, "ivPlay");
        StartApp.waitFor(() -> !runs());
        assertFalse(runs());
        StartApp.click(player, "ivPlay");
        StartApp.waitFor(this::runs);
        assertTrue(runs());

        // Vertical content goes fullscreen in place: the video fills the screen and the fullscreen-only controls
        // (episodes, speed, next), hidden until then, show.
        View video = StartApp.find(player.getWindow().getDecorView(), "fullPlayerLayout");
        View list = StartApp.find(player.getWindow().getDecorView(), "ivSpeed");
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.GONE, StartApp.find(player.getWindow().getDecorView(), "ivLock").getVisibility());
        StartApp.click(player, "ivCover");
        assertEquals(android.view.ViewGroup.LayoutParams.MATCH_PARENT, video.getLayoutParams().height);
        assertEquals(View.VISIBLE, list.getVisibility());
        StartApp.idle();
        assertTrue(list.getWidth() > 0 && StartApp.find(player.getWindow().getDecorView(), "ivLock").getWidth() > 0
                && StartApp.find(player.getWindow().getDecorView(), "ivCover").getWidth() > 0); // the fullscreen controls are laid out

        StartApp.click(player, "ivLock");
        StartApp.waitFor(() -> playing() != null && playing().endsWith("/media/episode/702.mp4"));
        assertTrue(String.valueOf(playing()), playing().endsWith("/media/episode/702.mp4"));

        StartApp.click(player, "tvNext");
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof com.alranix.drivepro.widget.speedRatePopup.MediaSpeedRatePopup);
        View faster = StartApp.find(sheet.getWindow().getDecorView(), "video_rate_4");
        StartApp.waitFor(faster::isEnabled);
        faster.performClick();
        assertEquals(1.5f, service.get().getPlaybackRate(), 0f);
        assertEquals("1.5X", ((TextView) StartApp.find(player.getWindow().getDecorView(), "tvNext")).getText().toString());
        StartApp.click(player, "ivCover");
        assertEquals(0, video.getLayoutParams().height);
        assertEquals(View.GONE, list.getVisibility());

        // 小窗: the page closes into the floating mini player, whose back-to-player mark opens the page again.
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        StartApp.click(player, "ivFull");
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(player);
        device.callActivityOnStop(player);
        device.callActivityOnDestroy(player);
        android.view.WindowManager windows = (android.view.WindowManager) player.getSystemService(android.content.Context.WINDOW_SERVICE);
        View mini = null;
        for (View window : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
            if (window.findViewById(com.alranix.drivepro.R.id.iv_float_play_page) != null) mini = window;
        }
        tap(mini, "iv_float_play_page");
        Activity again = StartApp.follow(null);
        assertTrue(again instanceof LordeRexPlayerPage && again.getIntent().getBooleanExtra("IS_FROM_FLOAT", false));
    }

    /** Next on the last episode stays there; an episode picked from the list afterwards still plays. */
    @Test
    public void nextOnTheLastEpisodeLeavesTheListPlayable() throws Exception {
        server = StartApp.serve();
        Activity player = openDrama(StartApp.home(server, "13900000004"));

        // Fullscreen shows next: episode 2 plays, two more taps reach the last (locked) episode, one more presses next there.
        StartApp.click(player, "ivCover");
        StartApp.click(player, "ivLock");
        StartApp.waitFor(() -> playing() != null && playing().endsWith("/media/episode/702.mp4"));
        for (int i = 0; i < 3; i++) StartApp.click(player, "ivLock");
        StartApp.waitFor(() -> playing() == null);
        clickEpisode(player, 1);
        StartApp.waitFor(() -> playing() != null && playing().endsWith("/media/episode/702.mp4"));
        assertTrue(String.valueOf(playing()), playing() != null && playing().endsWith("/media/episode/702.mp4"));
    }

    /** HomePage's discovery tab shows the theatre page; a drama tapped there opens the player, whose service plays episode 1. */
    private Activity openDrama(Activity home) throws Exception {
        bindable();
        StartApp.click(home, "share_tab");
        WebView theatre = ((HomePage) home).getWebView();
        assertTrue(theatre.isShown());
        shadowOf(theatre).getWebViewClient().shouldOverrideUrlLoading(theatre, "app://openPage/theatreDetails?drama_id=7");
        Activity player = StartApp.follow(home);
        StartApp.waitFor(() -> playing() != null || mobileDataAsked());
        if (mobileDataAsked()) StartApp.click(player, "tv_confirm");
        StartApp.waitFor(() -> playing() != null);
        return player;
    }

    private static void clickEpisode(Activity player, int index) {
        RecyclerView list = (RecyclerView) StartApp.find(player.getWindow().getDecorView(), "storeRv");
        assertEquals(4, list.getAdapter().getItemCount());
        // The row the adapter binds for that episode, with the click listener it sets.
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(index));
        adapter.bindViewHolder(row, index);
        row.itemView.performClick();
        StartApp.idle();
    }

    /** Taps the screen's share icon and 复制链接 in the share sheet it opens, as a finger does; the text copied (or null). */
    public static String copiedLink(Activity screen, String shareIcon) throws Exception {
        tap(screen.getWindow().getDecorView(), shareIcon);
        tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().getRootView(), "v_cope_link");
        android.content.ClipboardManager clip = (android.content.ClipboardManager) screen.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        StartApp.waitFor(clip::hasPrimaryClip);
        return clip.hasPrimaryClip() ? clip.getPrimaryClip().getItemAt(0).getText().toString() : null;
    }

    /** Taps the window at the middle of the view of that id, as a finger does: it reaches the view only if nothing covers it. */
    public static void tap(View window, String idName) {
        StartApp.idle();
        View view = StartApp.find(window, idName);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = android.os.SystemClock.uptimeMillis();
        for (int action : new int[] {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        StartApp.idle();
    }

    /** Android starts a bound service for the app; Robolectric does not, so the test does it. */
    private void bindable() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LordeRexPlayerService.class);
        service = Robolectric.buildService(LordeRexPlayerService.class, intent).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), LordeRexPlayerService.class), service.get().onBind(intent));
    }

    /** The url the player stand-in plays now. */
    private String playing() {
        Object player = service.get().player;
        if (player == null || !service.get().player.isPlaying()) return null;
        if (player instanceof app.player.AliVideoPlayer) {
            Object source = ReflectionHelpers.getField(((app.player.AliVideoPlayer) player).player, "source");
            return source == null ? null : ((com.aliyun.player.source.UrlSource) source).getUri();
        }
        return ReflectionHelpers.getField(((app.player.TencentVideoPlayer) player).player, "url");
    }

    /** Whether the player stand-in itself is running (not paused). */
    private boolean runs() {
        Object player = service.get().player;
        if (player instanceof app.player.AliVideoPlayer) return ReflectionHelpers.getField(((app.player.AliVideoPlayer) player).player, "started");
        return ((app.player.TencentVideoPlayer) player).player.isPlaying();
    }

    private static boolean mobileDataAsked() {
        return text("tv_confirm") != null && text("tv_message") != null;
    }

    /** The text of the view of that id in the dialog shown last, or null. */
    private static String text(String idName) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        int id = dialog.getContext().getResources().getIdentifier(idName, "id", dialog.getContext().getPackageName());
        View view = dialog.getWindow().getDecorView().findViewById(id);
        return view instanceof TextView ? ((TextView) view).getText().toString() : null;
    }
}
