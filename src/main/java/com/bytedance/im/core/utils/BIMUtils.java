/*
 * These are stateless static helpers. They check for the main thread by comparing loopers, resolve
 * the current process name and from it whether this is the main process, and turn an image's EXIF
 * orientation into a rotation in degrees.
 */
package com.bytedance.im.core.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Process;

import java.io.InputStream;
import java.util.List;

/**
 * Process, thread and image helpers of the SDK.
 */
public class BIMUtils {

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * From API 28 the platform returns the name directly. Before that, the running processes are
     * scanned for this pid. If none matches or the list is unavailable, the package name is
     * returned, and isMainProcess then reports true.
     */
    public static String getCurrentProcessName(Application application) {
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == Process.myPid()) return info.processName;
                }
            }
        }
        return application.getPackageName();
    }

    /**
     * The main process is the one named after the package.
     */
    public static boolean isMainProcess(Application application) {
        String name = getCurrentProcessName(application);
        // A null name is also treated as the main process.
        return name == null || name.equals(application.getPackageName());
    }

    /**
     * Rotation in degrees that the image's EXIF orientation asks for; 0 when it has none or
     * cannot be read.
     */
    public static int getRotateDegree(Application application, Uri uri, String path) {
        try {
            ExifInterface exif;
            // A content Uri takes priority over a file path. The stream is closed once
            // ExifInterface has read it, and with neither argument given the result is 0.
            if (uri != null) {
                InputStream in = application.getContentResolver().openInputStream(uri);
                if (in == null) return 0;
                try {
                    exif = new ExifInterface(in);
                } finally {
                    in.close();
                }
            } else if (path != null) {
                exif = new ExifInterface(path);
            } else {
                return 0;
            }
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations are mapped. Flipped or transposed orientations give 0,
            // as does any exception while opening or parsing.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }
}
