// Stand-in for zxing-lite 1.x (com.king.zxing), whose 1.x API no registry serves: the camera is a device this
// machine lacks, so no frames are scanned; codes in image files are decoded with ZXing core.
package com.king.zxing.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.Binarizer;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.Map;

public class CodeUtils {
    /** The text of the QR code in the image file at bitmapPath, or null when none is found. */
    public static String parseQRCode(String bitmapPath) {
        // decodeStream rather than decodeFile: under Robolectric's native graphics decodeFile's close needs java.io opened to it.
        Bitmap bitmap;
        try (java.io.InputStream in = new java.io.FileInputStream(bitmapPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (java.io.IOException e) {
            return null;
        }
        if (bitmap == null) return null;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        // ZXing misses the finder patterns of some clean codes at one size or with one binarizer, as a
        // camera's next frame would differ: try the picture at full, three-quarter and half size, each
        // with both binarizers.
        for (int quarters = 4; quarters >= 2; quarters--) {
            int w = bitmap.getWidth() * quarters / 4, h = bitmap.getHeight() * quarters / 4;
            Bitmap scaled = quarters == 4 ? bitmap : Bitmap.createScaledBitmap(bitmap, w, h, true);
            int[] pixels = new int[w * h];
            scaled.getPixels(pixels, 0, w, 0, 0, w, h);
            RGBLuminanceSource source = new RGBLuminanceSource(w, h, pixels);
            for (Binarizer binarizer : new Binarizer[] {new HybridBinarizer(source), new GlobalHistogramBinarizer(source)}) {
                try {
                    return new MultiFormatReader().decode(new BinaryBitmap(binarizer), hints).getText();
                } catch (Exception e) {
                    // not found this way; try the next
                }
            }
        }
        return null;
    }
}
