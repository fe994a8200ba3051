package com.alranix.drivepro.pages.docPreview.videoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.docPreview.PreviewFiles;
import com.alranix.drivepro.pages.docPreview.videoPlayer.service.VideoPlayerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.driveserver.DriveServer;

/** A video from the file list plays in VideoPlayerActivity through VideoPlayerService and the server's play url. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerJobTest {

    private DriveServer server;
    private ServiceController<VideoPlayerService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        if (server != null) server.stop();
        StartApp.fresh();
        org.robolectric.util.ReflectionHelpers.setStaticField(app.cache.FileCache.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(app.norlalio.NorlaLioManager.class, "instance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(app.floatwindow.FloatWindow.class, "instances", null);
    }

    /** Android starts a bound service for the app; Robolectric does not, so the test does it. */
    ServiceController<VideoPlayerService> bindable() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayerService.class);
        ServiceController<VideoPlayerService> controller = Robolectric.buildService(VideoPlayerService.class, intent).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), VideoPlayerService.class), controller.get().onBind(intent));
        return controller;
    }

    /** The video's cover (the stand-in's frame of a video is its bytes, here a picture) covers the video area until it plays. */
    @Test
    public void anMp4FromTheFileListPlays() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13860000021");
        PreviewFiles.upload(PreviewFiles.personalTeam(), "clip.mp4", PreviewFiles.png(320, 180));
        service = bindable();

        Activity player = PreviewFiles.openFromList(home, "clip.mp4");
        assertTrue(player instanceof VideoPlayerActivity);
        // On mobile data the page asks first, its cover over the video area behind; the user chooses to go on playing.
        StartApp.waitFor(() -> "当前非wifi环境，继续播放视频需耗费流量".equals(dialogMessage()));
        android.view.View cover = StartApp.find(player.getWindow().getDecorView(), "imageViewB");
        StartApp.waitFor(() -> ((android.widget.ImageView) cover).getDrawable() != null);
        assertEquals(android.view.View.VISIBLE, cover.getVisibility());
        assertTrue(((android.widget.ImageView) cover).getDrawable() != null);
        assertEquals(((android.view.View) cover.getParent()).getWidth(), cover.getWidth());
        assertEquals(((android.view.View) cover.getParent()).getHeight(), cover.getHeight());
        StartApp.click(player, "tv_confirm");
        StartApp.waitFor(() -> service.get().player.isPlaying() && cover.getVisibility() == android.view.View.GONE);

        assertTrue(service.get().player.isPlaying());
        assertEquals(android.view.View.GONE, cover.getVisibility());
        Object source = org.robolectric.util.ReflectionHelpers.getField(((app.player.AliVideoPlayer) service.get().player).player, "source");
        String url = ((com.aliyun.player.source.UrlSource) source).getUri();
        assertTrue(url, url.contains("/api/doc/getDownload?quqi_id=" + PreviewFiles.personalTeam()));

        // The player buffers (the stand-in never does, so its loading listener is called as a player calls it): the mark shows, and goes once it plays on.
        com.aliyun.player.IPlayer.OnLoadingStatusListener loading = org.robolectric.util.ReflectionHelpers.getField(
                ((app.player.AliVideoPlayer) service.get().player).player, "onLoadingStatusListener");
        android.view.View mark = StartApp.find(player.getWindow().getDecorView(), "relativeLayoutB");
        loading.onLoadingBegin();
        StartApp.idle();
        assertEquals(android.view.View.VISIBLE, mark.getVisibility());
        assertEquals("0kb/s", ((android.widget.TextView) StartApp.find(mark, "textViewJ")).getText().toString());
        loading.onLoadingEnd();
        StartApp.idle();
        assertEquals(android.view.View.GONE, mark.getVisibility());
    }

    /** The page's play list holds the folder's videos; picking another plays it from its own url. */
    @Test
    public void anotherVideoOfTheFolderPlaysFromThePlayList() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13860000022");
        PreviewFiles.upload(PreviewFiles.personalTeam(), "a.mp4", new byte[4096]);
        PreviewFiles.upload(PreviewFiles.personalTeam(), "b.mp4", new byte[8192]);
        service = bindable();
        Activity player = PreviewFiles.openFromList(home, "a.mp4");
        StartApp.waitFor(() -> dialogMessage() != null && dialogMessage().contains("wifi"));
        StartApp.click(player, "tv_confirm");
        StartApp.waitFor(() -> service.get().player.isPlaying());
        String first = playing();

        StartApp.click(player, "llList");
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        androidx.recyclerview.widget.RecyclerView list =
                (androidx.recyclerview.widget.RecyclerView) StartApp.find(popup.getContentView(), "rcv_list");
        StartApp.idle();
        assertEquals(android.view.View.VISIBLE, StartApp.find(popup.getContentView(), "tv_cancel").getVisibility()); // portrait's sheet can be closed
        assertTrue(list.getHeight() > 0); // the popup gives the list the room between its title and the auto-play row
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        assertEquals(2, list.getAdapter().getItemCount());
        for (int i = 0; i < list.getChildCount(); i++) {
            android.widget.TextView name = (android.widget.TextView) StartApp.find(list.getChildAt(i), "tv_file_name");
            if (name.getText().toString().startsWith("b")) list.getChildAt(i).performClick();
        }
        StartApp.waitFor(() -> service.get().player.isPlaying() && !first.equals(playing()));

        assertTrue(playing(), playing() != null && !first.equals(playing()));
    }

    /** A star VIP (test-only setVip) picks 1.5x in the page's speed sheet: the player plays at 1.5x and the button says so. */
    @Test
    public void aChosenSpeedIsThePlayersRate() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "15970050001");
        server.setVip("15970050001", 4);
        PreviewFiles.upload(PreviewFiles.personalTeam(), "talk.mp4", new byte[4096]);
        service = bindable();
        Activity player = PreviewFiles.openFromList(home, "talk.mp4");
        StartApp.waitFor(() -> dialogMessage() != null && dialogMessage().contains("wifi"));
        StartApp.click(player, "tv_confirm");
        StartApp.waitFor(() -> service.get().player.isPlaying());

        StartApp.click(player, "textViewG");
        android.app.Dialog sheet = null;
        for (android.app.Dialog shown : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (shown instanceof com.alranix.drivepro.widget.speedRatePopup.MediaSpeedRatePopup) sheet = shown;
        }
        android.view.View faster = StartApp.find(sheet.getWindow().getDecorView(), "video_rate_4");
        // The sheet offers the faster speeds once the server has answered the account's level.
        StartApp.waitFor(faster::isEnabled);
        faster.performClick();

        assertEquals(1.5f, ((app.player.AliVideoPlayer) service.get().player).player.getSpeed(), 0f);
        assertEquals("1.5X", ((android.widget.TextView) StartApp.find(player.getWindow().getDecorView(), "textViewG")).getText().toString());
    }

    /** Logs in (a star VIP when vip is 4), opens the video (others beside it) from the file list, goes on past the not-on-wifi question and waits until it plays. */
    private Activity playing(String phone, String name, int vip, String... others) throws Exception {
        if (vip > 0) server.setVip(phone, vip);
        Activity home = StartApp.home(server, phone);
        // HomePage asks the server for the account's level as it opens.
        StartApp.waitFor(() -> app.session.AccountManager.getInstance().getVipType() == vip);
        assertEquals(vip, app.session.AccountManager.getInstance().getVipType());
        PreviewFiles.upload(PreviewFiles.personalTeam(), name, new byte[4096]);
        for (String other : others) PreviewFiles.upload(PreviewFiles.personalTeam(), other, new byte[4096]);
        service = bindable();
        Activity player = PreviewFiles.openFromList(home, name);
        StartApp.waitFor(() -> dialogMessage() != null && dialogMessage().contains("wifi"));
        StartApp.click(player, "tv_confirm");
        StartApp.waitFor(() -> service.get().player.isPlaying());
        return player;
    }

    /**
     * The picture-in-picture button hands the playing video to the floating player (NorlaLioView) as the page
     * closes; the floating player's full-screen button opens the page again on the same video, and the float goes.
     */
    @Test
    public void pictureInPictureFloatsAndReturnsToThePage() throws Exception {
        server = StartApp.serve();
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        Activity player = playing("15970090001", "float.mp4", 0);
        String url = playing();

        StartApp.click(player, "imageViewF");
        assertTrue(player.isFinishing());
        android.app.Instrumentation device = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(player);
        device.callActivityOnStop(player);
        device.callActivityOnDestroy(player);
        android.view.View floating = floatingPlayer();
        assertTrue(floating != null && floating.getVisibility() == android.view.View.VISIBLE);
        assertTrue(service.get().player.isPlaying());

        StartApp.find(floating, "fullscreen_toggle").performClick();
        Activity again = StartApp.follow(null);
        assertTrue(again instanceof VideoPlayerActivity);
        assertTrue(again.getIntent().getBooleanExtra("IS_FROM_FLOAT", false));
        assertEquals(null, floatingPlayer());
        assertEquals(url, playing());
        assertTrue(service.get().player.isPlaying());
        // No loading mark over the playing video on the page it came back to.
        StartApp.idle();
        assertEquals(android.view.View.GONE, StartApp.find(again.getWindow().getDecorView(), "relativeLayoutB").getVisibility());
    }

    /** A star VIP switches the video to audio mode (the service plays its sound track) and back to video. */
    @Test
    public void aStarVipListensToTheVideoAndSwitchesBack() throws Exception {
        server = StartApp.serve();
        Activity player = playing("15970090002", "song.mp4", 4);
        android.view.View videoMode = StartApp.find(player.getWindow().getDecorView(), "thirdIcon_2");
        StartApp.waitFor(() -> StartApp.find(player.getWindow().getDecorView(), "fourthIcon").isEnabled());

        StartApp.click(player, "fourthIcon");
        assertTrue(service.get().isAutoPlay());
        // The sound track's url comes from the server (/api/v2/vod/getAudioUrl) and the player plays it.
        StartApp.waitFor(() -> service.get().getCurrentPicture().audioUrl != null && service.get().player.isPlaying());
        assertEquals(service.get().getCurrentPicture().audioUrl, playing());
        assertTrue(service.get().player.isPlaying());
        assertEquals(android.view.View.VISIBLE, videoMode.getVisibility());
        assertEquals(android.view.View.GONE, StartApp.find(player.getWindow().getDecorView(), "fourthIcon").getVisibility());

        StartApp.click(player, "thirdIcon_2");
        assertTrue(!service.get().isAutoPlay());
        assertEquals(android.view.View.GONE, videoMode.getVisibility());
        // 音频模式 is offered again and can be chosen a second time.
        assertEquals(android.view.View.VISIBLE, StartApp.find(player.getWindow().getDecorView(), "fourthIcon").getVisibility());
        StartApp.click(player, "fourthIcon");
        assertTrue(service.get().isAutoPlay());
    }

    /** At a video's end the close mark of "3s 后播放下一个" stops the countdown; the mark beside 重播 plays the folder's next video, and goes. */
    @Test
    public void theEndTipClosesAndTheNextMarkPlaysTheNextVideo() throws Exception {
        server = StartApp.serve();
        Activity player = playing("15970130001", "a.mp4", 0, "b.mp4");
        String first = playing();
        android.view.View tip = StartApp.find(player.getWindow().getDecorView(), "linearLayoutC");
        StartApp.waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return tip.getVisibility() == android.view.View.VISIBLE;
        });

        StartApp.click(player, "iv_close_3s_tip");
        assertEquals(android.view.View.GONE, tip.getVisibility());
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertEquals(first, playing());
        StartApp.click(player, "next_button");
        StartApp.waitFor(() -> service.get().player.isPlaying() && !first.equals(playing()));
        assertTrue(playing(), service.get().player.isPlaying() && !first.equals(playing()));
        // The next mark goes with 重播, the end view of the video that ended.
        assertEquals(android.view.View.GONE, StartApp.find(player.getWindow().getDecorView(), "next_button").getVisibility());
    }

    /** Audio mode is for star VIPs: anyone else gets the upgrade question and the video stays a video. */
    @Test
    public void audioModeIsRefusedToOthers() throws Exception {
        server = StartApp.serve();
        Activity player = playing("15970090003", "clip.mp4", 0);
        StartApp.waitFor(() -> StartApp.find(player.getWindow().getDecorView(), "fourthIcon").isEnabled());

        StartApp.click(player, "fourthIcon");
        assertTrue(dialogMessage(), dialogMessage() != null && dialogMessage().startsWith("音频模式仅面向星耀会员开放"));
        assertTrue(!service.get().isAutoPlay());
    }

    /**
     * While the video plays (the player reports its position) the page's play button pauses it: the player is
     * paused, its position stands still and the button offers play; a second tap plays on from there.
     */
    @Test
    public void thePlayButtonPausesAndPlaysOn() throws Exception {
        server = StartApp.serve();
        Activity player = playing("15970120001", "pause.mp4", 0);
        com.aliyun.player.AliPlayer ali = ((app.player.AliVideoPlayer) service.get().player).player;
        StartApp.waitFor(() -> {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            return service.get().playPosition >= 2;
        });
        assertEquals("intro_video_pause", playButton(player));

        StartApp.click(player, "imageViewJ");
        assertEquals(com.aliyun.player.IPlayer.paused, (int) org.robolectric.util.ReflectionHelpers.getField(ali, "state"));
        assertEquals("intro_video_play", playButton(player));
        long at = ali.getCurrentPosition();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertEquals(at, ali.getCurrentPosition());

        StartApp.click(player, "imageViewJ");
        assertEquals(com.aliyun.player.IPlayer.started, (int) org.robolectric.util.ReflectionHelpers.getField(ali, "state"));
        assertEquals("intro_video_pause", playButton(player));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertTrue(ali.getCurrentPosition() >= at + 3000);
        // The page's position follows the player's reports (every 500 ms).
        assertTrue(service.get().playPosition >= (at + 2500) / 1000);
    }

    /** The name of the image the page's centre play button shows. */
    private static String playButton(Activity player) {
        android.widget.ImageView button = (android.widget.ImageView) StartApp.find(player.getWindow().getDecorView(), "imageViewJ");
        return player.getResources().getResourceEntryName(shadowOf(button.getDrawable()).getCreatedFromResId());
    }

    /** The floating video player among the views the app added to the window manager, or null. */
    private static android.view.View floatingPlayer() {
        android.view.WindowManager windows = (android.view.WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        for (android.view.View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
            int id = view.getResources().getIdentifier("fullscreen_toggle", "id", view.getContext().getPackageName());
            if (view.findViewById(id) != null) return view;
        }
        return null;
    }

    /** The url the player (the Aliyun stand-in) was given. */
    private String playing() {
        Object source = org.robolectric.util.ReflectionHelpers.getField(((app.player.AliVideoPlayer) service.get().player).player, "source");
        return source == null ? null : ((com.aliyun.player.source.UrlSource) source).getUri();
    }

    private static String dialogMessage() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return null;
        int id = dialog.getContext().getResources().getIdentifier("tv_message", "id", dialog.getContext().getPackageName());
        android.view.View message = dialog.getWindow().getDecorView().findViewById(id);
        return message == null ? null : ((android.widget.TextView) message).getText().toString();
    }
}
