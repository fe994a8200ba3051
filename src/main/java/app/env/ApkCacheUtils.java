/*
 * Keeps downloaded app installers in an "apk" folder under the app's downloads directory, names
 * each one by version and deletes the others. getApkDirectory is the shared entry point. It
 * returns null when storage is unavailable or the folder cannot be created, and both other methods
 * then stop quietly.
 */
package app.env;

import java.io.File;

public abstract class ApkCacheUtils {
    public static String getApkDirectory() {
        if (!FileUtils.isStorageAvailable()) {
            return null;
        }
        String appDirectory = FileUtils.getDownloadsAppDir();
        String apkDir = appDirectory + File.separator + "apk";
        return FileUtils.ensureDirExists(apkDir) ? apkDir : null;
    }

    public static String getApkFile(String version) {
        String dir = getApkDirectory();
        if (dir == null || !FileUtils.ensureDirExists(dir)) {
            return null;
        }
        // With version "3.2.0" the name is "quqi_app_v_3.2.0.apk". deleteOldApks builds the same
        // pattern, so the two must change together.
        String apkFileName = "quqi_app_v_" + version + ".apk";
        return FileUtils.getValidPath(dir, apkFileName);
    }

    public static void deleteOldApks(String keepVersion) {
        String dir = getApkDirectory();
        if (dir == null) {
            return;
        }
        File fileDir = new File(dir);
        if (!fileDir.exists()) {
            return;
        }
        File[] files = fileDir.listFiles();
        if (files == null) {
            return;
        }
        String keepApkName = "quqi_app_v_" + keepVersion + ".apk";
        for (File file : files) {
            String name = file.getName();
            // A ".tmp" file with the prefix is removed even for the kept version. For keep
            // "3.2.0", "quqi_app_v_3.1.0.apk" and "quqi_app_v_3.2.0.tmp" go, and only
            // "quqi_app_v_3.2.0.apk" stays.
            if (name.startsWith("quqi_app_v_") && (name.endsWith(".apk") || name.endsWith(".tmp"))) {
                if (!keepApkName.equals(name)) {
                    file.delete();
                }
            }
        }
    }
}
