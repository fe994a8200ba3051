/*
 * Callback contract for playback events. PlayerListenerList holds implementations and calls one
 * method per event, passing along state such as the current series and episode, seek and progress
 * times, volume, speed and quality indexes, network speed, source changes and messages.
 */
package app.player2;

import com.alranix.drivepro.model.lordeRex.Episode;
import com.alranix.drivepro.model.lordeRex.LordeRex;

public interface PlayerListener {

    void onResume();

    void onLoading();

    void onSeriesChanged(LordeRex series);

    void onPrepare();

    void onNetSpeedChanged(long speed);

    void onSwitchSource(int position, String sourceName);

    void onSeek(long time);

    void onVolumeChanged(float volume, float maxVolume);

    void onProgress(long duration, long position);

    void onSpeedChanged(int speed);

    void onQualityChanged(int quality);

    void onPause();

    void onMessage(String message);

    void onPlay();

    void onStateChanged(callback.ConfirmCallback state);

    void onStop();

    void onRelease();

    void onEpisodeChanged(int playEpisodeNum, Episode episode);

    void onComplete();

    void onStart();

}
