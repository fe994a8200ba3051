/*
 * Static helpers that resolve, create and clean the app's storage directories, format byte counts
 * for display, and move file data between content URIs, network bodies and local paths. Directory
 * getters pick external storage when isStorageAvailable allows it, create the folder through
 * ensureDirExists, and return null when either step fails. The temp and image folders live under
 * the documents folder, and the cache-clearing and cache-sizing routines walk that same set of
 * folders. Slow copies and scans are wrapped in RxJava Observables that run on the IO scheduler
 * and deliver results on the Android main thread.
 */
package app.env;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import app.bootstrap.ImageLoader;
import app.util.AppLogger;
import app.util.UriUtils;

import com.bumptech.glide.Glide;
import com.alranix.drivepro.MyAppAgent;

import schedulers.IoScheduler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.ResponseBody;

import io.reactivex.functions.Consumer;

import callback.ResultCallback;

/**
 * Holds only static members, so it is used without an instance.
 */
public abstract class FileUtils {

    /**
     * Takes the text after the last slash; a path with no slash, or whose only slash is its first
     * character, returns null, as does an empty path.
     */
    public static String getFileName(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            int index = filePath.lastIndexOf("/");
            if (index > 0) {
                return filePath.substring(index + 1);
            }
        }

        return null;
    }

    /**
     * Cuts at the last dot, so "archive.tar.gz" gives "archive.tar"; a name with no dot is
     * returned unchanged.
     */
    public static String getBaseName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }

        int lastDotIdx = path.lastIndexOf(".");
        if (lastDotIdx < 0) {
            return path;
        }

        return path.substring(0, lastDotIdx);
    }

    /**
     * Integer division truncates, so 3,000,000 bytes gives 2.
     */
    public static long bytesToMb(long bytes) {
        return bytes / (1024 * 1024);
    }

    /**
     * Whole gigabytes only: 1536 MB gives "1G" because the division truncates.
     */
    public static String formatSizeMbOrGb(long sizeInMb) {
        String result = "";

        if (sizeInMb < 1024) {
            result = sizeInMb + "M";
        } else {
            result = (sizeInMb / 1024) + "G";
        }

        return result;
    }

    /**
     * Returns the lowercased text after the last dot, so "Photo.JPG" gives "jpg"; no dot gives an
     * empty string.
     */
    public static String getExtension(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return "";
        }

        int lastDotIdx = filePath.lastIndexOf(".");
        if (lastDotIdx < 0) {
            return "";
        }

        return filePath.substring(lastDotIdx + 1).toLowerCase();
    }

    /**
     * Shared public Pictures directory with a fixed subfolder, created on demand; null when
     * storage is unavailable or the folder can't be made.
     */
    public static String getPicturesAppDir() {
        if (!isStorageAvailable()) {
            return null;
        }

        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "quqi";
        if (!ensureDirExists(path)) {
            return null;
        }
        return path;
    }

    /**
     * Prefers the app-specific external directory for the given type and falls back to internal
     * files storage when storage is unavailable or the platform returns null for it.
     */
    public static String getAppExternalDir(Context context, String type) {
        if (isStorageAvailable()) {
            File externalFilesDir = context.getExternalFilesDir(type);
            if (externalFilesDir != null) {
                AppLogger.logInfo("getAppDir--------1", externalFilesDir.getAbsolutePath());
                ensureDirExists(externalFilesDir.getPath());
                return externalFilesDir.getPath();
            }
        }
        AppLogger.logInfo("getAppDir--------2", context.getFilesDir().getPath());
        return context.getFilesDir().getPath();
    }

    /**
     * Uses the application context from the MyAppAgent singleton, so it can be called without a
     * Context.
     */
    public static String getAppDirByType(String type) {
        return getAppExternalDir(MyAppAgent.getInstance().asApplication(), type);
    }
    public static String getDownloadsAppDir() {
        return getDownloadsDir("");
    }
    /**
     * App-specific Documents folder; the temp and image folders are built under it, and
     * clearAllCaches deletes it as a whole.
     */
    public static String getDocumentsDir() {
        if (!isStorageAvailable()) {
            return null;
        }
        String path = getAppDirByType(Environment.DIRECTORY_DOCUMENTS);
        if (!ensureDirExists(path)) {
            return null;
        }
        return path;
    }
    public static String getMoviesAppDir() {
        if (!isStorageAvailable()) {
            return null;
        }
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES).getAbsolutePath() + File.separator + "quqi";
        if (!ensureDirExists(path)) {
            return null;
        }
        return path;
    }
    /**
     * Uses the external cache directory when storage is available and it is non-null, otherwise
     * internal cache; the given name is appended but not created here.
     */
    public static String getExternalCachePath(Context context, String path) {
        return (isStorageAvailable() && context.getExternalCacheDir() != null ?
                context.getExternalCacheDir().getPath() : context.getCacheDir().getPath()) + File.separator + path;
    }
    /**
     * Same choice as getExternalCachePath but between the external and internal files directories.
     */
    public static String getExternalFilesPath(Context context, String path) {
        return (isStorageAvailable() && context.getExternalFilesDir(null) != null ?
                context.getExternalFilesDir(null).getPath() : context.getFilesDir().getPath()) + File.separator + path;
    }
    /**
     * Temp copies of content URIs are written here by copyUriToTempFile and getPathsFromUris.
     */
    public static String getTempDir() {
        if (!isStorageAvailable()) {
            return null;
        }
        String path = getDocumentsDir() + File.separator + "temp";
        if (!ensureDirExists(path))
            return null;
        return path;
    }
    public static String getDocCacheDir(Context context) {
        String path = getExternalFilesPath(context, "quqiDocCache");
        FileUtils.ensureDirExists(path);
        return path;
    }
    public static String getImageDir() {
        if (!isStorageAvailable()) {
            return null;
        }
        String path = getDocumentsDir() + File.separator + "image";
        if (!ensureDirExists(path)) {
            return null;
        }
        return path;
    }
    public static String getPdfCacheDir(Context context) {
        String path = getExternalCachePath(context, "pdfCache");
        FileUtils.ensureDirExists(path);
        return path;
    }
    public static String getEBookCacheDir(Context context) {
        String path = getExternalFilesPath(context, "eBookCache");
        FileUtils.ensureDirExists(path);
        return path;
    }
    public static String getVideoCacheDir(Context context) {
        String path = getExternalCachePath(context, "videoCache");
        FileUtils.ensureDirExists(path);
        return path;
    }
    /**
     * The tag is appended straight to the subfolder name without a separator, so tag "x" gives a
     * folder whose name ends in "x"; null is treated as empty.
     */
    public static String getDownloadsDir(String tag) {
        if (tag == null) {
            tag = "";
        }
        if (!isStorageAvailable()) {
            return null;
        }
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() + File.separator + "quqi" + tag;
        if (!ensureDirExists(path)) {
            return null;
        }
        return path;
    }

    /**
     * dirPath must already end with a separator because names are appended directly. If "a.txt"
     * exists, "a(1).txt" is tried, then "a(2).txt", until a free name is found; the extension is
     * lowercased, so "A.TXT" becomes "A(1).txt".
     */
    public static String getUniqueFilePath(String dirPath, String filename) {
        File file = new File(dirPath + filename);
        if (!file.exists()) {
            return dirPath + filename;
        }

        String extension = filename.lastIndexOf(".") < 0 ? "" : "." + getExtension(filename);
        String baseName = getBaseName(filename);

        int n = 1;
        file = new File(dirPath + baseName + "(" + n + ")" + extension);
        while (file.exists()) {
            ++n;
            file = new File(dirPath + baseName + "(" + n + ")" + extension);
        }

        return dirPath + baseName + "(" + n + ")" + extension;
    }

    /**
     * Each unit is used until the value would reach 1000 of it, so the shown number stays below
     * 1000. Example: 1500 bytes is at least 1000, so it becomes 1500/1024 ≈ 1.46 passed to
     * formatDecimal plus "K". The last bound uses a long literal because that product exceeds the
     * int range.
     */
    public static String formatFileSize(long sizeInBytes) {
        if (sizeInBytes <= 0) {
            return "0B";
        } else if (sizeInBytes < 1000) {
            return sizeInBytes + "B";
        } else if (sizeInBytes < 1000 * 1024) {
            return CommonUtils.formatDecimal(sizeInBytes / 1024.0f) + "K";
        } else if (sizeInBytes < 1000 * 1024 * 1024) {
            return CommonUtils.formatDecimal(sizeInBytes / (1024.0f * 1024)) + "M";
        } else if (sizeInBytes < 1000L * 1024 * 1024 * 1024) {
            return CommonUtils.formatDecimal(sizeInBytes / (1024.0f * 1024 * 1024)) + "G";
        } else {
            return CommonUtils.formatDecimal(sizeInBytes / (1024.0f * 1024 * 1024 * 1024)) + "T";
        }
    }

    /**
     * Same thresholds as formatFileSize but stops at GB/s, so very large speeds are still shown in
     * GB/s.
     */
    public static String formatTransferSpeed(long speedInBytes) {
        if (speedInBytes <= 0) {
            return "0B/s";
        } else if (speedInBytes < 1000) {
            return speedInBytes + "B/s";
        } else if (speedInBytes < 1000 * 1024) {
            return CommonUtils.formatDecimal(speedInBytes / 1024.0f) + "KB/s";
        } else {
            return speedInBytes < 1000L * 1024 * 1024
                    ? CommonUtils.formatDecimal(speedInBytes / (1024.0f * 1024)) + "MB/s"
                    : CommonUtils.formatDecimal(speedInBytes / (1024.0f * 1024 * 1024)) + "GB/s";
        }
    }

    // type: 0 image, 1 video, 2 audio
    public static String createFileName(int type) {
        // An unknown type gives no prefix, leaving only the millisecond timestamp.
        String fileName = "";
        switch (type) {
            case 0:
                fileName = "IMG_";
                break;
            case 1:
                fileName = "VID_";
                break;
            case 2:
                fileName = "AUD_";
                break;
        }

        return fileName + new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());
    }

    // type: 0 image, 1 video, anything else falls back to an image file
    public static File createMediaFile(int type) {
        // Only builds the File object; nothing is written to disk, though the target directory is
        // created by the directory getter.
        String timeStr = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());

        switch (type) {
            case 0:
                return new File(FileUtils.getPicturesAppDir() + File.separator + "IMG_" + timeStr + ".jpg");
            case 1:
                return new File(FileUtils.getMoviesAppDir() + File.separator + "VID_" + timeStr + ".mp4");
        }

        return new File(getPicturesAppDir() + File.separator + "IMG_" + timeStr + ".jpg");
    }

    /**
     * Pairs a fresh image File with a shareable Uri, such as a camera capture target.
     */
    public static Uri createImageUri(Context context) {
        final File dest = FileUtils.createMediaFile(0);

        return getUriForFile(context, dest);
    }

    public static Uri getUriForFile(Context context, File file) {
        // From API 24 a FileProvider content Uri is required for sharing; its authority must match
        // a provider declared for this app or FileProvider rejects the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, "com.alranix.drivepro.fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    /**
     * The copy runs on the IO scheduler and the callback runs on the main thread; any error is
     * reported as a null path rather than passed on.
     */
    public static void getPathFromUriAsync(final Context context, final Uri uri, final ResultCallback callback) {
        Observable.just(uri).map(source -> copyUriToTempFile(context, source))
                .subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(path -> notifyResult(callback, path), e -> notifyResult(callback, null));
    }

    /**
     * The next consumer receives the List of String paths built by getPathsFromUris; errors go to
     * the error consumer.
     */
    public static void getPathsFromUrisAsync(final Context context, final List uris, final int type, Consumer next, Consumer error) {
        Observable.just(uris).map(list -> getPathsFromUris(context, type, list))
                .subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(next, error);
    }

    /**
     * Returns 0 when storage is unavailable, Integer.MAX_VALUE if StatFs fails, otherwise free
     * bytes as available blocks times block size.
     */
    public static long getAvailableStorageSize() {
        if (!isStorageAvailable()) {
            return 0;
        }

        long size = Integer.MAX_VALUE;
        try {
            File sdcardDir = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sdcardDir.getPath());
            long blockSize = sf.getBlockSizeLong();
            long availCount = sf.getAvailableBlocksLong();
            size = availCount * blockSize; // 单位byte
        } catch (Exception e) {

        }

        AppLogger.logInfo("剩余空间: " + size);

        return size;
    }

    /**
     * True when external storage is mounted or when primary storage is not removable.
     */
    public static boolean isStorageAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable();
    }

    /**
     * Depth-first: children are removed before their parent and the walk stops at the first
     * failure, returning false. A missing file counts as success.
     */
    public static boolean deleteRecursively(File file) {
        if (!file.exists()) {
            return true;
        }

        if (file.isDirectory()) {
            String[] children = file.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteRecursively(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return file.delete();
    }

    /**
     * Rounds a byte count up to the next fixed tier in binary megabytes; for example 6,000,000
     * bytes is above 5242880 and at most 10485760, so it gives "10M". Anything above 1073741824
     * gives "nG".
     */
    public static String getSizeLimitLabel(long size) {
        String sizeLabel;
        if (size <= 1048576L) {
            sizeLabel = "1M";
        } else if (size <= 5242880L) {
            sizeLabel = "5M";
        } else if (size <= 10485760L) {
            sizeLabel = "10M";
        } else if (size <= 26214400L) {
            sizeLabel = "25M";
        } else if (size <= 52428800L) {
            sizeLabel = "50M";
        } else if (size <= 104857600L) {
            sizeLabel = "100M";
        } else if (size <= 209715200L) {
            sizeLabel = "200M";
        } else if (size <= 524288000L) {
            sizeLabel = "500M";
        } else if (size <= 1073741824L) {
            sizeLabel = "1G";
        } else {
            sizeLabel = "nG";
        }

        return sizeLabel;
    }

    /**
     * The disk image cache is cleared right away on the calling thread, while the folder deletion
     * inside the returned Observable runs only after it is subscribed.
     */
    public static Observable<Boolean> clearCachesAsync(final Context context) {
        ImageLoader.with(context).clearDiskCache();

        return Observable.just("").map(s -> clearAllCaches(context, s))
                .subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * readLine drops line breaks, so a file holding "a" and "b" on two lines gives "ab". A missing
     * path or a non-file gives an empty string and a read error gives null; bytes are decoded with
     * the platform default charset.
     */
    public static String readFileToString(String path) {
        File file = new File(path);
        if (!file.isFile() || !file.exists()) {
            return "";
        }

        try {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);

            String line;
            StringBuilder content = new StringBuilder();
            while ((line = br.readLine()) != null) {
                content.append(line);
            }

            br.close();
            return content.toString();
        } catch (Exception e) {
            AppLogger.logError(e);
        }

        return null;
    }

    /**
     * Any existing file is deleted first, then the content is written in the platform default
     * charset; true is returned only after the write and flush succeed.
     */
    public static boolean writeStringToFile(String content, String path) {
        boolean success = false;
        OutputStream out = null;

        try {
            final File file = new File(path);
            if (file.exists()) {
                file.delete();
            }

            out = new FileOutputStream(file);
            out.write(content.getBytes());
            out.flush();
            success = true;
        } catch (IOException e) {
            AppLogger.logError(e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    AppLogger.logError(e);
                }
            }
        }

        return success;
    }

    /**
     * The directory getters recreate each folder before it is deleted, and the documents folder is
     * removed whole, including its temp and image subfolders. The text catalog folder in internal
     * cache is removed as well. The result is always true, since individual deletion failures are
     * ignored.
     */
    private static Boolean clearAllCaches(Context context, String str) {
        ImageLoader.with(context).clearMemory();

        final String pdfCacheDir = getPdfCacheDir(context);
        final String ebookCacheDir = FileUtils.getEBookCacheDir(context);
        final String docCacheDir = getDocCacheDir(context);
        final String videoCacheDir = getVideoCacheDir(context);
        final String tempDir = getTempDir();
        final String docDir = getDocumentsDir();

        if (!TextUtils.isEmpty(pdfCacheDir)) {
            deleteRecursively(new File(pdfCacheDir + File.separator));
        }

        if (!TextUtils.isEmpty(ebookCacheDir)) {
            deleteRecursively(new File(ebookCacheDir + File.separator));
        }

        if (!TextUtils.isEmpty(docCacheDir)) {
            deleteRecursively(new File(docCacheDir + File.separator));
        }

        if (!TextUtils.isEmpty(videoCacheDir)) {
            deleteRecursively(new File(videoCacheDir + File.separator));
        }

        if (!TextUtils.isEmpty(tempDir)) {
            deleteRecursively(new File(tempDir + File.separator));
        }

        if (!TextUtils.isEmpty(docDir)) {
            deleteRecursively(new File(docDir + File.separator));
        }
        deleteRecursively(new File(context.getCacheDir().getPath() + "/txtCatalog/"));

        return true;
    }

    /**
     * Sizing runs on the IO scheduler and the byte total is delivered on the main thread.
     */
    public static Observable<Long> calculateCacheSizeAsync(final Context context) {
        return Observable.just("").map(s -> calculateCacheSize(context, s))
                .subscribeOn(IoScheduler.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static Long calculateCacheSize(Context context, String str) {
        long sizeInBytes = 0;

        // Glide's photo cache lives inside the app's internal cache directory, so its parent is
        // that whole directory; this is why the text catalog folder, which sits in the same place,
        // is added separately only when no photo cache dir is returned.
        final File cacheDir = Glide.getPhotoCacheDir(context);
        if (cacheDir != null) {
            sizeInBytes = getFolderSize(cacheDir.getParentFile());
        }

        final String pdfCacheDir = FileUtils.getPdfCacheDir(context);
        final String ebookCacheDir = FileUtils.getEBookCacheDir(context);
        final String docCacheDir = FileUtils.getDocCacheDir(context);
        final String tempDir = FileUtils.getTempDir();
        final String docDir = FileUtils.getDocumentsDir();

        if (!TextUtils.isEmpty(pdfCacheDir)) {
            sizeInBytes += FileUtils.getFolderSize(new File(pdfCacheDir + File.separator));
        }

        if (!TextUtils.isEmpty(ebookCacheDir)) {
            sizeInBytes += FileUtils.getFolderSize(new File(ebookCacheDir + File.separator));
        }

        if (!TextUtils.isEmpty(docCacheDir)) {
            sizeInBytes += FileUtils.getFolderSize(new File(docCacheDir + File.separator));
        }

        if (!TextUtils.isEmpty(tempDir)) {
            sizeInBytes += FileUtils.getFolderSize(new File(tempDir + File.separator));
        }

        if (!TextUtils.isEmpty(docDir)) {
            sizeInBytes += FileUtils.getFolderSize(new File(docDir + File.separator));
        }
        if (cacheDir == null) {
            sizeInBytes += FileUtils.getFolderSize(new File(context.getCacheDir().getPath() + "/txtCatalog/"));
        }

        return sizeInBytes;
    }

    /**
     * Installer files go in an "apk" folder under the shared downloads folder.
     */
    public static String getApkDir() {
        if (!isStorageAvailable()) {
            return null;
        }

        String path = getDownloadsAppDir() + File.separator + "apk";
        if (!ensureDirExists(path))
            return null;
        return path;
    }

    /**
     * The server version code is placed between a fixed prefix and ".apk"; the name is sanitized
     * and not made unique, so the same version always maps to the same path.
     */
    public static String getApkFilePath(String serverVersionCode) {
        String dirPath = FileUtils.getApkDir();
        if (dirPath == null || !FileUtils.ensureDirExists(dirPath)) {
            return null;
        }

        String filename = "quqi_app_v_" + serverVersionCode + ".apk";
        return FileUtils.getValidPath(dirPath, filename);
    }

    /**
     * Gives a ".tmp" path in the same folder with the same version-based name as getApkFilePath.
     */
    public static String getApkTempPath(String serverVersionCode) {
        String dirPath = FileUtils.getApkDir();
        if (dirPath == null || !FileUtils.ensureDirExists(dirPath)) {
            return null;
        }

        String filename = "quqi_app_v_" + serverVersionCode + ".tmp";
        return FileUtils.getValidPath(dirPath, filename);
    }

    public static String getValidPath(String dirPath, String name) {
        return getValidPath(dirPath, name, false);
    }

    /**
     * Null inputs give null. The name is sanitized and a separator is added when missing, so dir
     * "/x" with name "a:b.txt" gives "/x/a_b.txt"; with isUniqueFile a free "(n)" variant is
     * chosen instead.
     */
    public static String getValidPath(String dirPath, String name, boolean isUniqueFile) {
        if (dirPath == null || name == null) {
            return null;
        }

        name = sanitizeFileName(name);
        if (!dirPath.endsWith(File.separator)) {
            dirPath = dirPath + File.separator;
        }

        String path = isUniqueFile ? getUniqueFilePath(dirPath, name) : dirPath + name;
        AppLogger.logInfo("QLog", "getValidPath: " + path);
        return path;
    }

    /**
     * Returns true when the path already exists; otherwise the result of mkdirs, which also
     * creates any missing parents.
     */
    public static boolean ensureDirExists(String dirPath) {
        if (dirPath == null) {
            return false;
        }

        if (!dirPath.endsWith(File.separator)) {
            dirPath += File.separator;
        }

        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            return dirFile.mkdirs();
        }

        return true;
    }

    /**
     * Each of the characters \ / : * ? " < > | becomes an underscore, so "a/b?.txt" gives
     * "a_b_.txt".
     */
    public static String sanitizeFileName(String name) {
        if (name == null || name.isEmpty()) {
            return "";
        }
        return name.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    private static void notifyResult(ResultCallback callback, String path) {
        if (callback != null) {
            callback.onResult(path);
        }
    }

    /**
     * Below API 24 the Uri is resolved straight to a file path. From API 24 the display name is
     * read from the provider, the cursor is closed, and the stream is copied in 1 KiB chunks into
     * the temp folder under the sanitized name. Any exception during the copy is logged and gives
     * null.
     */
    private static String copyUriToTempFile(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT < 24) {
            return UriUtils.getPathFromUri(context, uri);
        }

        ContentResolver resolver = context.getContentResolver();
        Cursor returnCursor = resolver.query(uri, null, null, null, null);
        if (returnCursor == null) {
            return null;
        }

        int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        if (!returnCursor.moveToFirst() || nameIndex < 0) {
            returnCursor.close();
            return null;
        }
        final String filename = returnCursor.getString(nameIndex);
        returnCursor.close();

        final String destPath = getTempDir() + File.separator + (filename == null ? null : sanitizeFileName(filename));
        AppLogger.logInfo("QLog", "call: " + destPath);
        final File dest = new File(destPath);

        try (OutputStream output = new FileOutputStream(dest);
             InputStream input = resolver.openInputStream(uri)) {

            byte[] buf = new byte[1024];
            int bytesRead;
            while ((bytesRead = input.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
            }

            output.close();
            input.close();

            return destPath;
        } catch (Exception e) {
            AppLogger.logError(e);
        }

        return null;
    }

    /**
     * Results follow input order and skip any Uri that can't be resolved. A directly resolvable
     * path is used first; type 3 accepts a raw file-scheme Uri string; type 1 yields a
     * Pictures-folder path built from the display name without copying; every other case copies
     * the content into the temp folder.
     */
    private static List getPathsFromUris(Context context, int type, List uris) {
        List<String> paths = new ArrayList<>();

        if (uris == null || uris.isEmpty()) {
            return paths;
        }

        for (Object uri : uris) {
            if (uri == null) {
                continue;
            }

            String path = UriUtils.getPathFromUri(context, (Uri) uri);
            if (!TextUtils.isEmpty(path)) {
                paths.add(path);
                continue;
            }

            if (type == 3 && uri.toString().startsWith("file")) {
                paths.add(uri.toString());
                continue;
            }

            ContentResolver resolver = context.getContentResolver();
            Cursor returnCursor = resolver.query((Uri) uri, null, null, null, null);
            if (returnCursor == null) {
                continue;
            }

            int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            returnCursor.moveToFirst();
            final String filename = returnCursor.getString(nameIndex);
            if (type == 1) {
                paths.add(FileUtils.getPicturesAppDir() + File.separator + filename);
                returnCursor.close();
                continue;
            }

            final String destPath = getTempDir() + File.separator + (filename == null ? null : sanitizeFileName(filename));
            AppLogger.logInfo("QLog", "getPathFormUris call: path = " + destPath);
            final File dest = new File(destPath);

            try {
                OutputStream output = new FileOutputStream(dest);

                InputStream input = resolver.openInputStream((Uri) uri);
                // A provider may return no stream; the empty target file is then deleted and the
                // Uri is skipped.
                if (input == null) {
                    output.close();
                    dest.delete();
                    returnCursor.close();
                    continue;
                }

                byte[] buf = new byte[1024];
                int bytesRead;
                while ((bytesRead = input.read(buf)) != -1) {
                    output.write(buf, 0, bytesRead);
                }

                output.close();
                input.close();

                paths.add(destPath);
            } catch (Exception e) {
                AppLogger.logError(e);
            }

            returnCursor.close();
        }

        return paths;
    }

    /**
     * A plain file gives its length and a directory gives the sum over its tree; null, missing
     * paths and unlistable directories count as 0.
     */
    private static long getFolderSize(File dir) {
        long size = 0;
        if (dir != null && dir.exists()) {
            if (!dir.isDirectory()) {
                return dir.length();
            }

            File[] children = dir.listFiles();
            if (children != null) {
                for (File child : children) {
                    size += getFolderSize(child);
                }
            }

        }

        return size;
    }

    /**
     * Returns null on success or the exception on failure, instead of throwing; any other
     * Throwable is rethrown after closing.
     */
    public static Exception downloadBodyToFile(ResponseBody body, String dest) {
        final File file = new File(dest);
        // A path that isn't a regular file (a directory, or nothing yet) is passed to delete
        // before the write starts.
        if (!file.isFile()) {
            file.delete();
        }

        InputStream is = body.byteStream();
        RandomAccessFile raf = null;

        try {
            raf = new RandomAccessFile(file, "rw");
            // Writing starts at the current end of the file, so data is appended: an existing
            // 4096-byte file receives new bytes from offset 4096 onward.
            raf.seek(file.length());
            byte[] fileReader = new byte[1024];

            int r;
            while (true) {
                r = is.read(fileReader);
                if (r == -1) {
                    break;
                }
                raf.write(fileReader, 0, r);
            }

            body.close();
            is.close();
            raf.close();
        } catch (Exception e) {
            AppLogger.logError(e);
            body.close();
            // a failure while closing is returned instead of the original error
            Exception error = e;
            if (raf != null) {
                try {
                    if (is != null) {
                        is.close();
                    }

                    raf.close();
                } catch (IOException closeError) {
                    error = closeError;
                    AppLogger.logError(error);
                }
            }
            return error;
        } catch (Throwable t) {
            if (raf != null) {
                try {
                    if (is != null) {
                        is.close();
                    }

                    raf.close();
                } catch (IOException closeError) {
                    AppLogger.logError(closeError);
                }
            }
            throw t;
        }

        try {
            is.close();
            raf.close();
        } catch (IOException e) {
            AppLogger.logError(e);
        }

        return null;
    }

    public static void deleteTempDir() {
        if (!isStorageAvailable()) {
            return;
        }

        // File.delete removes a directory only when it is empty, so a temp folder that still has
        // files is left in place.
        String dir = FileUtils.getDocumentsDir() + File.separator + "temp" + File.separator;
        File dirFile = new File(dir);
        if (dirFile.exists()) {
            dirFile.delete();
        }
    }

    /**
     * Reads the file into one array sized by its length and encodes it with NO_WRAP, so the result
     * has no line breaks; any error is logged and gives null.
     */
    public static String fileToBase64(String filePath) {
        File file = new File(filePath);

        String base64 = null;
        try {
            FileInputStream inputFile = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()];
            inputFile.read(buffer);
            inputFile.close();
            base64 = Base64.encodeToString(buffer, Base64.NO_WRAP);
        } catch (Exception e) {
            AppLogger.logError(e);
        }

        return base64;
    }

    /**
     * A missing source leaves the target untouched; otherwise the target is created or
     * overwritten. Errors are logged and never reported to the caller.
     */
    public static void copyFile(String from, String to) {
        try {
            File originalFile = new File(from);
            if (originalFile.exists()) {
                try (InputStream inputStream = new FileInputStream(from);
                     FileOutputStream fileOutputStream = new FileOutputStream(to)) {

                    int length;
                    byte[] buf = new byte[1444];
                    while ((length = inputStream.read(buf)) != -1) {
                        fileOutputStream.write(buf, 0, length);
                    }

                    inputStream.close();
                    fileOutputStream.close();
                }
            }

        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }
}
