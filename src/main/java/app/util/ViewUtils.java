package app.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * 视图工具类 提供通用的视图操作工具方法
 *
 * <p>
 * 此类包含视图渲染效果相关的工具方法。
 * </p>
 *
 * <p><strong>常用方法：</strong></p>
 * <ul>
 * <li>{@link #setGrayscale(View)} - 将视图设置为灰色模式</li>
 * </ul>
 */
public abstract class ViewUtils {

    /**
     * 将指定视图设置为灰色模式
     *
     * @param view 目标视图
     */
    public static void setGrayscale(View view) {
        if (view == null) {
            return;
        }
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 removes all colour. As the hardware layer's paint, the filter covers the
        // whole view including its children and replaces any earlier layer paint.
        cm.setSaturation(0);
        Paint paint = new Paint();
        ColorMatrixColorFilter cFilter = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(cFilter);
        // 使用带去饱和滤镜的硬件层绘制视图
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }
}
