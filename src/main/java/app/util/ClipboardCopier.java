package app.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import toast.ToastUtils;

/**
 * 剪贴板复制工具类 - 支持成功/失败提示及静默模式
 *
 * <p>该类用于将文本复制到系统剪贴板，并提供复制成功或失败的 Toast 提示。
 * 支持链式调用，可以通过 {@link #silence()} 方法禁用提示信息。</p>
 *
 * <p><strong>使用示例：</strong></p>
 * <pre>
 * // 基本复制（带提示）
 * ClipboardCopier.create(context, "要复制的文本").copyToClipboard();
 *
 * // 静默复制（无提示）
 * ClipboardCopier.create(context, "要复制的文本")
 *     .silence()
 *     .copyToClipboard();
 * </pre>
 */
public class ClipboardCopier {

    /** 复制成功的提示信息 */
    private String successMessage;

    /** 复制失败的提示信息 */
    private String failureMessage;

    /** 上下文对象，用于获取剪贴板服务 */
    private Context context;

    /** 要复制的文本内容 */
    private String text;

    /**
     * 私有构造方法，通过 {@link #create(Context, String)} 创建实例
     * @param context 上下文对象
     * @param text 要复制的文本
     */
    private ClipboardCopier(Context context, String text) {
        // Defaults for the toasts; silence() replaces both with empty strings.
        this.successMessage = "复制成功";
        this.failureMessage = "复制失败";
        this.context = context;
        this.text = text;
    }

    /**
     * 创建实例
     * @param context 上下文对象
     * @param text 要复制的文本
     * @return ClipboardCopier 实例以支持链式调用
     */
    public static ClipboardCopier create(Context context, String text) {
        return new ClipboardCopier(context, text);
    }

    /**
     * 将文本复制到系统剪贴板
     * @return 复制成功返回 true，失败返回 false
     * <p><strong>注意：</strong></p>
     * <ul>
     *   <li>如果上下文为 null，则返回 false</li>
     *   <li>如果待复制文本为空，显示失败提示并返回 false</li>
     *   <li>如果剪贴板服务不可用，显示失败提示并返回 false</li>
     * </ul>
     */
    public boolean copyToClipboard() {
        // A null context returns false with no toast, since ToastUtils.show needs a context.
        if (context == null) {
            return false;
        }
        // The lookup may yield null. That case is checked only after the empty-text check, and
        // both show the same failure toast.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // 检查待复制文本是否为空
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(context, failureMessage);
            return false;
        }
        // 检查剪贴板服务是否可用
        if (cmb == null) {
            ToastUtils.show(context, failureMessage);
            return false;
        }
        // 创建剪贴板数据并设置文本
        ClipData clipData = ClipData.newPlainText(null, text);
        // The clip has no label and replaces whatever was on the primary clipboard.
        cmb.setPrimaryClip(clipData);
        ToastUtils.show(context, successMessage);
        return true;
    }
    
    /**
     * 使复制操作静默（不显示提示信息）
     * @return ClipboardCopier 实例以支持链式调用
     */
    public ClipboardCopier silence() {
        // Only the message texts change; copyToClipboard still calls ToastUtils.show on every path
        // except a null context.
        this.successMessage = "";
        this.failureMessage = "";
        return this;
    }
}
