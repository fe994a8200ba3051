/*
 * Callbacks for media playback and document viewing events; MediaEventDispatcher calls each method
 * from its notify method of the same kind.
 */
package player;

import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.SelectMedia;

/**
 * 多媒体的事件监听，包括视频、音频
 *
 */
public interface MediaListener {

    void onReady();

    void onRelease();

    void onDetail(DocDetail docDetail);

    void onPageChanged(int pageIndex);

    /**
     * message may be an empty string or null, depending on the code chosen in
     * MediaEventDispatcher.notifyError.
     */
    void onError(int errorCode, String message);

    void onPause();

    void onStart();

    void onStop();

    void onMediaSelected(int mediaType, SelectMedia media);

    void onSaved(long saved, String path, String suggestedTitle);

    void onCompleted(int mediaType);

    void onBuffering(int percent, long current);

    void onProgress(long progress);
}
