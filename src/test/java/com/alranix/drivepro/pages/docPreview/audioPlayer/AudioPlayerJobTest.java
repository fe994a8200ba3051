package com.alranix.drivepro.pages.docPreview.audioPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.audioplayer.notify.PlayerNotifyKeys;

import com.alranix.drivepro.StartApp;
import com.alranix.drivepro.pages.docPreview.PreviewFiles;
import com.alranix.drivepro.pages.docPreview.audioPlayer.service.AudioPlayerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import stubs.driveserver.DriveServer;

/** An audio file from the file list plays in AudioPlayerActivity through AudioPlayerService's ExoPlayer. */
@RunWith(RobolectricTestRunner.class)
public class AudioPlayerJobTest {

    private DriveServer server;
    private ServiceController<AudioPlayerService> service;

    @After
    public void tearDown() throws Exception {
        if (service != null) service.destroy();
        if (server != null) server.stop();
        StartApp.fresh();
        // The file list's cache outlives a test in the same JVM; the next test's server reuses the ids.
        org.robolectric.util.ReflectionHelpers.setStaticField(app.cache.FileCache.class, "instance", null);
    }

    /** Silent MPEG-1 layer III frames (128 kbit/s, 44.1 kHz): what ExoPlayer's Mp3Extractor reads (30 s: 29.9 s by its bit rate). */
    static byte[] mp3(double seconds) {
        int frame = 417;
        int frames = (int) Math.ceil(seconds * 44100 / 1152);
        byte[] bytes = new byte[frame * frames];
        for (int i = 0; i < frames; i++) {
            bytes[i * frame] = (byte) 0xFF;
            bytes[i * frame + 1] = (byte) 0xFB;
            bytes[i * frame + 2] = (byte) 0x90;
            bytes[i * frame + 3] = (byte) 0x64;
        }
        return bytes;
    }

