/*
 * Sets the display-cutout mode on the given layout params; callers still apply them to the window.
 */
package app.util;

import android.view.WindowManager;

/**
 * WindowManager.LayoutParams 工具类
 * 用于设置窗口的刘海屏显示模式
 */
public abstract class WindowParamsUtils {
    public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int flag) {
        params.layoutInDisplayCutoutMode = flag;
    }
}
