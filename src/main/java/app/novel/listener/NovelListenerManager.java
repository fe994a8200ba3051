/*
 * Keeps an ordered list of NovelListener objects and fans each notification out to all of them in
 * registration order. The list is created on the first addListener and set back to null by
 * release, so every notify method does nothing before the first registration, or after release
 * until a listener is added again. notifyError and notifyErrorMessage both go through
 * notifyErrorWithMessage, which turns an error code into the message passed along.
 */
package app.novel.listener;

import com.alranix.drivepro.model.novel.Chapter;
import com.alranix.drivepro.model.novel.NovelInfo;

import java.util.ArrayList;
import java.util.List;

public class NovelListenerManager {
    /**
     * Null means no list yet or released; clearListeners keeps an empty list instead.
     */
    private List<NovelListener> listeners;

    /**
     * Removing before adding keeps one entry per listener, by equals, and moves a re-added
     * listener to the end of the notify order.
     */
    public void addListener(NovelListener listener) {
        if (listener == null) {
            return;
        }
        if (this.listeners == null) {
            this.listeners = new ArrayList<>();
        } else {
            this.listeners.remove(listener);
        }
        listeners.add(listener);
    }

    public void clearListeners() {
        if (this.listeners == null) {
            return;
        }
        listeners.clear();
    }

    /**
     * Each listener gets onRelease before the list is dropped; listeners must not add or remove
     * themselves during this or any notify loop, since the list is iterated directly.
     */
    public void release() {
        if (listeners != null) {
            for (NovelListener listener : listeners) {
                listener.onRelease();
            }
            this.listeners = null;
        }
    }

    public void notifyInfoLoaded(NovelInfo info) {
        if (listeners == null) {
            return;
        }
        for (NovelListener listener : listeners) {
            listener.onInfoLoaded(info);
        }
    }

    public void notifyPositionChanged(int pos) {
        if (listeners == null) {
            return;
        }
        for (NovelListener listener : listeners) {
            listener.onPositionChanged(pos);
        }
    }

    /**
     * Passes no message, so code 4 sent through here reaches listeners with a null message.
     */
    public void notifyError(int error) {
        notifyErrorWithMessage(error, null);
    }

    /**
     * Picks the error message for the given error code; customMessage is only used for code 4
     */
    public void notifyErrorWithMessage(int error, String customMessage) {
        if (listeners == null) {
            return;
        }
        String message;
        // Mapping: -1, 2 and 3 give an empty string, 0 and 1 give fixed texts, 4 gives the
        // caller's text, and any other code gives null.
        switch (error) {
            case -1:
            case 2:
            case 3:
                message = "";
                break;
            case 0:
                message = "暂不支持该格式";
                break;
            case 1:
                message = "文件已超过在线预览限制";
                break;
            case 4:
                message = customMessage;
                break;
            default:
                message = null;
                break;
        }
        for (NovelListener listener : listeners) {
            listener.onError(error, message);
        }
    }

    /**
     * Always reports code 4, the only code that carries the given text.
     */
    public void notifyErrorMessage(String message) {
        notifyErrorWithMessage(4, message);
    }

    public void notifyPause() {
        if (listeners == null) {
            return;
        }
        for (NovelListener listener : listeners) {
            listener.onPause();
        }
    }

    public void notifyStart() {
        if (listeners == null) {
            return;
        }
        for (NovelListener listener : listeners) {
            listener.onStart();
        }
    }

    public void notifyStop() {
        if (listeners == null) {
            return;
        }
        for (NovelListener listener : listeners) {
            listener.onStop();
        }
    }

    public void notifyChapterChanged(int pos, Chapter chapter) {
        if (listeners == null) {
            return;
        }
        for (NovelListener listener : listeners) {
            listener.onChapterChanged(pos, chapter);
        }
    }

    public void removeListener(NovelListener listener) {
        if (listener != null && listeners != null) {
            listeners.remove(listener);
        }
    }

    /**
     * Notify link ready
     */
    public void notifyLinkReady(long quqiId, String shareCode, String secondCode) {
        if (listeners == null) {
            return;
        }
        for (NovelListener listener : listeners) {
            listener.onLinkReady(quqiId, shareCode, secondCode);
        }
    }

    /**
     * Notify state changed
     */
    public void notifyStateChanged(int state, long quqiId) {
        if (listeners == null) {
            return;
        }
        for (NovelListener listener : listeners) {
            listener.onStateChanged(state, quqiId);
        }
    }

    /**
     * Notify new book opened
     */
    public void notifyBookOpened(long quqiId) {
        if (listeners == null) {
            return;
        }
        for (NovelListener listener : listeners) {
            listener.onBookOpened(quqiId);
        }
    }
}
