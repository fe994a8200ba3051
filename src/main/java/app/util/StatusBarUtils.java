package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.prirevio.library.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.lang.reflect.Method;

import util.DensityUtils;

/**
 * 状态栏工具类 提供状态栏相关的实用方法
 * 
 * <p><strong>常用方法：</strong></p>
 * <ul>
 *   <li>{@link #setStatusBarColor(Activity, int)} - 设置状态栏颜色</li>
 *   <li>{@link #setLightStatusBar(Activity, boolean)} - 设置浅色状态栏（深色图标）</li>
 *   <li>{@link #applyStatusBarStyle(Activity, boolean, boolean)} - 统一设置状态栏样式</li>
 *   <li>{@link #setStatusBarBlack(Activity, boolean)} - 设置黑色/透明状态栏</li>
 *   <li>{@link #enableEdgeToEdge(Activity)} - 启用全面屏显示（刘海屏等）</li>
 *   <li>{@link #getStatusBarHeight(Context)} - 获取状态栏高度</li>
 *   <li>{@link #getNavigationBarHeight(Context)} - 获取导航栏高度</li>
 *   <li>{@link #offsetToolbarByStatusBar(Context, CollapsingToolbarLayout)} - 偏移Toolbar适配状态栏</li>
 * </ul>
 * 
 * <p>
 * 该类在内部处理了样式与兼容性细节，避免在外部频繁判断版本逻辑。
 * </p>
 */
public abstract class StatusBarUtils {

    /**
     * 偏移折叠布局以适配状态栏
     *
     * @param context 上下文
     * @param toolbar 折叠式工具栏布局
     */
    public static void offsetToolbarByStatusBar(Context context, CollapsingToolbarLayout toolbar) {
        if (context == null || toolbar == null) {
            return;
        }
        // The cast requires the toolbar's parent to be an AppBarLayout; any other parent throws
        // ClassCastException.
        AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // For example, a 72 px status bar gives bottomMargin -72.
        params.bottomMargin = -getStatusBarHeight(context); // 负底部外边距，值为状态栏高度
        toolbar.setLayoutParams(params);
    }

    /**
     * 获取屏幕高度
     * 
     * @param context 上下文
     * @return 屏幕高度（像素），如果context为null则返回0
     */
    public static int getScreenHeight(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.heightPixels;
    }

    /**
     * 获取屏幕宽度
     * 
     * @param context 上下文
     * @return 屏幕宽度（像素），如果context为null则返回0
     */
    public static int getScreenWidth(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        return dm.widthPixels;
    }

    /**
     * 获取状态栏高度（原始方法，不进行dp转换）
     * 
     * @param context 上下文
     * @return 状态栏高度（像素）- 实际的像素值，不进行dp转换，如果context为null则返回0
     */
    public static int getStatusBarHeightRaw(Context context) {
        if (context == null) {
            return 0;
        }
        Resources res = context.getResources();
        // getIdentifier returns 0 when the resource is absent, and getDimensionPixelSize(0) then
        // throws Resources.NotFoundException.
        int resId = res.getIdentifier("status_bar_height", "dimen", "android");
        return res.getDimensionPixelSize(resId);
    }

