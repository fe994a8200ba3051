/*
 * Saves, reads and removes a video playback position in PreviewDataCache, stored as a string. The
 * key is built from space id, node id and version, and all three methods build it the same way. A
 * position saved for one version is therefore not found for another, and delete must be given the
 * same three values that were used to save.
 */
package com.alranix.drivepro.pages.docPreview.videoPlayer;

import app.env.PreviewDataCache;

import app.util.AppLogger;
import app.util.NumberUtils;

public abstract class VideoProgressManager {

    private static String keyPrefix = "VIDEO_PLAY_PROGRESS_";

    public static long getProgress(long quqiId, long nodeId, int version) {
        AppLogger.logInfo("ProgressManagement get: ");
        // For ids 5 and 9 with version 2 the key is VIDEO_PLAY_PROGRESS_5_9_2.
        String progress = PreviewDataCache.getInstance().getData(keyPrefix + quqiId + "_" + nodeId + "_" + version);
        // A missing or empty entry is reported as position 0 rather than parsed.
        if (progress == null || progress.length() == 0) {
            return 0;
        }
        return NumberUtils.parseLongSafe(progress);
    }

    public static void saveProgress(long quqiId, long nodeId, int version, long progress) {
        AppLogger.logInfo("ProgressManagement save: ");
        PreviewDataCache.getInstance().saveData(keyPrefix + quqiId + "_" + nodeId + "_" + version, progress + "");
    }

    public static void delete(long quqiId, long nodeId, int version) {
        AppLogger.logInfo("ProgressManagement delete: ");
        PreviewDataCache.getInstance().removeData(keyPrefix + quqiId + "_" + nodeId + "_" + version);
    }
}
