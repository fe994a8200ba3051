/*
 * Copies one file from the APK's assets into the same relative folder under the app's internal
 * files directory and returns the copy's absolute path. copyAssetToFile does the blocking copy.
 * copyAssetAsync wraps it in an RxJava Observable that runs the copy on the io scheduler and
 * delivers the path on the Android main thread.
 */
package com.prirevio.filepicker.util;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import io.reactivex.Observable;

import io.reactivex.functions.Function;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public abstract class AssetCopyUtil {

    /**
     * 将assets目录下的文件复制到app沙盒目录下
     *
     * @param context
     * @param assetPath assets目录下的路径
     * @return 生成的沙盒目录下文件的绝对路径
     */
    public static String copyAssetToFile(Activity context, String assetPath, String htmlName) {
        InputStream is = null;
        File newFile;
        FileOutputStream fos = null;
        // The asset is opened before the existing copy is checked, so a missing asset makes the
        // method return null even when a copy is already on disk.
        try {
            is = context.getAssets().open(assetPath + File.separator + htmlName);
            File filesDir = new File(context.getFilesDir().getAbsolutePath() + File.separator + assetPath);
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }

            newFile = new File(filesDir, htmlName);
            // An existing non-empty copy is kept as it is and its path is returned. Only a missing
            // or zero-length target is written, in 1024-byte chunks.
            if (!newFile.exists() || newFile.length() == 0) {
                fos = new FileOutputStream(newFile);

                byte[] buffer = new byte[1024];
                int byteCount;
                while ((byteCount = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, byteCount);
                }
                fos.flush();
                is.close();
                fos.close();
            }
            return newFile.getAbsolutePath();

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // This runs on both the success path and the IOException path, so the streams are
            // released even when a read or write fails partway through the copy.
            closeQuietly(is);
            closeQuietly(fos);
        }
        return null;
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    public static Observable copyAssetAsync(final Activity context, final String assetPath, final String htmlName) {
        // The seed value is ignored and only gives map something to run on. A null result from the
        // copy reaches the subscriber as an error, because RxJava 2 does not allow null items.
        return Observable.just("")
                .map(new Function() {
                    @Override
                    public Object apply(Object o) {
                        return copyAssetToFile(context, assetPath, htmlName);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
