/*
 * Fans media and document player events out to a list of MediaListener objects, each notify method
 * calling the matching callback on every listener in insertion order. The list is created by the
 * first addListener call and dropped by release, so every notify method does nothing before that
 * call or after release. notifyError turns an error code into the message the listeners receive.
 */
package player;

import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.SelectMedia;

import java.util.ArrayList;
import java.util.List;

public class MediaEventDispatcher {
    /**
     * Stays null until a listener is added and goes back to null after release; each method checks
     * for that before using it.
     */
    private List<MediaListener> listeners;

    /**
     * Removing before adding means a listener that is already registered is moved to the end
     * instead of being added twice.
     */
    public void addListener(MediaListener l) {
        if (l == null) {
            return;
        }
        if (listeners == null) {
            listeners = new ArrayList<>();
        } else {
            listeners.remove(l);
        }
        listeners.add(l);
    }

    public void clearListeners() {
        if (listeners == null) {
            return;
        }
        listeners.clear();
    }

    public void notifyReady() {
        if (listeners == null) {
            return;
        }
        // The list is iterated directly, so a callback that adds or removes a listener during a
        // notification would change the list while the loop runs.
        for (MediaListener l : listeners) {
            l.onReady();
        }
    }

    /**
     * Each listener gets onRelease once, and then the whole list is discarded rather than cleared.
     * A later addListener starts a new empty list.
     */
    public void release() {
        if (listeners != null) {
            for (MediaListener l : listeners) {
                l.onRelease();
            }
            listeners = null;
        }
    }

    public void notifyDetail(DocDetail docDetail) {
        if (listeners == null) {
            return;
        }
        for (MediaListener l : listeners) {
            l.onDetail(docDetail);
        }
    }

    public void notifyPageChanged(int pageIndex) {
        if (listeners == null) {
            return;
        }
        for (MediaListener l : listeners) {
            l.onPageChanged(pageIndex);
        }
    }

    public void notifyErrorCode(int errorCode) {
        notifyError(errorCode, null);
    }

    /**
     * The code picks the message, not the caller: -1 gives an empty string and codes 0 to 3 give
     * fixed built-in texts, all ignoring the message argument. Code 4 passes the caller's text
     * through, and any other code sends null. For example, notifyError(7, "x") delivers (7, null),
     * and notifyErrorCode(2) delivers code 2 with its built-in text.
     */
    public void notifyError(int errorCode, String message) {
        if (listeners == null) {
            return;
        }
        switch (errorCode) {
            case -1:
                message = "";
                break;
            case 0:
                message = "暂不支持该格式";
                break;
            case 1:
                message = "文件已超过在线预览限制";
                break;
            case 2:
                message = "无网络链接，请检查网络";
                break;
            case 3:
                message = "播放失败";
                break;
            case 4:
                // keeps the caller's message
                break;
            default:
                message = null;
                break;
        }
        for (MediaListener l : listeners) {
            l.onError(errorCode, message);
        }
    }

    /**
     * Routing through code 4 is the only way the given text reaches listeners unchanged.
     */
    public void notifyPlaybackError(String e) {
        notifyError(4, e);
    }

    public void notifyPause() {
        if (listeners == null) {
            return;
        }
        for (MediaListener l : listeners) {
            l.onPause();
        }
    }

    public void notifyStart() {
        if (listeners == null) {
            return;
        }
        for (MediaListener l : listeners) {
            l.onStart();
        }
    }

    public void notifyStop() {
        if (listeners == null) {
            return;
        }
        for (MediaListener l : listeners) {
            l.onStop();
        }
    }

    public void notifyMediaSelected(int mediaType, SelectMedia selectMedia) {
        if (listeners == null) {
            return;
        }
        for (MediaListener l : listeners) {
            l.onMediaSelected(mediaType, selectMedia);
        }
    }

    public void removeListener(MediaListener l) {
        if (l == null || listeners == null) {
            return;
        }
        listeners.remove(l);
    }

    public void notifySaved(long saved, String path, String suggestedTitle) {
        if (listeners == null) {
            return;
        }
        for (MediaListener l : listeners) {
            l.onSaved(saved, path, suggestedTitle);
        }
    }

    public void notifyCompleted(int mediaType) {
        if (listeners == null) {
            return;
        }
        for (MediaListener l : listeners) {
            l.onCompleted(mediaType);
        }
    }

    public void notifyBuffering(int mediaType, long position) {
        if (listeners == null) {
            return;
        }
        for (MediaListener l : listeners) {
            l.onBuffering(mediaType, position);
        }
    }

    public void notifyProgress(long currentPosition) {
        if (listeners == null) {
            return;
        }
        for (MediaListener l : listeners) {
            l.onProgress(currentPosition);
        }
    }
}
