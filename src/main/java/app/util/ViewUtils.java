/*
 * Null-tolerant static helpers that set a grayscale layer filter, enabled or dimmed state, shown
 * or gone visibility, and an endless spin animation on views. Most other public methods forward to
 * setEnabled, setVisible or cancelAnimation, either passing their argument through or using a
 * fixed value. Changing one of those three core methods therefore changes every method that
 * forwards to it.
 */
package app.util;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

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
        // Saturation 0 turns the matrix into a grayscale conversion.
        cm.setSaturation(0);
        Paint paint = new Paint();
        ColorMatrixColorFilter cFilter = new ColorMatrixColorFilter(cm);
        // The paint's filter takes effect through the view's layer, which is why the next call
        // sets a hardware layer with this paint; it stays until the layer type is changed again.
        paint.setColorFilter(cFilter);
        // 使用带去饱和滤镜的硬件层绘制视图
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /*
     * 视图状态工具类
     *
     * <p>
     * 启用/禁用（禁用时半透明）、显示/隐藏、旋转动画的通用操作。所有方法都允许传入 null 视图。
     * </p>
     */

    /** 禁用时的透明度 */
    private static final float DISABLED_ALPHA = 0.5f;

    /** 旋转一圈的时长（毫秒） */
    private static final long ROTATION_DURATION = 1000;

    /**
     * 设置视图的可用状态，不可用时半透明显示
     *
     * @param view    目标视图
     * @param enabled 是否可用
     */
    public static void setEnabled(View view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        // Alpha follows the enabled state, 1.0 or DISABLED_ALPHA (0.5), so any alpha set earlier
        // is overwritten.
        view.setAlpha(enabled ? 1.0f : DISABLED_ALPHA);
    }

    /**
     * 批量设置视图的可用状态
     *
     * @param enabled 是否可用
     * @param views   目标视图
     */
    public static void setEnabled(boolean enabled, View... views) {
        // A null array returns early; null entries inside it are skipped by setEnabled.
        if (views == null) {
            return;
        }
        for (View view : views) {
            setEnabled(view, enabled);
        }
    }

    /**
     * This and the following forwarding methods pass their arguments unchanged to setEnabled.
     */
    public static void setViewEnabled(View view, boolean enabled) {
        setEnabled(view, enabled);
    }

    public static void setViewEnabled(boolean enabled, View view) {
        setEnabled(view, enabled);
    }

    public static void setButtonEnabled(View view, boolean enabled) {
        setEnabled(view, enabled);
    }

    public static void setEnabledState(View view, boolean enabled) {
        setEnabled(view, enabled);
    }

    /** 选中状态决定确认按钮是否可用 */
    public static void setCheckState(View view, boolean checked) {
        // checked maps directly to enabled, so an unchecked state disables and dims the view.
        setEnabled(view, checked);
    }

    public static void enable(View view) {
        setEnabled(view, true);
    }

    public static void enableView(View view) {
        setEnabled(view, true);
    }

    public static void disable(View view) {
        setEnabled(view, false);
    }

    public static void disableView(View view) {
        setEnabled(view, false);
    }

    /** 未勾选前确认按钮不可用 */
    public static void initCheckIcon(View view) {
        // Always false here, as in applyDefaultStyle and prepareButton: the view starts disabled
        // at half opacity.
        setEnabled(view, false);
    }

    /** 默认样式：未选择任何内容时不可用 */
    public static void applyDefaultStyle(View view) {
        setEnabled(view, false);
    }

    /** 按钮初始为不可用，等待选择后再启用 */
    public static void prepareButton(View view) {
        setEnabled(view, false);
    }

    /** 恢复为可用样式 */
    public static void resetViewStyle(View view) {
        setEnabled(view, true);
    }

    /**
     * 显示或隐藏视图（隐藏时不占位）
     *
     * @param view    目标视图
     * @param visible 是否显示
     */
    public static void setVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        // GONE also removes the view from layout, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void setViewVisible(View view, boolean visible) {
        setVisible(view, visible);
    }

    public static void show(View view) {
        setVisible(view, true);
    }

    public static void hide(View view) {
        setVisible(view, false);
    }

    public static void hideView(View view) {
        setVisible(view, false);
    }

    /**
     * 让视图持续旋转（加载中）
     *
     * @param view 目标视图
     */
    public static void startRotation(View view) {
        if (view == null) {
            return;
        }
        // The pivot is at half of the view's own width and height, so it spins around its center,
        // one turn per ROTATION_DURATION.
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(ROTATION_DURATION);
        rotate.setInterpolator(new LinearInterpolator());
        // With INFINITE repeat the spin runs until stopRotation, cancelAnimation or resetView
        // clears it.
        rotate.setRepeatCount(Animation.INFINITE);
        view.startAnimation(rotate);
    }

    /** 停止旋转 */
    public static void stopRotation(View view) {
        cancelAnimation(view);
    }

    /** 清除视图上的动画 */
    public static void cancelAnimation(View view) {
        if (view == null) {
            return;
        }
        // clearAnimation removes an animation started with startAnimation, such as the one from
        // startRotation.
        view.clearAnimation();
    }

    public static void resetView(View view) {
        cancelAnimation(view);
    }
}
