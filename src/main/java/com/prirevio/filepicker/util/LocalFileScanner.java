/*
 * Lists one directory level at a time into ScanResult objects, covering the download folder, a QQ
 * receive folder, storage volume roots and WeChat folders. All scans except scanWeChatFiles funnel
 * into scanFiles. scanFiles builds a BKFile for each visible entry and marks files whose path
 * appears in the caller's uploaded-files list, removing each match from that list as it goes.
 */
package com.prirevio.filepicker.util;

import android.content.Context;
import android.text.TextUtils;

import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.filepicker.db.UploadedFile;

import java.io.File;
import java.util.List;

import app.util.AppLogger;

import scan.ScanResult;

public abstract class LocalFileScanner {

    private static ScanResult scanFiles(File[] files, List<UploadedFile> uploadedFilesCache) {
        ScanResult scanResult = new ScanResult();
        // A null array, which File.listFiles returns for unreadable or non-directory paths, yields
        // an empty result.
        if (files == null || files.length <= 0) {
            return scanResult;
        }
        for (File file : files) {
            if (file.exists() && !file.isHidden()) {
                if (file.isFile()) {
                    // fileCount counts regular files only, so directories are listed but not
                    // counted.
                    scanResult.fileCount += 1;
                    BKFile bkFile = new BKFile(file.getName(), file.getPath(),
                                               StorageUtil.getFileExtension(file.getName()),
                                               file.length(), file.lastModified(), false);
                    if (uploadedFilesCache != null) {
                        for (UploadedFile uploadedFile : uploadedFilesCache) {
                            // The matched entry is removed from the caller's list so later files
                            // cannot match it again. The break right after the remove stops the
                            // for-each from continuing over the modified list, which would throw
                            // ConcurrentModificationException.
                            if (!TextUtils.isEmpty(uploadedFile.getPath()) && uploadedFile.getPath().equals(bkFile.getPath())) {
                                bkFile.setSelected(true);
                                uploadedFilesCache.remove(uploadedFile);
                                break;
                            }
                        }
                    }
                    scanResult.getFiles().add(bkFile);
                } else {
                    // Directories get the extension "dir", size 0 and a final flag of true,
                    // whereas files pass false.
                    scanResult.getFiles().add(new BKFile(file.getName(), file.getPath(), "dir", 0, file.lastModified(), true));
                }
            }
        }
        return scanResult;
    }

    public static ScanResult scanDownloadFiles(List<UploadedFile> uploadedFilesCache) {
        return scanDirectory(StorageUtil.getExternalStorageRoot() + File.separator + "Download", uploadedFilesCache);
    }

    public static ScanResult scanDirectory(String direPath, List<UploadedFile> uploadedFilesCache) {
        ScanResult scanResult = new ScanResult();
        if (TextUtils.isEmpty(direPath)) {
            return scanResult;
        }
        File file = new File(direPath);
        // A missing path or a path to a regular file yields an empty result rather than an error.
        if (file.exists() && !file.isFile()) {
            File[] files = file.listFiles();
            return scanFiles(files, uploadedFilesCache);
        }
        return scanResult;
    }

    public static ScanResult scanQqFiles(List<UploadedFile> uploadedFilesCache) {
        return scanDirectory(
                       getTencentDir()
                       + File.separator
                       + "QQfile_recv", uploadedFilesCache);
    }

    public static ScanResult scanStorageFiles(Context context, List<UploadedFile> uploadedFilesCache) {
        AppLogger.logInfo("getStorageFiles: -------1");
        File[] file = StorageUtil.getStorageVolumePaths(context, false);
        // A null array means the reflective volume lookup failed, and the fallback scans the
        // contents of the external storage root. Otherwise, or when the root is empty, scanFiles
        // lists the volume roots themselves as entries, and a null array there yields an empty
        // result.
        if (file == null) {
            String rootDir = StorageUtil.getExternalStorageRoot();
            AppLogger.logInfo("initData: root : " + rootDir);
            if (!TextUtils.isEmpty(rootDir)) {
               return scanDirectory(rootDir,uploadedFilesCache);
            }
        }
        return scanFiles(file, uploadedFilesCache);
    }

    public static String getTencentDir() {
        String path = StorageUtil.getExternalStorageRoot() + File.separator;
        File file = new File(path + "Tencent");

        // The capitalized folder name is tried first. An empty string means neither spelling
        // exists as a directory.
        if (file.exists() && file.isDirectory()) {
            return file.getAbsolutePath();
        }
        file = new File(path + "tencent");
        if (file.exists() && file.isDirectory()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    public static ScanResult scanWeChatFiles() {
        ScanResult scanResult = new ScanResult();
        scanResult.fileCount = 0;
        String tencentDir = getTencentDir();
        if (TextUtils.isEmpty(tencentDir)) {
            return scanResult;
        }
        File weixinDir = new File(tencentDir + File.separator + "MicroMsg" + File.separator + "WeiXin");
        File downloadDir = new File(tencentDir + File.separator + "MicroMsg" + File.separator + "Download");
        // Only the two folders themselves are added, not their contents, so fileCount stays 0.
        if (weixinDir.exists() && weixinDir.isDirectory()) {
            scanResult.getFiles().add(new BKFile(weixinDir.getName(), weixinDir.getPath(), "dir", 0, weixinDir.lastModified(), true));
        }
        if (downloadDir.exists() && downloadDir.isDirectory()) {
            scanResult.getFiles().add(new BKFile(downloadDir.getName(), downloadDir.getPath(), "dir", 0, downloadDir.lastModified(), true));
        }
        return scanResult;
    }
}
