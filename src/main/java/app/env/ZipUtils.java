/*
 * Extracts a zip archive on RxJava's io scheduler and hands the list of written files to an
 * UnzipCallback on the Android main thread. extractZip walks the entries and skips any whose
 * resolved path leaves the target directory, as judged by isInsideDir. It creates directory
 * entries and copies file entries to paths chosen by resolveTargetFile. On failure the callback
 * receives null instead of a list, and the wrappers extract next to the archive itself.
 */
package app.env;

import com.alranix.drivepro.model.FileInfo;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;

public abstract class ZipUtils {

    public static File resolveTargetFile(String zipStore, String entryName) {
        // Splits on "/" only, and every part but the last becomes a nested directory under
        // zipStore. For example, "docs/a/b.txt" with zipStore "/x" creates /x/docs/a and returns
        // the path FileUtils.getUniqueFilePath gives for "/x/docs/a/" and "b.txt".
        String[] relativePaths = entryName.split("/");
        File file = new File(zipStore);
        if (relativePaths.length > 1) {
            for (int i = 0; i < relativePaths.length - 1; i++) {
                String name = relativePaths[i];
                file = new File(file, name);
            }
            if (!file.exists()) file.mkdirs();
            String fullName = relativePaths[relativePaths.length - 1];
            String uniqueName = FileUtils.getUniqueFilePath(file.getAbsolutePath() + File.separator, fullName);
            file = new File(uniqueName);
        } else {
            // A name without "/" is placed directly in zipStore, and no directories are created.
            String uniqueName = FileUtils.getUniqueFilePath(file.getAbsolutePath() + File.separator, entryName);
            file = new File(uniqueName);
        }
        return file;
    }

    /**
     * 解压在同目录下
     */
    public static void extractZipToParent(File file, boolean deleteOriginal, UnzipCallback callback) {
        // Uses the archive's parent directory as the store directory.
        extractZip(file, file.getParent(), deleteOriginal, callback);
    }

    public static void extractZipFromPath(String filePath, UnzipCallback callback) {
        File file = new File(filePath);
        extractZipToParent(file, false, callback);
    }

    /**
     * 解压缩
     */
    public static void extractZip(File file, String storeDir, boolean deleteOriginal, UnzipCallback callback) {
        Observable.just(file)
                .map(zipFile -> {
                    List<FileInfo> unzipFiles = new ArrayList<>();

                    ZipFile tempZipFile = null;
                    InputStream inputStream = null;
                    OutputStream outStream = null;
                    File tempFile = null;
                    try {
                        // Entry names are decoded with the GBK charset.
                        tempZipFile = new ZipFile(zipFile, "GBK");
                        Enumeration zipEnum = tempZipFile.getEntries();
                        ZipEntry entry;
                        String entryName;
                        while (zipEnum.hasMoreElements()) {
                            entry = (ZipEntry) zipEnum.nextElement();
                            // Entries resolving outside storeDir, such as "../a.txt", are skipped
                            // one by one rather than failing the whole archive.
                            if (!isInsideDir(storeDir, entry.getName())) {
                                continue;
                            }
                            if (entry.isDirectory()) {
                                //获取部件的文件夹名
                                entryName = entry.getName();
                                String dirPath = storeDir + File.separator + entryName;
                                dirPath.trim();
                                File dir = new File(dirPath);
                                // mkdir creates one level only; for file entries,
                                // resolveTargetFile uses mkdirs to create any missing parents.
                                dir.mkdir();

                            } else {
                                tempFile = resolveTargetFile(storeDir, entry.getName());
                                outStream = new BufferedOutputStream(new FileOutputStream(tempFile));
                                inputStream = new BufferedInputStream(tempZipFile.getInputStream(entry));
                                int readLen = 0;
                                int bufferSize = 1024;
                                byte[] buffer = new byte[bufferSize];
                                // Copies in 1024-byte chunks. The streams are closed after each
                                // entry, so the finally block only has the last pair left to
                                // close.
                                while ((readLen = inputStream.read(buffer, 0, bufferSize)) != -1) {
                                    outStream.write(buffer, 0, readLen);
                                }
                                inputStream.close();
                                outStream.flush();
                                outStream.close();
                                // The timestamp is the extraction time, not the entry's stored
                                // time, and the size is the length written to disk.
                                FileInfo fileInfo = new FileInfo(tempFile.getName(), FileUtils.getExtension(tempFile.getName()), System.currentTimeMillis(), tempFile.length(), tempFile.getAbsolutePath());
                                unzipFiles.add(fileInfo);
                            }
                        }
                        tempZipFile.close();
                        //解压成功，删除源文件
                        if (deleteOriginal) {
                            // Deletion happens only after every entry is written and the archive
                            // is closed; an exception skips it and leaves the source in place.
                            zipFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // In RxJava 2 a mapper returning null raises a NullPointerException, so
                        // this reaches the error consumer below, which gives the callback null.
                        // Files written before the failure stay on disk.
                        return null;
                    } finally {
                        try {
                            if (inputStream != null)
                                inputStream.close();
                            if (outStream != null)
                                outStream.close();
                            if (tempZipFile != null)
                                tempZipFile.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    return unzipFiles;
                })
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<FileInfo>>() {
                    @Override
                    public void accept(List<FileInfo> fileInfos) {
                        if (null != callback) {
                            callback.onUnzipComplete(fileInfos);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        if (null != callback) {
                            callback.onUnzipComplete(null);
                        }
                    }
                });
    }

    private static boolean isInsideDir(String storeDir, String entryName) throws IOException {
        // Both paths are canonicalized so ".." and symlinks are resolved before comparing. The
        // trailing separator stops a sibling such as /x/outdir from matching base /x/out. Under
        // /x/out, "sub/a" gives /x/out/sub/a and passes, while "../y" gives /x/y and fails.
        File base = new File(storeDir).getCanonicalFile();
        String basePath = base.getPath();
        String target = new File(base, entryName).getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        return target.equals(basePath) || target.startsWith(prefix);
    }

    /**
     * Called on the main thread with the extracted files, or with null when extraction failed.
     */
    public interface UnzipCallback {
        void onUnzipComplete(List<FileInfo> fileInfos);
    }

}
