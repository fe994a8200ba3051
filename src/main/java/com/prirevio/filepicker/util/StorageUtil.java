/*
 * Helpers for the primary external storage path, the list of storage volumes and the extension of
 * a file name.
 */
package com.prirevio.filepicker.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.text.TextUtils;

import app.util.AppLogger;

import java.io.File;
import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public abstract class StorageUtil {
    public static String getExternalStorageRoot() {
        // This returns an empty string when storage is not mounted, so callers that append a
        // folder name get a path such as "/Download".
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }

    /**
     * There are three outcomes: an empty array for a null context, null when any reflective step
     * throws, and otherwise one File for each volume path.
     */
    public static File[] getStorageVolumePaths(Context context, boolean removable) {
        if (context == null) {
            return new File[0];
        } else {
            AppLogger.logInfo("getStorageFiles: -------2");
            StorageManager storageManager = (StorageManager) context.getSystemService("storage");
            try {
                AppLogger.logInfo("getStorageFiles: -------3");
                // StorageManager.getVolumeList, StorageVolume.getPath and
                // StorageVolume.isRemovable are reached by reflection, and any failure falls into
                // the catch below.
                Class<?> volumeClass = Class.forName("android.os.storage.StorageVolume");
                Method getVolumeList = storageManager.getClass().getMethod("getVolumeList");
                Method getPath = volumeClass.getMethod("getPath");
                Method isRemovable = volumeClass.getMethod("isRemovable");
                Object volumes = getVolumeList.invoke(storageManager);
                int length = Array.getLength(volumes);
                List<File> files = new ArrayList<>();

                for (int i = 0; i < length; ++i) {
                    Object volume = Array.get(volumes, i);
                    String path = (String) getPath.invoke(volume);
                    AppLogger.logInfo("getStorageFiles: path = " + path);
                    // With removable set to true, only removable volumes are kept. With false,
                    // every volume is returned.
                    if (removable && !(Boolean) isRemovable.invoke(volume)) {
                        continue;
                    }
                    File file = new File(path);
                    files.add(file);
                }
                return files.toArray(new File[0]);
            } catch (Exception e) {
                AppLogger.logInfo("getStorageFiles: -------4");
                e.printStackTrace();
                return null;
            }
        }
    }

    public static String getFileExtension(String s) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        // This returns the text after the last dot: "a.tar.gz" gives "gz", "notes." gives "", and
        // a name without a dot is returned whole.
        return s.substring(s.lastIndexOf(".") + 1);
    }

    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
