/*
 * Keeps a process-wide registry of EncryptedInfo records keyed by their url, held in one static
 * HashMap. put stamps each record's channelType to 1 before storing it, which replaces any earlier
 * record with the same url. The get and delete overloads look records up by that url. A null
 * record, a null or empty list, or a null or empty url makes a method return without touching the
 * map, and get returns null in that case.
 */
package com.alranix.drivepro.http.utils;

import com.alranix.drivepro.model.EncryptedInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EncryptUtils {

    /**
     * Static, so entries outlive any single caller and stay until deleted.
     */
    private static final Map<String, EncryptedInfo> map = new HashMap<>();

    public static void delete(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        map.remove(url);
    }

    public static EncryptedInfo get(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        return map.get(url);
    }

    public static void put(EncryptedInfo data) {
        if (data == null) {
            return;
        }
        if (data.url == null || data.url.isEmpty()) {
            return;
        }
        // The caller's own object is changed and stored, so the record passed in and the one later
        // returned by get are the same instance.
        data.channelType = 1;
        map.put(data.url, data);
    }

    /**
     * Removes whatever entry is stored under data.url, even if it is a different object from data.
     */
    public static void delete(EncryptedInfo data) {
        if (data == null) {
            return;
        }

        if (data.url == null || data.url.isEmpty()) {
            return;
        }
        map.remove(data.url);
    }

    public static void put(List<EncryptedInfo> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        // A null element is skipped by put(EncryptedInfo), so it does not stop the loop.
        for(EncryptedInfo data : dataList) {
            put(data);
        }
    }

    public static void delete(List<EncryptedInfo> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        for(EncryptedInfo data : dataList) {
            delete(data);
        }
    }
}
