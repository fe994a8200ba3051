package imaging;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存与压缩，以及长图、宽图的判断
 */
public abstract class BitmapSaver {

    /**
     * Result of saving a picture: the path of the file written, or an error message.
     */
    public interface Callback {
        void onSuccess(String path);

        void error(String msg);
    }

    /**
     * Result of compressing a picture: the path of the compressed file, or an error message.
     */
    public interface SaveCallback {
        void onSuccess(String path);

        void error(String msg);
    }

    /** Longest side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1440;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Writes the bitmap to the file as JPEG; false when it can't be written.
     */
    public static boolean save(Bitmap bitmap, File file) {
        if (bitmap == null || file == null) {
            return false;
        }
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveToFile(Bitmap bitmap, File file) {
        return save(bitmap, file);
    }

    /**
     * Saves the picture at sourcePath as a JPEG in the app's picture cache, off the main thread;
     * the callback runs on the main thread.
     */
    public static void save(Context context, String sourcePath, Callback callback) {
        final File dir = new File(context.getCacheDir(), "pictures");
        new Thread(() -> {
            String result = writeScaled(sourcePath, dir, Integer.MAX_VALUE);
            MAIN.post(() -> {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.error("保存图片失败");
                }
            });
        }, "bitmap-save").start();
    }

    /**
     * Writes a copy of the picture at path scaled down to at most MAX_SIDE pixels on its longer
     * side, off the main thread; the callback runs on the main thread.
     */
    public static void compressImage(Context context, String path, SaveCallback callback) {
        final File dir = new File(context.getCacheDir(), "compress");
        new Thread(() -> {
            String result = writeScaled(path, dir, MAX_SIDE);
            MAIN.post(() -> {
                if (result != null) {
                    callback.onSuccess(result);
                } else {
                    callback.error("图片压缩失败");
                }
            });
        }, "bitmap-compress").start();
    }

    /**
     * Decodes the picture, at most maxSide pixels on its longer side, and writes it as JPEG into
     * dir. Returns the new file's path, or null.
     */
    private static String writeScaled(String path, File dir, int maxSide) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        int longer = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        while (longer / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        if (Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSide) {
            float scale = maxSide / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        boolean ok = save(bitmap, file);
        bitmap.recycle();
        return ok ? file.getAbsolutePath() : null;
    }

    /**
     * A picture more than three times as tall as it is wide.
     */
    public static boolean isLongImage(int width, int height) {
        return width > 0 && height > width * 3;
    }

    /**
     * A picture more than three times as wide as it is tall.
     */
    public static boolean isWideImage(int width, int height) {
        return height > 0 && width > height * 3;
    }

    /**
     * Largest zoom for a picture shown in the screen: twice the scale at which it covers the
     * screen, and at least 2.
     */
    public static float getMaxScale(int screenWidth, int screenHeight, int width, int height) {
        if (width <= 0 || height <= 0) {
            return 2f;
        }
        float cover = Math.max(screenWidth / (float) width, screenHeight / (float) height);
        return Math.max(2f, cover * 2f);
    }
}