    /** Android starts a bound service for the app; Robolectric does not, so the test does it. */
    ServiceController<AudioPlayerService> bindable() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AudioPlayerService.class);
        ServiceController<AudioPlayerService> controller = Robolectric.buildService(AudioPlayerService.class, intent).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), AudioPlayerService.class), controller.get().onBind(intent));
        return controller;
    }

    /** song.mp3 uploaded to "mine" plays from the list: ExoPlayer streams it from the server and the page shows its length. */
    @Test
    public void anMp3FromTheFileListPlays() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13860000011");
        PreviewFiles.upload(PreviewFiles.personalTeam(), "song.mp3", mp3(30));
        service = bindable();

        Activity player = PreviewFiles.openFromList(home, "song.mp3");
        assertTrue(player instanceof AudioPlayerActivity);
        TextView length = (TextView) StartApp.find(player.getWindow().getDecorView(), "tvListen");
        StartApp.waitFor(() -> "00:29".equals(length.getText().toString()));
        assertEquals("00:29", length.getText().toString());
        assertTrue(StartApp.find(player.getWindow().getDecorView(), "next_button").isSelected());

        // The sleep timer's button: stop after this song, shown on the button.
        assertTrue(StartApp.find(player.getWindow().getDecorView(), "lyric").getWidth() > 0); // the timer shows its icon before a timer is set
        StartApp.click(player, "lyric");
        android.view.ViewGroup options = (android.view.ViewGroup) StartApp.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "option_container");
        assertTrue(options.getChildAt(0).getHeight() > 0 && StartApp.shows(StartApp.find(options.getRootView(), "iv_close"), "取消")); // the choices and cancel are laid out with words
        for (int i = 0; i < options.getChildCount(); i++) {
            if (StartApp.shows(options.getChildAt(i), "播完当前")) options.getChildAt(i).performClick();
        }
        StartApp.idle();
        assertEquals("播完当前", ((TextView) StartApp.find(player.getWindow().getDecorView(), "lyric")).getText().toString());

        // Once the song has loaded, the play/pause button still takes a tap, which pauses.
        View playing = StartApp.find(player.getWindow().getDecorView(), "next_button");
        assertTrue(playing.isEnabled());
        playing.performClick();
        StartApp.waitFor(() -> !playing.isSelected());
        assertFalse(playing.isSelected());
    }

    /** The page's next and previous buttons step through the folder's songs (the title shows which one plays). */
    @Test
    public void nextAndPreviousStepThroughTheFolder() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13860000013");
        PreviewFiles.upload(PreviewFiles.personalTeam(), "one.mp3", mp3(30));
        PreviewFiles.upload(PreviewFiles.personalTeam(), "two.mp3", mp3(30));
        service = bindable();
        Activity player = PreviewFiles.openFromList(home, "one.mp3");
        TextView title = (TextView) StartApp.find(player.getWindow().getDecorView(), "tv_duration");
        StartApp.waitFor(() -> title.getText().toString().startsWith("one"));

        StartApp.click(player, "back");
        long stepped = System.currentTimeMillis();
        StartApp.waitFor(() -> title.getText().toString().startsWith("two"));
        assertTrue(title.getText().toString().startsWith("two"));
        // The service takes one step a second.
        StartApp.waitFor(() -> System.currentTimeMillis() - stepped > 1000);
        StartApp.click(player, "play_button");
        StartApp.waitFor(() -> title.getText().toString().startsWith("one"));
        assertTrue(title.getText().toString().startsWith("one"));
    }

    /** The media notification's play/pause button (AudioReceiver) pauses and resumes what the page shows. */
    @Test
    public void theNotificationButtonPausesAndResumes() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "13860000012");
        PreviewFiles.upload(PreviewFiles.personalTeam(), "talk.mp3", mp3(30));
        service = bindable();
        Activity player = PreviewFiles.openFromList(home, "talk.mp3");
        View playing = StartApp.find(player.getWindow().getDecorView(), "next_button");
        StartApp.waitFor(playing::isSelected);

        Intent button = new Intent(PlayerNotifyKeys.actionName).putExtra(PlayerNotifyKeys.operationExtraKey, 3);
        RuntimeEnvironment.getApplication().sendBroadcast(button);
        StartApp.waitFor(() -> !playing.isSelected());
        assertFalse(playing.isSelected());
        RuntimeEnvironment.getApplication().sendBroadcast(button);
        StartApp.waitFor(playing::isSelected);
        assertTrue(playing.isSelected());
    }
    /**
     * Leaving the page while a song plays hands it to the floating mini player (AudioFloatWidget); a tap on its
     * cover opens the page again on the same file.
     */
    @Test
    public void aSongLeftPlayingGoesOnInTheMiniPlayer() throws Exception {
        server = StartApp.serve();
        Activity home = StartApp.home(server, "15970050004");
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true);
        PreviewFiles.upload(PreviewFiles.personalTeam(), "walk.mp3", mp3(30));
        service = bindable();
        Activity player = PreviewFiles.openFromList(home, "walk.mp3");
        StartApp.waitFor(StartApp.find(player.getWindow().getDecorView(), "next_button")::isSelected);
        long node = player.getIntent().getLongExtra("NODE_ID", 0);

        player.onBackPressed();
        android.app.Instrumentation system = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation();
        system.callActivityOnPause(player);
        system.callActivityOnStop(player);
        system.callActivityOnDestroy(player);
        View mini = null;
        for (View view : ((org.robolectric.shadows.ShadowWindowManagerImpl) org.robolectric.shadow.api.Shadow.extract(
                player.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews()) {
            if (view instanceof com.alranix.drivepro.utils.floatWidget.view.FloatViewLayout) mini = view;
        }
        assertTrue(mini != null && mini.getVisibility() == View.VISIBLE);
        // It floats at its own size at the screen's edge, leaving the page under it to be used.
        StartApp.idle();
        assertTrue(mini.getWidth() > 0 && mini.getWidth() < player.getResources().getDisplayMetrics().widthPixels / 2);

        // Its play/pause (AudioFloatWidget's binding.ivNext, @id/coverImage by number) shows the pause picture and pauses.
        android.widget.ImageView play = (android.widget.ImageView) StartApp.find(mini, "coverImage");
        assertTrue(play.isSelected() && play.getDrawable() != null);
        play.performClick();
        StartApp.waitFor(() -> !play.isSelected());
        assertFalse(play.isSelected());
        // The spinning cover (AudioFloatWidget's ivPlay) opens the player again.
        StartApp.find(mini, "ivNext").performClick();
        Activity again = StartApp.follow(null);
        assertTrue(again instanceof AudioPlayerActivity);
        assertTrue(node != 0);
        assertEquals(node, again.getIntent().getLongExtra("NODE_ID", 0));
    }
}
