package qrcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

import app.env.FileUtils;

/**
 * Draws a QR code for a text (usually a share URL) with zxing: as a Bitmap (build) or as a PNG
 * file in the app's image folder (toFile). Defaults: 400 x 400 px, black on white, UTF-8, the
 * encoder's own margin unless a MARGIN hint is given.
 */
public class QrCodeBuilder {

    private final String content;
    private final Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
    private int foreground = Color.BLACK;
    private int background = Color.WHITE;
    private int width = 400;
    private int height = 400;

    private QrCodeBuilder(String content) {
        this.content = content == null ? "" : content;
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
    }

    public static QrCodeBuilder create(String content) {
        return new QrCodeBuilder(content);
    }

    public static QrCodeBuilder from(String content) {
        return new QrCodeBuilder(content);
    }

    public QrCodeBuilder setHint(EncodeHintType type, Object value) {
        hints.put(type, value);
        return this;
    }

    public QrCodeBuilder withHint(EncodeHintType type, Object value) {
        return setHint(type, value);
    }

    public QrCodeBuilder margin(EncodeHintType type, Object value) {
        return setHint(type, value);
    }

    /**
     * @param foreground colour of the dark modules
     * @param background colour of the light modules
     */
    public QrCodeBuilder setColors(int foreground, int background) {
        this.foreground = foreground;
        this.background = background;
        return this;
    }

    public QrCodeBuilder withColor(int foreground, int background) {
        return setColors(foreground, background);
    }

    public QrCodeBuilder colors(int foreground, int background) {
        return setColors(foreground, background);
    }

    public QrCodeBuilder setSize(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public QrCodeBuilder withSize(int width, int height) {
        return setSize(width, height);
    }

    public QrCodeBuilder size(int width, int height) {
        return setSize(width, height);
    }

    /**
     * @return the QR code bitmap, or null when the text cannot be encoded
     */
    public Bitmap build() {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    pixels[y * w + x] = matrix.get(x, y) ? foreground : background;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
            return bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes the QR code as a PNG into the image folder (the temp folder when storage is not
     * available).
     *
     * @return the file, or null when encoding or writing failed
     */
    public File toFile() {
        Bitmap bitmap = build();
        if (bitmap == null) {
            return null;
        }
        String dir = FileUtils.getImageDir();
        if (dir == null) {
            dir = System.getProperty("java.io.tmpdir");
        }
        File file = new File(dir, "qrcode_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
