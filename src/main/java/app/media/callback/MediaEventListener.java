/*
 * Callbacks for a media player surface covering lifecycle, progress, buffering, volume, network
 * speed, layout and picture details; ListenerHub forwards each through a matching dispatch method
 * with its arguments unchanged.
 */
package app.media.callback;

import callback.ConfirmCallback;
import com.alranix.drivepro.model.PictureDetail;
import com.alranix.drivepro.model.SelectMedia;

public interface MediaEventListener {
    void onPrepare();

    void onDestroy();

    void onMediaSelected(int position, SelectMedia media);

    void onDetailLoaded(PictureDetail pictureDetail);

    void onPlay();

    void onStart();

    void onPause();

    void onResume();

    void onStop();

    void onEnd();

    void onRangeChanged(long duration, long position);

    void onTimeChanged(long position);

    void onVolumeChanged(int volume);

    void onNetSpeedChanged(long speed);

    void onBuffer(long timeStamp);

    void onStatus(int state, boolean listened, String message);

    void onEvent(ConfirmCallback callback);

    /**
     * Called by ListenerHub.dispatchPrepareRelease, which keeps listeners registered, unlike
     * onDestroy.
     */
    void onRelease();

    void onClose();

    void onReload();

    void onFullscreenChanged(boolean fullscreen);

    void onTitleChanged(String title);

    void onIndexChanged(int index);

    void onPositionChanged(int position);

    void onRotate(int orientation);

    void onVideoSizeChanged(float width, float height);
}
