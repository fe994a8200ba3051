/*
 * Lazily created singleton that stores lists of LocalMedia as JSON strings in a 20 MB disk cache
 * under caller-chosen keys. The constructor opens the cache. If that throws IOException, helper
 * stays null and saves and deletes do nothing, while reads return an empty list. getInstance is
 * unsynchronized and uses only the Context from its first call.
 */
package com.luck.picture.lib.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luck.picture.lib.entity.LocalMedia;

import cache.DiskCacheHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SelectedDataCache {

    /**
     * 1024 * 1024 * 20 = 20,971,520 bytes.
     */
    private static final int MAX_CACHE_SIZE = 1024 * 1024 * 20; // 20M
    private static SelectedDataCache instance;
    public DiskCacheHelper helper;

    private SelectedDataCache(Context context) {
        initDiskLruCache(context);
    }

    /**
     * Later calls ignore their context and return the existing instance.
     */
    public static SelectedDataCache getInstance(Context context) {
        if (instance == null) {
            instance = new SelectedDataCache(context);
        }
        return instance;
    }



    /**
     * 删除数据
     *
     * @param key 缓存的key
     */
    public void deleteData(String key) {
        if (helper == null || TextUtils.isEmpty(key)) {
            return;
        }
        helper.remove(key);
    }

    /**
     * 获取缓存的数据
     *
     * @param key key 作为取值的依据
     * @return 返回缓存的json 值
     */
    public List<LocalMedia> getData(String key) {
        if (helper == null || TextUtils.isEmpty(key)) {
            return new ArrayList<>();
        }
        String data = helper.get(key);
        // A missing or empty entry yields a new empty list rather than null.
        if (TextUtils.isEmpty(data)) {
            return new ArrayList<>();
        } else {
            Gson gson = new Gson();
            return gson.fromJson(data, new TypeToken<List<LocalMedia>>() {
            }.getType());
        }
    }

    /**
     * 初始化DiskLruCache
     *
     * @param context 上下文对象
     */
    public void initDiskLruCache(Context context) {
        try {
            // Files go under the "selectDataCache" name. On failure the exception is only printed
            // and helper stays null.
            helper = new DiskCacheHelper(context, "selectDataCache", MAX_CACHE_SIZE);

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存数据
     *
     * @param key  key
     * @param list 需要保存的数据
     */
    public void saveData(String key, List<LocalMedia> list) {
        // A null list is ignored rather than clearing the entry. An empty list is stored as "[]"
        // and reads back as an empty list.
        if (helper == null || TextUtils.isEmpty(key) || list == null) {
            return;
        }
        //将数据转为json存入缓存文件中，key值用来取出该数据
        Gson gson = new Gson();
        String jsonString = gson.toJson(list);
        helper.put(key, jsonString);
    }

}
