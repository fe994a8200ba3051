/*
 * Turns each outcome callback of the QQ SDK into a short toast on the given activity, shown
 * through ToastUtils so it also works off the main thread.
 */
package share;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import toast.ToastUtils;

/**
 * Result of a QQ share started from ShareHelper: tells the user how it ended.
 */
public class ShareListener implements IUiListener {

    private final Activity activity;

    public ShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        ToastUtils.show(activity, "分享成功");
    }

    @Override
    public void onError(UiError error) {
        // The SDK's message is appended when present; a null error or message shows the plain
        // failure text.
        ToastUtils.show(activity, error != null && error.errorMessage != null ? "分享失败：" + error.errorMessage : "分享失败");
    }

    @Override
    public void onCancel() {
        ToastUtils.show(activity, "分享已取消");
    }

    /**
     * Warnings show no toast.
     */
    @Override
    public void onWarning(int code) {
    }
}
