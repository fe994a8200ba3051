/*
 * Builds paths for app, cache and public media directories, creates File objects with
 * collision-free names, and turns a content Uri into a readable local file. The directory getters
 * build on each other: getImageDir goes through getDocumentsDir and getAppDir, and
 * getImageCacheDir goes through getCacheFilePath; several of them call ensureDirectory before
 * returning. resolveUriAsync runs copyUriToCache on the IO scheduler, which copies the Uri's
 * content into the image cache directory, and then hands the path or null to the callback on the
 * main-thread scheduler.
 */
package app.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import callback.ResultCallback;
import schedulers.IoScheduler;
import mainthread.MainThreadScheduler;
import io.reactivex.Observable;

/**
 * 媒体文件工具类
 *
 * 提供媒体文件创建、保存、路径管理、Uri 解析等功能，
 * 支持版本适配（Android 7.0+ 使用 FileProvider）。
 *
 * 使用示例：
 * MediaFileUtils.createMediaFile(0);
 * MediaFileUtils.createImageUri(context);
 */
public abstract class MediaFileUtils {

    // ==================== URI 构建 ====================

    /**
     * 获取文件的 Uri（兼容 Android N 的 FileProvider）
     *
     * @param context 上下文
     * @param file 文件
     * @return 文件的 Uri
     */
    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context,
                    context.getPackageName() + ".fileProvider", file);
        } else {
            return Uri.fromFile(file);
        }
    }

    // ==================== 路径工具 ====================

    /**
     * 清理文件名，将不合法的文件名字符（如 \ / : * ? " < > |）
     * 替换为下划线，保证文件名可用于文件系统。
     *
     * @param fileName 待处理的文件名
     * @return 清理后的文件名，若输入为空则返回空的字符串
     */
    public static String sanitizeFileName(String fileName) {
        // Null and empty input both give "". Otherwise each of the nine listed characters becomes
        // an underscore, e.g. "a:b?.txt" becomes "a_b_.txt".
        if (fileName == null || fileName.isEmpty()) {
            return "";
        }

        // 使用正则表达式替换文件名中的不合法字符
        // Windows文件名不允许的字符: \ / : * ? " < > |
        return fileName.replaceAll("[\\\\/:*?\"<>|]", "_");
    }

    /**
     * 获取一个合法的文件路径
     *
     * @param path 文件存放路径
     * @param fileName 文件名
     * @return String 返回合法的文件绝对路径，参数非法时返回null
     */
    public static String getValidPath(String path, String fileName) {
        return getValidPathUnique(path, fileName, false);
    }

    /**
     * 获取图片缓存目录，不存在时创建
     *
     * @param context 上下文
     * @return 图片缓存目录路径
     */
    public static String getImageCacheDir(Context context) {
        String cachePath = getCacheFilePath(context, "imageCache");
        ensureDirectory(cachePath);
        return cachePath;
    }

    /**
     * 获取一个合法的文件路径。支持在指定路径已存在文件时，使用唯一性路径
     *
     * @param path 文件存放路径
     * @param fileName 文件名
     * @param unique 是否使用唯一性路径。为<code>true</code>时，如果指定路径(path/filename)已存文件将重新组合路径
     * @return String 返回合法的文件绝对路径，参数非法时返回null
     */
    public static String getValidPathUnique(String path, String fileName, boolean unique) {
        // A null path or name returns null before anything else. An empty name sanitizes to "",
        // which yields just the directory path with a trailing separator.
        if (path == null || fileName == null) {
            return null;
        }
        fileName = sanitizeFileName(fileName);

        // 确保路径以分隔符结尾
        if (!path.endsWith(File.separator)) {
            // The separator is added here so both branches below can join path and name by plain
            // concatenation; uniqueFilePath expects a path that ends in the separator.
            path = path + File.separator;
        }

        // 使用唯一性路径
        if (unique) {
            // With unique set, an existing "report.pdf" becomes "report(1).pdf", or the next free
            // number. Only existence is checked, and nothing is created here.
            fileName = uniqueFilePath(path, fileName);
        } else {
            fileName = path + fileName;
        }

        AppLogger.logInfo("QLog", "getValidPath: " + fileName);

        return fileName;
    }

    /**
     * 获取应用特定目录
     *
     * @param context 上下文
     * @param type 目录类型，{@link Environment#DIRECTORY_DOWNLOADS}，
     *             {@link Environment#DIRECTORY_PICTURES} 等
     * @return 目录绝对路径，外部存储不可用时使用内部存储
     */
    public static String getAppDir(Context context, String type) {
        File appDir;

        // 存储可用，使用外部存储
        if (isStorageAvailable()) {

            // getExternalFilesDir returns null when shared storage is not currently available, so
            // the assignment inside this test lets the code fall through to internal storage.
            if ((appDir = context.getExternalFilesDir(type)) != null) {
                AppLogger.logInfo("getAppDir--------1",appDir.getAbsolutePath());
                ensureDirectory(appDir.getPath());
                return appDir.getPath();
            }
        }
        // Reached when isStorageAvailable is false or the external directory is null. getFilesDir
        // creates its directory itself, so no ensureDirectory call is needed.
        AppLogger.logInfo("getAppDir--------2",context.getFilesDir().getPath());
        // 内部存储目录
        return context.getFilesDir().getPath();
    }

    /**
     * 获取应用程序专属文档目录
     *
     * @param context 上下文
     * @return 文档目录的绝对路径，外部存储不可用或目录创建失败时返回null
     */
    public static String getDocumentsDir(Context context) {
        if (!isStorageAvailable()) {
            return null;
        }

        // getAppDir falls back to internal storage instead of returning null, so this method
        // returns null only when storage is unavailable or the folder cannot be made.
        String path = getAppDir(context, Environment.DIRECTORY_DOCUMENTS);
        // 确保目录存在
        if (!ensureDirectory(path)) {
            return null;
        }

        return path;
    }

    /**
     * 获取应用程序专属图片目录
     *
     * @param context 上下文
     * @return 图片目录的绝对路径，外部存储不可用或目录创建失败时返回null
     */
    public static String getImageDir(Context context) {
        if (!isStorageAvailable()) {
            return null;
        }

        // The result is a fixed "image" subfolder inside the documents directory, created below if
        // missing.
        String path = getDocumentsDir(context) + File.separator + "image";

        // 确保目录存在
        if (!ensureDirectory(path)) {
            return null;
        }

        return path;
    }

    /**
     * 获取系统公用文件目录下的子目录
     *
     * @param dir 目录类型，如 {@link Environment#DIRECTORY_PICTURES}
     * @param bpath 子路径，拼接在系统公用目录之后
     * @return 目录绝对路径，外部存储不可用或目录创建失败时返回null
     */
    @SuppressWarnings("deprecation")
    private static String getPublicStorageDir(String dir, String bpath) {
        if (!isStorageAvailable()) {
            return null;
        }

        // bpath is appended directly, so it needs its own leading separator, which getPicturesDir
        // and getMoviesDir both supply.
        String path = Environment.getExternalStoragePublicDirectory(dir).getAbsolutePath() + bpath;

        // 确保目录存在
        if (!ensureDirectory(path)) {
            return null;
        }
        return path;
    }

    /**
     * 获取应用缓存目录下的子路径
     *
     * @param context 上下文
     * @param cacheName 缓存目录名
     * @return 指定目录，外部存储不可用时返回内部存储目录
     */
    public static String getCacheFilePath(Context context, String cacheName) {

        File file = null;

        if (isStorageAvailable()) {

            // The path is returned without being created; callers that need the folder to exist go
            // through ensureDirectory, as getImageCacheDir does.
            if ((file = context.getExternalCacheDir()) != null) {
                return file.getPath() + File.separator + cacheName;
            } else {
                return context.getCacheDir().getPath() + File.separator + cacheName;
            }
        }

        return context.getCacheDir().getPath() + File.separator + cacheName;
    }

    // ==================== 临时文件创建 ====================

    /**
     * 在图片缓存目录下创建图片文件对象。
     * 文件名使用时间戳以避免冲突。
     *
     * @param context 应用上下文
     * @return 图片文件
     */
    public static File createImageFile(Context context) {
        // getImageCacheDir creates the directory, but only a File object is returned and nothing
        // is written. The name is a millisecond count, so two calls in the same millisecond get
        // the same name.
        String storageDir = getImageCacheDir(context);

        // 以当前时间戳命名图片文件
        String imageFileName = System.currentTimeMillis() + ".png";

        return new File(storageDir, imageFileName);
    }

    // ==================== 文件名处理 ====================

    /**
     * 获取文件名（不包含扩展名）
     *
     * @param filename 完整文件名（包含扩展名）
     * @return 文件名（不包含扩展名），输入为空时返回空字符串
     */
    public static String getFileNameWithoutExtension(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }

        // The split is at the final dot: "archive.tar.gz" gives "archive.tar" here and "gz" from
        // getFileExtension. A name with no dot comes back whole.
        int dot = filename.lastIndexOf(".");
        if (dot < 0) {
            return filename;
        }
        return filename.substring(0, dot);
    }

    /**
     * 获取文件扩展名
     *
     * @param filename 完整文件名（包含扩展名）
     * @return 文件扩展名（小写），没有扩展名时返回空字符串
     */
    public static String getFileExtension(String filename) {
        if (TextUtils.isEmpty(filename)) {
            return "";
        }

        int dot = filename.lastIndexOf(".");
        if (dot < 0) {
            return "";
        }
        // The extension is lowercased, so "Photo.JPG" yields "jpg".
        return filename.substring(dot + 1).toLowerCase();
    }

    /**
     * 生成唯一性文件路径，已存在时在文件名后追加 (序号)
     *
     * @param path 文件存放路径（以分隔符结尾）
     * @param fileName 文件名
     * @return String 返回不与已有文件冲突的文件路径
     */
    public static String uniqueFilePath(String path, String fileName) {

        File file = new File(path + fileName);

        if (!file.exists()) {
            return path + fileName;
        }

        // Because the extension comes back lowercased, a clash on "Photo.JPG" produces
        // "Photo(1).jpg".
        String ext = getFileExtension(fileName);
        String dotExt = ext.isEmpty() ? "" : "." + ext;
        String fn = getFileNameWithoutExtension(fileName);

        int i;
        // Counts up from 1 until a name is free. With "a.txt" and "a(1).txt" both present, the
        // result is the path plus "a(2).txt"; a name without an extension gets no trailing dot, as
        // in "notes(1)".
        for (i = 1;; i++) {
            file = new File(path + fn + "(" + i + ")" + dotExt);
            if (!file.exists()) {
                break;
            }
        }

        return path + fn + "(" + i + ")" + dotExt;
    }

    // ==================== 媒体路径工具 ====================

    /**
     * 创建媒体文件（图片或视频）
     *
     * 根据类型创建对应目录下的文件，文件名使用时间戳避免冲突。
     *
     * @param type 媒体类型，0 为图片，1 为视频，其他值按图片处理
     * @return 创建的文件
     */
    public static File createMediaFile(int type) {
        // 使用时间戳生成唯一文件名
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS").format(new Date());

        // Type 1 uses the public Movies folder; every other value, 0 included, uses public
        // Pictures. A null directory means storage was unavailable or the folder could not be
        // made.
        String dir = type == 1 ? getMoviesDir() : getPicturesDir();
        if (dir == null) {
            return null;
        }
        if (type == 0) {
            return new File(dir + File.separator + "IMG_" + timeStamp + ".jpg");
        } else if (type == 1) {
            return new File(dir + File.separator + "VID_" + timeStamp + ".mp4");
        } else {
            return new File(dir + File.separator + "IMG_" + timeStamp + ".jpg");
        }
    }

    /**
     * 创建图片文件 Uri（图片位于公共图片目录）
     *
     * @param context 应用上下文
     * @return 创建的文件 Uri
     */
    public static Uri createImageUri(Context context) {
        // The image path comes from the public Pictures subfolder; this method creates no file on
        // disk.
        File photoFile = createMediaFile(0);
        return getUriForFile(context, photoFile);
    }

    /**
     * 异步解析 Uri 为文件路径
     *
     * 在 IO 线程中执行文件复制，在主线程通过回调返回结果。
     *
     * @param context 应用上下文
     * @param uri 待解析的 Uri
     * @param callback 结果回调
     */
    public static void resolveUriAsync(Context context, Uri uri, ResultCallback callback) {
        // In RxJava 2 a mapper that returns null raises NullPointerException. So a copy that
        // returns null reaches the error consumer, and the callback gets null there, just as it
        // does for a thrown exception.
        Observable.just(uri)
                .map(u -> copyUriToCache(context, u))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(path -> deliverResult(callback, path),
                        e -> deliverResult(callback, null));
    }

    /**
     * With a null callback the result is dropped.
     */
    private static void deliverResult(ResultCallback callback, String path) {
        if (callback != null) {
            callback.onResult(path);
        }
    }

    // ==================== 内部辅助方法 ====================

    /**
     * 将 Uri 指向的内容复制到缓存目录
     *
     * @param context 应用上下文
     * @param uri 待复制的 Uri
     * @return 复制后的文件路径，失败返回 null
     */
    private static String copyUriToCache(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        // Android N 以下直接解析路径
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            // Before API 24 the path comes from UriUtils.getPathFromUri, and no copy is made.
            return UriUtils.getPathFromUri(context, uri);
        }

        // Android N 及以上将内容复制到缓存目录
        ContentResolver contentResolver = context.getContentResolver();
        // The query is used only to read the display name; the content itself is read later
        // through openInputStream.
        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        if (cursor == null) {
            return null;
        }

        // 获取文件的原始名称
        String fileName = null;
        try {
            int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
            // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column. In that
            // case, or when the cursor has no rows, fileName stays null.
            if (index >= 0 && cursor.moveToFirst()) {
                fileName = cursor.getString(index);
            }
        } finally {
            // Closing in finally releases the cursor even if reading the name throws.
            cursor.close();
        }
        if (fileName != null) {
            // Separators in the provider's name are replaced, so "x/y.jpg" becomes the single file
            // name "x_y.jpg" inside the cache directory.
            fileName = sanitizeFileName(fileName);
        }

        // 构建缓存文件路径（getImageCacheDir 会确保目录存在）
        String cacheDir = getImageCacheDir(context);
        // An existing cache file with the same name is truncated and overwritten by
        // FileOutputStream, not renamed.
        String cacheFilePath = cacheDir + File.separator + fileName;
        AppLogger.logInfo("QLog", "call: " + cacheFilePath);

        // 复制文件到缓存目录
        File cacheFile = new File(cacheFilePath);
        // try-with-resources closes both streams in reverse order, input first, even when copying
        // throws.
        try (OutputStream output = new FileOutputStream(cacheFile);
             InputStream input = contentResolver.openInputStream(uri)) {
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream, writing
            // only the count actually read so the last partial chunk is not padded.
            while ((read = input.read(buffer)) != -1) {
                output.write(buffer, 0, read);
            }
            return cacheFilePath;
        } catch (Exception e) {
            // Any exception during the copy is logged here, and the method then returns null.
            AppLogger.logError(e);
        }
        return null;
    }

    // ==================== 存储状态 ====================

    /**
     * 检查外部存储是否可用
     *
     * @return true 表示外部存储可用，false 表示外部存储不可用
     */
    public static boolean isStorageAvailable() {
        // True when external storage is mounted, or when it is built in rather than removable;
        // non-removable storage counts as available whatever its mount state.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) ||
                !Environment.isExternalStorageRemovable();
    }

    /**
     * 确保目录存在，不存在时创建
     *
     * @param path 目录路径
     * @return true 表示目录已存在或创建成功，false 表示创建失败
     */
    public static boolean ensureDirectory(String path) {
        if (path == null) {
            return false;
        }

        if (!path.endsWith(File.separator)) {
            path = path + File.separator;
        }

        File f = new File(path);

        if (!f.exists()) {
            // mkdirs also creates missing parent folders and returns false if creation fails. An
            // existing path returns true without checking that it is a directory.
            return f.mkdirs();
        }

        return true;
    }

    /**
     * 获取应用程序专属的图片文件夹
     *
     * @return 目录的绝对路径，外部存储不可用时返回null
     */
    public static String getPicturesDir() {
        // Both media getters use the same fixed subfolder, one under public Pictures and one under
        // public Movies.
        return getPublicStorageDir(Environment.DIRECTORY_PICTURES, File.separator + "quqi");
    }

    /**
     * 获取应用程序专属的视频文件夹
     *
     * @return 目录的绝对路径，外部存储不可用时返回null
     */
    public static String getMoviesDir() {
        return getPublicStorageDir(Environment.DIRECTORY_MOVIES, File.separator + "quqi");
    }

}
