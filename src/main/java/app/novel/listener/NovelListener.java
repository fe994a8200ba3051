/*
 * Callbacks for a novel reader's book, position, chapter, state and error events;
 * NovelListenerManager calls each on every registered listener, and onRelease when it is released.
 */
package app.novel.listener;

import com.alranix.drivepro.model.novel.Chapter;
import com.alranix.drivepro.model.novel.NovelInfo;

public interface NovelListener {
    void onBookOpened(long bookId);

    void onRelease();

    void onLinkReady(long bookId, String shareCode, String secondCode);

    void onStateChanged(int state, long quqiId);

    void onPositionChanged(int offset);

    void onInfoLoaded(NovelInfo info);

    void onChapterChanged(int chapterIndex, Chapter chapter);

    void onError(int errorCode, String errorMessage);

    void onPause();

    void onStart();

    void onStop();
}
