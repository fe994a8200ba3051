package app.util;

import android.content.Context;
import android.media.MediaPlayer;

/**
 * Plays a short raw sound once (the feedback when a shake opens the private space).
 */
public abstract class LoadingDialog {

    /**
     * The player is released when the sound ends or fails; a sound that can't be loaded plays
     * nothing.
     */
    public static void show(Context context, int rawResId) {
        if (context == null) {
            return;
        }
        MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), rawResId);
        if (player == null) {
            return;
        }
        player.setOnCompletionListener(MediaPlayer::release);
        player.setOnErrorListener((mp, what, extra) -> {
            mp.release();
            return true;
        });
        player.start();
    }
}
