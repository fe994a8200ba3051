/*
 * Stores each media item's audio playback position as a string in the shared PreviewDataCache
 * singleton. The key is the fixed prefix plus getQuqiId and getNodeId, joined by an underscore.
 * Reads parse the string back to a long, and the two delete overloads remove keys built in the
 * same shape.
 */
package com.alranix.drivepro.pages.docPreview.audioPlayer;

import com.alranix.drivepro.model.SelectMedia;

import app.env.PreviewDataCache;

import app.util.AppLogger;
import app.util.NumberUtils;

public abstract class AudioProgressStore {
    private static String PROGRESS_KEY_PREFIX = "AUDIO_PLAY_PROGRESS_";

    /**
     * Returns 0 for a null media and for a missing or empty entry; otherwise parseLongSafe
     * converts the text, so a saved 12500 reads back as 12500.
     */
    public static long getProgress(SelectMedia media) {
        AppLogger.logInfo("ProgressManagement get: ");
        if (media == null) return 0;
        String value = PreviewDataCache.getInstance().getData(PROGRESS_KEY_PREFIX + media.getQuqiId() + "_" + media.getNodeId());
        if (value == null || value.length() == 0) {
            return 0;
        }
        return NumberUtils.parseLongSafe(value);
    }

    public static void saveProgress(SelectMedia media, long progress) {
        AppLogger.logInfo("ProgressManagement save: ");
        if (media == null) return;
        PreviewDataCache.getInstance().saveData(PROGRESS_KEY_PREFIX + media.getQuqiId() + "_" + media.getNodeId(), progress + "");
    }

    public static void delete(SelectMedia media) {
        AppLogger.logInfo("ProgressManagement delete: ");
        if (media == null) return;
        PreviewDataCache.getInstance().removeData(PROGRESS_KEY_PREFIX + media.getQuqiId() + "_" + media.getNodeId());
    }

    /**
     * Builds the key from the two raw ids in the same order as the SelectMedia-based methods.
     */
    public static void delete(long mDriveId, long mFileId) {
        PreviewDataCache.getInstance().removeData(PROGRESS_KEY_PREFIX + mDriveId + "_" + mFileId);
    }
}
