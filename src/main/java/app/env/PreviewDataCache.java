/*
 * Disk cache for preview-page data, held in one lazily created instance whose DiskCache is opened
 * in init. Preview entries are keyed as preview_down_id followed by the team, quqi and file ids
 * and the down size, joined by underscores. The long and String overloads build identical keys, so
 * data saved with numbers can be read or removed with their string forms. Each access logs the key
 * under the QLog tag.
 */
package app.env;

import android.text.TextUtils;

import app.util.AppLogger;

import com.alranix.drivepro.MyAppAgent;

import java.io.IOException;

import storage.DiskCache;

/**
 * 预览页的数据缓存
 */
public class PreviewDataCache {

    private static PreviewDataCache instance;
    public DiskCache cache;

    private PreviewDataCache() {
        init();
    }

    public static PreviewDataCache getInstance() {
        if (instance == null) {
            instance = new PreviewDataCache();
        }
        return instance;
    }

    public void init() {
        try {
            // If opening fails, the error is logged and cache stays null. Every later call is then
            // a no-op that returns "" or false.
            cache = new DiskCache(MyAppAgent.getInstance().asApplication(), "appData", 52428800);
        } catch (IOException e) {
            AppLogger.logError(e);
        }
    }

    public void savePreviewData(long teamId, long quqiId, long fileId, int downSize, String data) {
        // Example: ids 1, 2 and 3 with downSize 100 give the key "preview_down_id1_2_3_100".
        // Appending "" turns null data into the text "null", which is non-empty and therefore
        // stored.
        saveData("preview_down_id" + teamId + "_" + quqiId + "_" + fileId + "_" + downSize, data + "");
    }

    public String getPreviewDataById(long teamId, long quqiId, long fileId, int downSize) {
        return getPreviewDataByStrings(teamId + "", quqiId + "", fileId + "", downSize + "");
    }

    public String getPreviewDataByStrings(String teamId, String quqiId, String fileId, String downSize) {
        return getData("preview_down_id" + teamId + "_" + quqiId + "_" + fileId + "_" + downSize);
    }

    public boolean removePreviewDataById(long teamId, long quqiId, long fileId, int downSize) {
        return removePreviewDataByStrings(teamId + "", quqiId + "", fileId + "", downSize + "");
    }

    public boolean removePreviewDataByStrings(String teamId, String quqiId, String fileId, String downSize) {
        return removeData("preview_down_id" + teamId + "_" + quqiId + "_" + fileId + "_" + downSize);
    }

    public void saveData(String key, String data) {
        AppLogger.logInfo("QLog", "saveData: key = " + key + " -- value = " + data);
        // Empty keys or data are skipped, though the log line above has already recorded the
        // value.
        if (cache != null && !TextUtils.isEmpty(key) && !TextUtils.isEmpty(data)) {
            cache.put(key, data);
        }
    }

    public String getData(String key) {
        AppLogger.logInfo("QLog", "getData: key = " + key);
        String data = "";
        if (cache != null && !TextUtils.isEmpty(key)) {
            String response = cache.get(key);
            if (response != null) {
                data = response;
            }
        }
        return data;
    }

    public boolean removeData(String key) {
        AppLogger.logInfo("QLog", "removeData: key = " + key);
        boolean isCleared = false;
        if (cache != null && !TextUtils.isEmpty(key)) {
            isCleared = cache.remove(key);
        }
        return isCleared;
    }

}
