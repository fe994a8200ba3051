package progress;

import app.env.PreviewDataCache;

import app.util.NumberUtils;

/**
 * Keeps audio book listening state as decimal strings in PreviewDataCache: the last chapter index
 * per book, and the position within each chapter. A missing or empty value reads as 0.
 */
public abstract class PlayProgressStore {

    private static final String PREFIX = "AUDIO_BOOK_PLAY_PROGRESS_";

    public static int getSavedChapterIndex(long novelId) {
        // Chapter keys end in a numeric id, so this text suffix cannot clash with them.
        String data = PreviewDataCache.getInstance().getData(PREFIX + novelId + "_chapterIndex");
        if (data == null || data.length() == 0) return 0;
        return NumberUtils.parseIntSafe(data);
    }

    public static void saveLastChapter(long novelId, int chapterIndex) {
        PreviewDataCache.getInstance().saveData(PREFIX + novelId + "_chapterIndex", chapterIndex + "");
    }

    public static long getSavedPosition(long novelId, long chapterId) {
        String data = PreviewDataCache.getInstance().getData(PREFIX + novelId + "_" + chapterId);
        if (data == null || data.length() == 0) return 0L;
        return NumberUtils.parseLongSafe(data);
    }

    public static void savePosition(long novelId, long chapterId, long position) {
        PreviewDataCache.getInstance().saveData(PREFIX + novelId + "_" + chapterId, position + "");
    }

    public static void clearSavedPosition(long novelId, long chapterId) {
        PreviewDataCache.getInstance().removeData(PREFIX + novelId + "_" + chapterId);
    }
}