    /**
     * 获取状态栏高度
     * 
     * @param context 上下文
     * @return 状态栏高度（像素），如果context为null则返回0
     */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        return getStatusBarHeightRaw(context);
    }

    /**
     * 获取导航栏高度
     * 
     * @param context 上下文
     * @return 固定返回0
     */
    public static int getNavigationBarHeight(Context context) {
        // Always 0, whatever the context.
        return 0;
    }

    /**
     * 获取状态栏高度（dp单位）
     * 
     * @param context 上下文
     * @return 状态栏高度（dp）
     */
    public static int getStatusBarHeightDp(Context context) {
        return DensityUtils.pxToDp(context, getStatusBarHeightRaw(context));
    }

    // ===== 统一状态栏样式管理功能 =====

    /**
     * 判断当前是否为暗黑模式
     * 
     * @param context 上下文
     * @return boolean 如果当前为暗黑模式返回true，否则返回false
     */
    public static boolean isDarkMode(Context context) {
        // Only the night bits of uiMode are compared; UI_MODE_NIGHT_UNDEFINED counts as not dark.
        int currentNightMode = context.getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * 启用全面屏显示模式（适用于刘海屏、水滴屏等异形屏幕） 此方法设置窗口参数，允许内容显示在刘海屏区域
     *
     * @param activity Activity实例
     */
    public static void enableEdgeToEdge(Activity activity) {
        final int LAYOUT_FLAGS = 1792;
        // 反射调用 Window#addExtraFlags，不存在时仅记录日志
        try {
            Window w = activity.getWindow();
            // The method is looked up at runtime. When it is absent, the exception is caught and
            // only logged, and the cutout setup below still runs.
            Method m = Window.class.getMethod("addExtraFlags", int.class);
            m.invoke(w, LAYOUT_FLAGS);
        } catch (Exception e) {
            AppLogger.logInfo("QLog", "onCreate: addExtraFlags not found");
        }

        //设置全面屏展示（适配刘海屏）
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 获取窗口参数
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // SHORT_EDGES lets the window draw into cutout areas on the short edges; the attribute
            // exists only from API 28, hence the version check.
            WindowParamsUtils.setLayoutInDisplayCutoutMode(lp, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
            // 设置窗口参数
            activity.getWindow().setAttributes(lp);
        }
    }

    /**
     * 设置状态栏颜色
     * 
     * @param activity Activity实例
     * @param color 状态栏颜色（可以是Color常量或ARGB值）
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        Window window = activity.getWindow();
        // 使用标准的Android API设置状态栏颜色
        window.setStatusBarColor(color);
    }


    /**
     * 根据当前主题自动设置状态栏颜色
     * 
     * @param activity Activity实例
     * @param nightMode 是否使用透明状态栏（仅 Android 6.0 及以上生效）
     */
    public static void setStatusBarColorByTheme(Activity activity,boolean nightMode) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }

        // Transparent is used only when nightMode is set on M or later; every other case uses the
        // theme's toolbarBg.
        if(nightMode && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Android 6.0及以上，使用透明状态栏
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }else{
            TypedValue typedValue = new TypedValue();
            Resources.Theme theme = activity.getTheme();
            // With resolveRefs true, typedValue.data holds the final colour value when toolbarBg
            // refers to a colour.
            theme.resolveAttribute(R.attr.toolbarBg, typedValue, true);
            activity.getWindow().setStatusBarColor(typedValue.data);
        }
    }

    /**
     * 设置浅色状态栏（浅色背景上显示深色图标）
     * 
     * @param activity Activity实例
     * @param isLight 是否使用浅色状态栏
     */
    public static void setLightStatusBar(Activity activity, boolean isLight) {
        // Light-status-bar icons exist only from M, so earlier versions return without change.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }

        if (activity.getWindow() == null) {
            return;
        }

        // Only the light-status-bar flag is changed; layout or fullscreen flags set elsewhere
        // are kept.
        Window window = activity.getWindow();
        // 仅修改浅色状态栏标志，保留其他系统UI可见性标志
        View decorView = window.getDecorView();
        int flags = decorView.getSystemUiVisibility();
        flags = isLight ? (flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR)
                : (flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        decorView.setSystemUiVisibility(flags);
    }

    /**
     * 根据当前主题自动设置状态栏样式（颜色和图标）
     * 
     * @param activity Activity实例
     * @param nightMode 是否使用黑色状态栏
     */
    public static void applyNightStatusBar(Activity activity,boolean nightMode) {
        if (activity == null) {
            return;
        }

        boolean isDark = isDarkMode(activity);
        // In the else branch nightMode is false, so the result reduces to !isDark. With nightMode
        // the flag is cleared and icons stay light.
        boolean shouldUseLightIcons = false;

        if (nightMode) {
            // 使用配置的夜间黑色状态栏
            int blackColor = activity.getResources().getColor(R.color.black);
            setStatusBarColor(activity, blackColor);
        } else {
            // 使用主题自动设置颜色
            setStatusBarColorByTheme(activity, false);
            // 非暗黑模式且未强制开启黑色状态栏，使用浅色状态栏（深色图标）
            shouldUseLightIcons = (!isDark && !nightMode);
        }

        // 设置图标样式
        setLightStatusBar(activity, shouldUseLightIcons);
    }

    /**
     * 统一设置状态栏样式（颜色和图标）
     * 
     * @param activity Activity实例
     * @param autoByTheme 是否使用浅色状态栏（深色图标）
     * @param nightMode 是否开启夜间模式（黑色状态栏）
     */
    public static void applyStatusBarStyle(Activity activity,
            boolean autoByTheme,
            boolean nightMode) {
        if (activity == null) {
            return;
        }

        if (nightMode) {
            // 使用配置的夜间黑色状态栏
            int blackColor = activity.getResources().getColor(R.color.black);
            // The black bar is paired with clearing the light flag so its icons stay light.
            setStatusBarColor(activity, blackColor);
            // 黑色状态栏使用浅色图标
            setLightStatusBar(activity, false);
        } else {
            // 透明状态栏
            setStatusBarColor(activity, Color.TRANSPARENT);
            // 根据autoByTheme设置图标样式
            setLightStatusBar(activity, autoByTheme);
        }
    }

    /**
     * 设置是否使用黑色状态栏
     * 
     * @param activity Activity实例
     * @param useBlack 是否使用黑色，否则使用透明状态栏
     */
    public static void setStatusBarBlack(Activity activity, boolean useBlack) {
        if (activity == null) {
            return;
        }

        if (useBlack) {
            // 使用配置的夜间黑色状态栏
            int blackColor = activity.getResources().getColor(R.color.black);
            setStatusBarColor(activity, blackColor);
        } else {
            // 透明状态栏
            setStatusBarColor(activity, Color.TRANSPARENT);
        }
    }

    /**
     * 统一设置状态栏样式（颜色和图标）- 兼容 Android 6.0 以下版本
     * 
     * @param activity Activity实例
     * @param autoByTheme 是否使用浅色状态栏（深色图标）
     * @param isDarkStatusBar 是否使用黑色状态栏
     */
    public static void applyStatusBarStyleCompat(Activity activity, boolean autoByTheme,
                                                 boolean isDarkStatusBar) {
        // activity must be non-null here, since it is dereferenced directly.
        if (isDarkStatusBar) {
            // 使用配置的夜间黑色状态栏
            int blackColor = activity.getResources().getColor(R.color.black);
            setStatusBarColor(activity, blackColor);
            // A black bar clears the light flag so its icons stay light, then returns early.
            setLightStatusBar(activity, false);
            return;
        }

        // 对于 Android 6.0 以下版本，根据 autoByTheme 的值显式设置状态栏颜色
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below M, setLightStatusBar has no effect, so autoByTheme only picks the colour:
            // statusBarColor1 or transparent.
            activity.getWindow().setStatusBarColor(
                    autoByTheme ? activity.getResources().getColor(R.color.statusBarColor1) : Color.TRANSPARENT);
        }
        setLightStatusBar(activity, autoByTheme);
    }

}
