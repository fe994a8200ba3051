package app.util;

import android.util.Log;

/**
 * 应用日志工具类（精简版）
 * 
 * 使用DebugConfig.enabled控制调试日志输出
 * 在开发模式下启用调试日志，发布版本时设为false即可
 */
public abstract class AppLogger {

    /**
     * 包装消息（当前原样返回）
     * 
     * @param message 原始消息
     * @return 包装后的消息
     */
    protected static String wrapMessage(String message) {
        return message;
    }

    /**
     * 日志输出 - DEBUG 级别
     * 仅在DebugConfig.enabled为true时输出
     *
     * @param msg 日志内容
     */
    public static void logDebug(String msg) {
        if (DebugConfig.enabled) {
            Log.d("QLog", wrapMessage(msg));
        }
    }

    /**
     * 日志输出 - DEBUG 级别
     * 仅在DebugConfig.enabled为true时输出
     * 
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logDebug(String tag, String msg) {
        // The flag is read on every call, so changing DebugConfig.enabled at runtime takes effect
        // at once; when false nothing reaches Log.
        if (DebugConfig.enabled) {
            Log.d(tag, wrapMessage(msg));
        }
    }

    /**
     * 日志输出 - ERROR 级别
     * 仅在DebugConfig.enabled为true时输出
     * 
     * @param throwable 异常对象
     */
    public static void logError(Throwable throwable) {
        if (DebugConfig.enabled) {
            // Always written under the fixed tag "QLog" together with the throwable's stack trace.
            Log.e("QLog", "error:", throwable);
        }
    }

    /**
     * 日志输出 - ERROR 级别（带标签）
     * 仅在DebugConfig.enabled为true时输出
     *
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logError(String tag, String msg) {
        if (DebugConfig.enabled) {
            Log.e(tag, wrapMessage(msg));
        }
    }

    /**
     * 日志输出 - INFO 级别
     * 仅在DebugConfig.enabled为true时输出
     * 
     * @param msg 日志内容
     */
    public static void logInfo(String msg) {
        if (DebugConfig.enabled) {
            Log.i("QLog", wrapMessage(msg));
        }
    }

    /**
     * 日志输出 - INFO 级别（带标签）
     * 仅在DebugConfig.enabled为true时输出
     * 
     * @param tag 日志标签
     * @param msg 日志内容
     */
    public static void logInfo(String tag, String msg) {
        if (DebugConfig.enabled) {
            Log.i(tag, wrapMessage(msg));
        }
    }
}
