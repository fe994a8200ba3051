package com.alranix.drivepro.pages.audioBook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.TextView;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.TestPage;
import com.alranix.drivepro.pages.audioBook.service.AudioBookService;
import com.alranix.drivepro.pages.lordeRex.LordeRexJobTest;
import com.alranix.drivepro.utils.bookreader.activities.NovelReaderPage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stubs.driveserver.DriveServer;

/**
 * The novel reader and the audiobook, opened from TestPage (the only screen listing them; nothing in the app
 * opens TestPage, so the test starts it after login).
 */
@RunWith(RobolectricTestRunner.class)
public class NovelAndAudioBookJobTest {

    private DriveServer server;
    private ServiceController<AudioBookService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        if (server != null) server.stop();
        StartApp.fresh();
    }

    /** The novel's file, downloaded from the server, holds the chapters the account may read; the title shows; its link is shared. */
    @Test
    public void aNovelOpensWithTheServersText() throws Exception {
        server = StartApp.serve();
        StartApp.home(server, "13910000001");
        Activity reader = StartApp.click(Robolectric.buildActivity(TestPage.class).setup().get(), "firstText");
        assertTrue(reader instanceof NovelReaderPage);

        File book = new File(app.env.FileUtils.getValidPath(app.env.FileUtils.getEBookCacheDir(reader), "explore_novel_3", false) + ".txt");
        StartApp.waitFor(book::exists);
        String text = new String(Files.readAllBytes(book.toPath()), StandardCharsets.UTF_8);
        assertTrue(text.contains("雨下了一整夜，青石板上积满了水。"));
        assertTrue(text.contains("清晨，一位撑伞的客人敲响了木门。"));
        assertTrue(!text.contains("抽屉深处"));
        Object content = org.robolectric.util.ReflectionHelpers.getField(
                org.robolectric.util.ReflectionHelpers.getField(reader, "binding"), "content");
        TextView title = org.robolectric.util.ReflectionHelpers.getField(content, "tvTitle");
        assertTrue(title.getText().toString().startsWith("雨巷旧事"));

        // A tap closes the first-time guide, one in the page's middle shows its bar, whose right icon opens the share
        // sheet; 复制链接 copies the novel's link that the server gives.
        android.view.View window = reader.getWindow().getDecorView();
        StartApp.waitFor(StartApp.find(window, "guideLayout")::isShown);
        LordeRexJobTest.tap(window, "guideLayout");
        LordeRexJobTest.tap(window, "readerView");
        String link = LordeRexJobTest.copiedLink(reader, "secondIcon");
        assertTrue(link, String.valueOf(link).matches("来星河网盘，畅读全本小说： http://.*/front/app/novel/share\\?id=3&from=\\d+"));
    }

    /** A novel that finishes loading while the reader is in the background shows when the user comes back. */
    @Test
    public void aNovelLoadedInTheBackgroundShowsOnReturn() throws Exception {
        server = StartApp.serve();
        StartApp.home(server, "13910000004");
        Activity reader = StartApp.click(Robolectric.buildActivity(TestPage.class).setup().get(), "firstText");
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(reader);
        system.callActivityOnStop(reader);
        StartApp.waitFor(() -> org.robolectric.util.ReflectionHelpers.getField(reader, "bookSession") != null);
        android.view.View loading = StartApp.find(StartApp.find(reader.getWindow().getDecorView(), "docUnableView"), "ad_container"); // the loading overlay's content
        assertEquals(android.view.View.VISIBLE, loading.getVisibility());

        system.callActivityOnRestart(reader);
        system.callActivityOnStart(reader);
        system.callActivityOnResume(reader);
        StartApp.idle();
        assertEquals(android.view.View.GONE, loading.getVisibility());
        assertTrue(StartApp.find(reader.getWindow().getDecorView(), "guideLayout").isShown());
    }

    /** Android starts a bound service for the app; Robolectric does not, so the test does it. */
    ServiceController<AudioBookService> bindable() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioBookService.class);
        ServiceController<AudioBookService> controller = Robolectric.buildService(AudioBookService.class, intent).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioBookService.class), controller.get().onBind(intent));
        return controller;
    }

    /** The audiobook's first track streams from the server and plays; the page shows its chapter; its link is shared. */
    @Test
    public void anAudioBookPlaysTheServersTrack() throws Exception {
        server = StartApp.serve();
        StartApp.home(server, "13910000002");
        service = bindable();
        Activity page = StartApp.click(Robolectric.buildActivity(TestPage.class).setup().get(), "secondText_2");
        assertTrue(page instanceof AudioBookPage);

        android.view.View play = StartApp.find(page.getWindow().getDecorView(), "play_button");
        StartApp.waitFor(play::isSelected);
        assertTrue(play.isSelected());
        assertEquals("第1集", ((TextView) StartApp.find(page.getWindow().getDecorView(), "tvTitle")).getText().toString());

        // The toolbar's share icon opens the share sheet; 复制链接 copies the audiobook's link that the server gives.
        String link = LordeRexJobTest.copiedLink(page, "iv_right_icon");
        assertTrue(link, String.valueOf(link).matches("来星河网盘，畅读全本小说： http://.*/front/app/audio/share\\?id=2&from=\\d+"));
    }

    /** The page's skip buttons move the playing track 10 s forward and back (ExoPlayer's position). */
    @Test
    public void theSkipButtonsMoveThePosition() throws Exception {
        server = StartApp.serve();
        StartApp.home(server, "15970050002");
        service = bindable();
        Activity page = StartApp.click(Robolectric.buildActivity(TestPage.class).setup().get(), "secondText_2");
        android.view.View play = StartApp.find(page.getWindow().getDecorView(), "play_button");
        StartApp.waitFor(play::isSelected);
        com.google.android.exoplayer2.ExoPlayer player = org.robolectric.util.ReflectionHelpers.getField(service.get(), "player");
        long start = player.getCurrentPosition();

        StartApp.click(page, "share_button");
        // The page seeks once the taps have stopped for half a second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        StartApp.waitFor(() -> player.getCurrentPosition() >= start + 10_000);
        long later = player.getCurrentPosition();
        assertTrue(later + " after " + start, later >= start + 10_000);
        StartApp.click(page, "lyric");
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        StartApp.waitFor(() -> player.getCurrentPosition() < later - 9_000);
        assertTrue(player.getCurrentPosition() + " after " + later, player.getCurrentPosition() < later - 9_000);
    }

    /** The next and previous chapter buttons play the book's other chapter. */
    @Test
    public void theChapterButtonsChangeTheChapter() throws Exception {
        server = StartApp.serve();
        StartApp.home(server, "15970050005");
        service = bindable();
        Activity page = StartApp.click(Robolectric.buildActivity(TestPage.class).setup().get(), "secondText_2");
        android.view.View play = StartApp.find(page.getWindow().getDecorView(), "play_button");
        TextView chapter = (TextView) StartApp.find(page.getWindow().getDecorView(), "tvTitle");
        StartApp.waitFor(play::isSelected);

        StartApp.click(page, "next_button");
        StartApp.waitFor(() -> "第2集".equals(chapter.getText().toString()) && play.isSelected());
        assertEquals("第2集", chapter.getText().toString());
        assertTrue(play.isSelected());
        // The service takes one chapter tap a second (a real-time throttle).
        long tapped = System.currentTimeMillis();
        StartApp.waitFor(() -> System.currentTimeMillis() - tapped > 1100);
        StartApp.click(page, "download_button");
        StartApp.waitFor(() -> "第1集".equals(chapter.getText().toString()) && play.isSelected());
        assertEquals("第1集", chapter.getText().toString());
    }

    /** A star VIP picks 2x in the speed sheet (the "语速" label): ExoPlayer plays at 2x and the label says so. */
    @Test
    public void aChosenSpeedIsThePlayersSpeed() throws Exception {
        server = StartApp.serve();
        server.setVip("15970090011", 4);
        StartApp.home(server, "15970090011");
        service = bindable();
        Activity page = StartApp.click(Robolectric.buildActivity(TestPage.class).setup().get(), "secondText_2");
        StartApp.waitFor(StartApp.find(page.getWindow().getDecorView(), "play_button")::isSelected);
        com.google.android.exoplayer2.ExoPlayer player = org.robolectric.util.ReflectionHelpers.getField(service.get(), "player");

        StartApp.click(page, "tvAuthor");
        android.app.Dialog sheet = shown(com.alranix.drivepro.widget.speedRatePopup.MediaSpeedRatePopup.class);
        android.view.View faster = StartApp.find(sheet.getWindow().getDecorView(), "video_rate_4");
        // The sheet offers the faster speeds once the server has answered the account's level.
        StartApp.waitFor(faster::isEnabled);
        faster.performClick();

        assertEquals(2f, player.getPlaybackParameters().speed, 0f);
        assertEquals("语速2x", ((TextView) StartApp.find(page.getWindow().getDecorView(), "tvAuthor")).getText().toString());
    }

    /** A sleep timer of 30 minutes counts down on the page and pauses the book when it runs out. */
    @Test
    public void theSleepTimerPausesTheBook() throws Exception {
        server = StartApp.serve();
        StartApp.home(server, "15970090012");
        service = bindable();
        Activity page = StartApp.click(Robolectric.buildActivity(TestPage.class).setup().get(), "secondText_2");
        android.view.View play = StartApp.find(page.getWindow().getDecorView(), "play_button");
        StartApp.waitFor(play::isSelected);
        com.google.android.exoplayer2.ExoPlayer player = org.robolectric.util.ReflectionHelpers.getField(service.get(), "player");
        TextView timer = (TextView) StartApp.find(page.getWindow().getDecorView(), "tvRate");

        StartApp.click(page, "tvRate");
        android.app.Dialog sheet = shown(com.alranix.drivepro.widget.audioAutoStopPopup.AudioAutoStopPopup.class);
        android.view.ViewGroup options = (android.view.ViewGroup) StartApp.find(sheet.getWindow().getDecorView(), "option_container");
        for (int i = 0; i < options.getChildCount(); i++) {
            if (((TextView) options.getChildAt(i)).getText().toString().equals("30分钟")) options.getChildAt(i).performClick();
        }
        assertEquals("30:00", timer.getText().toString());
        assertTrue(player.getPlayWhenReady());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(10));
        assertTrue(timer.getText().toString(), timer.getText().toString().matches("[12]\\d:\\d\\d"));
        assertTrue(player.getPlayWhenReady());

        // The countdown runs on the main looper's clock (other threads may move that clock too, so it is not exact).
        for (int minute = 0; minute < 40 && !"定时关闭".equals(timer.getText().toString()); minute++) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(1));
        }
        assertEquals("定时关闭", timer.getText().toString());
        assertTrue(!player.getPlayWhenReady());
        assertTrue(!play.isSelected());
    }

    /**
     * Leaving the page while the book plays hands it to the floating mini player (FloatViewFactory); a tap on the
     * mini player's cover opens the page again on the same book, and the mini player goes away.
     */
    @Test
    public void aBookLeftPlayingGoesOnInTheMiniPlayer() throws Exception {
        server = StartApp.serve();
        StartApp.home(server, "15970050003");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        service = bindable();
        Activity tests = Robolectric.buildActivity(TestPage.class).setup().get();
        StartApp.find(tests.getWindow().getDecorView(), "secondText_2").performClick();
        org.robolectric.android.controller.ActivityController<AudioBookPage> page = Robolectric.buildActivity(
                AudioBookPage.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        android.view.View play = StartApp.find(page.get().getWindow().getDecorView(), "play_button");
        StartApp.waitFor(play::isSelected);

        page.get().onBackPressed();
        page.pause().stop().destroy();
        android.view.View mini = miniPlayer();
        assertTrue(mini != null && mini.getVisibility() == android.view.View.VISIBLE);
        assertTrue(service.get().isNotPaused());

        StartApp.find(mini, "coverImage").performClick();
        Activity again = StartApp.follow(null);
        assertTrue(again instanceof AudioBookPage);
        assertEquals(2L, again.getIntent().getLongExtra("QUQI_ID", 0));
        assertEquals("第1集", ((TextView) StartApp.find(again.getWindow().getDecorView(), "tvTitle")).getText().toString());
        StartApp.waitFor(() -> miniPlayer() == null);
        assertEquals(null, miniPlayer());
    }

    /** The showing dialog of that type (the page may have shown others, such as the overlay permission's). */
    private static android.app.Dialog shown(Class<? extends android.app.Dialog> type) {
        for (android.app.Dialog dialog : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) return dialog;
        }
        throw new AssertionError("no " + type.getSimpleName() + " showing");
    }

    /** The floating mini player among the views the app added to the window manager. */
    private static android.view.View miniPlayer() {
        android.view.WindowManager windows = (android.view.WindowManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE);
        for (android.view.View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(windows)).getViews()) {
            if (view instanceof com.alranix.drivepro.utils.floatWidget.view.FloatViewLayout) return view;
        }
        return null;
    }

    /** The listener left off at chapter 3, which this account never redeemed: the server refuses its track and the page says so. */
    @Test
    public void aLockedChapterIsRefused() throws Exception {
        server = StartApp.serve();
        StartApp.home(server, "13910000003");
        progress.PlayProgressStore.saveLastChapter(2, 2);
        service = bindable();
        Activity page = StartApp.click(Robolectric.buildActivity(TestPage.class).setup().get(), "secondText_2");

        TextView message = (TextView) StartApp.find(page.getWindow().getDecorView(), "tvListen");
        StartApp.waitFor(() -> "该内容未解锁，请先兑换".equals(message.getText().toString()));
        assertEquals("该内容未解锁，请先兑换", message.getText().toString());
        assertEquals("第3集", ((TextView) StartApp.find(page.getWindow().getDecorView(), "tvTitle")).getText().toString());
        assertTrue(!StartApp.find(page.getWindow().getDecorView(), "play_button").isSelected());
    }
}
