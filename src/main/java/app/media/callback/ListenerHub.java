/*
 * Fans media player events out to registered MediaEventListener objects. Each dispatch method
 * walks the list in order and calls the matching callback with its arguments unchanged, so one
 * dispatch reaches every listener. The list is created by the first addListener and dropped by
 * dispatchDestroy; while it is null every dispatch does nothing. A callback that adds or removes
 * listeners during a dispatch changes the list under the for-each loop, which can throw
 * ConcurrentModificationException or skip a listener.
 */
package app.media.callback;

import callback.ConfirmCallback;
import com.alranix.drivepro.model.PictureDetail;
import com.alranix.drivepro.model.SelectMedia;

import java.util.ArrayList;
import java.util.List;

public class ListenerHub {
    /**
     * Raw list of MediaEventListener objects; null before the first addListener and again after
     * dispatchDestroy.
     */
    private List listeners;

    /**
     * A null listener is ignored; remove compares with equals, so two equal listeners count as one
     * entry.
     */
    public void addListener(MediaEventListener listener) {
        if (listener == null) return;
        if (listeners == null) {
            listeners = new ArrayList();
        } else {
            // re-adding moves an existing listener to the end
            listeners.remove(listener);
        }
        listeners.add(listener);
    }

    /**
     * Does nothing when the listener is null, not registered, or no list exists yet.
     */
    public void removeListener(MediaEventListener listener) {
        if (listener == null || listeners == null) return;
        listeners.remove(listener);
    }

    /**
     * The hub neither checks nor stores the state, flag or error; they go straight to onStatus.
     */
    public void dispatchStatus(int state, boolean autoplay, String error) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onStatus(state, autoplay, error);
        }
    }

    /**
     * The same ConfirmCallback object is handed to each listener in turn.
     */
    public void dispatchEvent(ConfirmCallback event) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onEvent(event);
        }
    }

    public void dispatchRotation(int rotation) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onRotate(rotation);
        }
    }

    public void dispatchVideoSizeChanged(float width, float height) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onVideoSizeChanged(width, height);
        }
    }

    public void dispatchFullscreenChanged(boolean isFullscreen) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onFullscreenChanged(isFullscreen);
        }
    }

    public void dispatchTitleChanged(String title) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onTitleChanged(title);
        }
    }

    public void dispatchIndexChanged(int index) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onIndexChanged(index);
        }
    }

    public void dispatchPositionChanged(int position) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onPositionChanged(position);
        }
    }

    public void dispatchVolumeChanged(int volume) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onVolumeChanged(volume);
        }
    }

    public void dispatchNetSpeed(long speed) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onNetSpeedChanged(speed);
        }
    }

    public void dispatchBuffer(long buffer) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onBuffer(buffer);
        }
    }

    /**
     * Arguments stay in the order duration then position, as onRangeChanged expects.
     */
    public void dispatchRangeChanged(long duration, long position) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onRangeChanged(duration, position);
        }
    }

    public void dispatchReload() {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onReload();
        }
    }

    public void dispatchClose() {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onClose();
        }
    }

    /**
     * Listeners get onRelease but stay registered, unlike dispatchDestroy.
     */
    public void dispatchPrepareRelease() {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onRelease();
        }
    }

    public void dispatchDetailLoaded(PictureDetail detail) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onDetailLoaded(detail);
        }
    }

    public void dispatchEnd() {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onEnd();
        }
    }

    /**
     * Time goes out as a long, while dispatchPositionChanged carries an int position to
     * onPositionChanged.
     */
    public void dispatchTimeChanged(long millis) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onTimeChanged(millis);
        }
    }

    public void dispatchPause() {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onPause();
        }
    }

    /**
     * dispatchPlay and dispatchStart reach different callbacks, onPlay and onStart; the hub does
     * not tie one to the other.
     */
    public void dispatchPlay() {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onPlay();
        }
    }

    public void dispatchResume() {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onResume();
        }
    }

    public void dispatchStop() {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onStop();
        }
    }

    public void dispatchStart() {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onStart();
        }
    }

    public void dispatchMediaSelected(int index, SelectMedia selectMedia) {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onMediaSelected(index, selectMedia);
        }
    }

    public void dispatchPrepare() {
        if (listeners == null) return;
        for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
            listener.onPrepare();
        }
    }

    /**
     * Calls onDestroy on every listener, then drops the list, so later dispatches do nothing until
     * addListener starts a new list; with no list, nothing is notified.
     */
    public void dispatchDestroy() {
        if (listeners != null) {
            for (MediaEventListener listener : (List<MediaEventListener>) listeners) {
                listener.onDestroy();
            }
            listeners = null;
        }
    }
}
