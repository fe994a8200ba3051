/*
 * Every variant ends in show(Context, CharSequence), which drops a null context or empty text,
 * switches to the application context, and shows a short toast directly on the main thread or by
 * posting to the main looper from any other thread.
 */
package toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toast 工具类
 *
 * 显示短时提示；可在任意线程调用，非主线程时切到主线程显示
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * 显示文字提示
     *
     * @param context 上下文
     * @param msg     提示内容，为空时不显示
     */
    public static void show(Context context, CharSequence msg) {
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // The application context lets a posted toast run after an Activity finishes without
        // holding that Activity.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        } else {
            // Off the main thread the toast is posted, so it appears later, in order with other
            // main-thread work.
            MAIN.post(() -> Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 显示字符串资源提示
     *
     * @param context 上下文
     * @param resId   字符串资源 id
     */
    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        // An unknown id makes getString throw Resources.NotFoundException; an empty string
        // resource shows nothing.
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, CharSequence msg) {
        show(context, msg);
    }

    public static void showToast(Context context, int resId) {
        show(context, resId);
    }

    public static void showToastRes(Context context, int resId) {
        show(context, resId);
    }

    public static void showMessage(Context context, CharSequence msg) {
        show(context, msg);
    }

    public static void showMessageRes(Context context, int resId) {
        show(context, resId);
    }
}
