/*
 * Keeps the playback position of each episode, and the last chosen episode index of each series,
 * as strings in PreviewDataCache. Keys are built from the series id plus either the episode id or
 * the fixed suffix episodeIndex. A missing or empty entry reads as 0.
 */
package com.alranix.drivepro.pages.lordeRex;

import app.env.PreviewDataCache;

import app.util.NumberUtils;

public abstract class PlayProgressStore {
    public static long getPlayProgress(long seriesId, long episodeId) {
        String key = "SHORT_SERIES_PLAY_PROGRESS_" + seriesId + "_" + episodeId;
        String data = PreviewDataCache.getInstance().getData(key);
        // A missing or empty value yields 0, so an episode with no saved position starts from the
        // beginning.
        if (data == null || data.length() == 0) return 0L;
        return NumberUtils.parseLongSafe(data);
    }

    public static int getEpisodeIndex(long seriesId) {
        String key = "SHORT_SERIES_PLAY_PROGRESS_" + seriesId + "_episodeIndex";
        String data = PreviewDataCache.getInstance().getData(key);
        if (data == null || data.length() == 0) return 0;
        return NumberUtils.parseIntSafe(data);
    }

    // 保存播放进度
    public static void savePlayProgress(long seriesId, long episodeId, long progress) {
        String key = "SHORT_SERIES_PLAY_PROGRESS_" + seriesId + "_" + episodeId;
        PreviewDataCache.getInstance().saveData(key, progress + "");
    }

    // 保存选集index
    public static void saveEpisodeIndex(long seriesId, long episodeIndex) {
        // Builds the same key that getEpisodeIndex reads. For example, series 42 gives
        // SHORT_SERIES_PLAY_PROGRESS_42_episodeIndex.
        String key = "SHORT_SERIES_PLAY_PROGRESS_" + seriesId + "_" + "episodeIndex";
        PreviewDataCache.getInstance().saveData(key, episodeIndex + "");
    }

    // 删除记录
    public static void delete(long seriesId, long episodeId) {
        String key = "SHORT_SERIES_PLAY_PROGRESS_" + seriesId + "_" + episodeId;
        PreviewDataCache.getInstance().removeData(key);
    }
}
