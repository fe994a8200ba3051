/*
 * Persists picker state as strings in one 20 MB disk cache (1024 * 1024 * 20 bytes), held by a
 * lazily created singleton. Configs and file lists are stored as JSON through GsonHelper, while
 * the sort type and the other-app payload use fixed keys. If opening the cache fails, the field
 * stays null, every getter falls back to a default and every setter does nothing.
 */
package com.prirevio.filepicker.util;

import android.content.Context;
import android.text.TextUtils;

import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.filepicker.config.FilePickerConfig;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import storage.DiskCache;

public class FileDataCache {
    public DiskCache cache;

    private static FileDataCache instance;

    /**
     * The first context passed in builds the instance, and later calls reuse it and ignore their
     * context.
     */
    public static FileDataCache getInstance(Context context) {
        if (instance == null) {
            instance = new FileDataCache(context);
        }
        return instance;
    }


    private FileDataCache(Context context) {

        openCache(context);

    }

    public void remove(String key) {
        if (cache != null && !TextUtils.isEmpty(key)) {
            cache.remove(key);
        }
    }

    public FilePickerConfig getConfig(String key) {
        if (cache != null && !TextUtils.isEmpty(key)) {
            String json = cache.get(key);
            if (TextUtils.isEmpty(json)) {
                return FilePickerConfig.getInstance();
            } else {
                // Stored JSON that fails to parse yields null here rather than the default config,
                // because GsonHelper returns null on any parse error.
                return (FilePickerConfig) GsonHelper.getInstance().fromJson(json, FilePickerConfig.class);
            }
        }
        return FilePickerConfig.getInstance();
    }

    public String getFromOtherAppData() {
        if (cache == null) {
            return "";
        }

        String result = cache.get("FROM_OTHER_APP_DATA");
        return result != null ? result : "";
    }

    public List getFileList(String key) {
        if (cache != null && !TextUtils.isEmpty(key)) {
            String json = cache.get(key);
            if (TextUtils.isEmpty(json)) {
                return new ArrayList<>();
            } else {
                Type listType = (new TypeToken<List<BKFile>>() {
                }).getType();
                // As in getConfig, malformed JSON returns null, while an empty key or a missing
                // entry returns a new empty list.
                return (List) GsonHelper.getInstance().fromJsonType(json, listType);
            }
        } else {
            return new ArrayList<>();
        }
    }

    public int getSortType() {
        if (cache == null) {
            return 0;
        } else {
            try {
                // A null or non-numeric stored value makes Integer.valueOf throw
                // NumberFormatException, so both cases read as 0.
                return Integer.valueOf(cache.get("FILE_LIST_SORT_TYPE"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    public void openCache(Context context) {
        try {
            cache = new DiskCache(context, "selectDataCache", 1024 * 1024 * 20);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void putConfig(String key, FilePickerConfig config) {
        if (cache != null && !TextUtils.isEmpty(key) && config != null) {
            cache.put(key, GsonHelper.getInstance().toJson(config));
        }
    }

    public void putFromOtherAppData(String extra) {
        // An empty extra is ignored, so this method cannot clear an earlier value.
        if (cache != null && !TextUtils.isEmpty(extra)) {
            cache.put("FROM_OTHER_APP_DATA", extra);
        }
    }

    public void putFileList(String key, List files) {
        if (cache != null && !TextUtils.isEmpty(key) && files != null) {
            cache.put(key, GsonHelper.getInstance().toJson(files));
        }
    }

    public void putSortType(int sortType) {
        if (this.cache == null) {
            return;
        }
        // The value is stored as decimal text, for example 3 becomes "3", which getSortType parses
        // back.
        this.cache.put("FILE_LIST_SORT_TYPE", sortType + "");
    }
}
