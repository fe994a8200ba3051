/*
 * Keeps an ordered set of PlayerListener objects and fans each player event out to them. Every
 * notify method calls the matching callback on each registered listener in registration order,
 * with its arguments passed unchanged. The list is created lazily on the first addListener and set
 * back to null by release. Every notify method returns at once while the list is null, so events
 * sent before any registration or after release reach no listener.
 */
package app.player2;

import com.alranix.drivepro.model.lordeRex.Episode;
import com.alranix.drivepro.model.lordeRex.LordeRex;

import java.util.ArrayList;
import java.util.List;

public class PlayerListenerList {


    /**
     * Raw List of PlayerListener. It is null until the first addListener and again after release,
     * and every other method checks for that state.
     */
    private List listeners;

    /**
     * Null listeners are ignored. An existing entry is removed before it is re-added, so a
     * listener is never held twice and registering it again moves it to the end of the
     * notification order.
     */
    public void addListener(PlayerListener listener) {
        if (listener == null) {
            return;
        }

        if (listeners == null) {
            listeners = new ArrayList<>();
        } else {
            listeners.remove(listener);
        }

        listeners.add(listener);
    }

    /**
     * Sends onRelease to every listener, then drops the whole list. A later addListener starts a
     * fresh list, and notifies sent before that reach no listener.
     */
    public void release() {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onRelease();
        }
        this.listeners = null;
    }

    /**
     * This method and every notify method below iterate the live ArrayList. Callbacks must not add
     * or remove listeners while the loop runs, because a structural change can make the iterator
     * throw ConcurrentModificationException.
     */
    public void notifyPrepare() {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onPrepare();
        }
    }

    public void notifySeriesChanged(LordeRex series) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onSeriesChanged(series);
        }
    }

    public void notifyEpisodeChanged(int playEpisodeNum, Episode episode) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onEpisodeChanged(playEpisodeNum, episode);
        }
    }

    public void notifyLoading() {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onLoading();
        }
    }

    public void notifyComplete() {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onComplete();
        }
    }

    public void notifyResume() {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onResume();
        }
    }

    public void notifyPause() {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onPause();
        }
    }

    public void notifyStart() {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onStart();
        }
    }

    public void notifyStop() {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onStop();
        }
    }

    /**
     * Does nothing for a null listener or while the list is null, that is, before the first add or
     * after release.
     */
    public void removeListener(PlayerListener listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Passes the index and string straight through as the position and sourceName arguments of
     * onSwitchSource.
     */
    public void notifySwitchSource(int selectedIndex, String playAddress) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onSwitchSource(selectedIndex, playAddress);
        }
    }

    /**
     * Forwards the ConfirmCallback object itself as the state value, with no check on it.
     */
    public void notifyStateChanged(callback.ConfirmCallback state) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onStateChanged(state);
        }
    }

    public void notifyMessage(String message) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onMessage(message);
        }
    }

    public void notifyPlay() {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onPlay();
        }
    }

    public void notifyQualityChanged(int selectedIndex) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onQualityChanged(selectedIndex);
        }
    }

    public void notifySeek(long currentPosition) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onSeek(currentPosition);
        }
    }

    /**
     * Duration and position go out in that order, matching onProgress(duration, position).
     */
    public void notifyProgress(final long duration, final long position) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onProgress(duration, position);
        }
    }

    public void notifyNetSpeed(long speed) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onNetSpeedChanged(speed);
        }
    }

    /**
     * Sends the current volume first and the maximum second, in the same order as onVolumeChanged.
     */
    public void notifyVolume(float nowVolume, float maxVolume) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onVolumeChanged(nowVolume, maxVolume);
        }
    }

    /**
     * Sends the index it receives to onSpeedChanged as is.
     */
    public void notifySpeed(int index) {
        if (listeners == null) {
            return;
        }
        for (PlayerListener listener : (List<PlayerListener>) listeners) {
            listener.onSpeedChanged(index);
        }
    }

}
