/*
 * Keeps one loading dialog per helper and reuses it. The first show builds the dialog; later shows
 * only update its text and cancel callback, and show it again if it is hidden.
 */
package app.env;

import android.content.Context;
import android.content.DialogInterface;

import app.util.ActivityUtils;

import com.prirevio.library.widget.iosLoading.NewIOSLoading;

import callback.LoadingCallback;

public class LoadingDialogHelper {

    private NewIOSLoading loadingView;

    public void dismiss() {
        if (loadingView != null) {
            loadingView.dismiss();
        }
    }

    public boolean isShowing() {
        if (loadingView != null) {
            return loadingView.isShowing();
        }
        return false;
    }

    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Does nothing until a dialog exists, so call it only after the first show or after
        // setLoadingView.
        if (loadingView != null && listener != null) {
            loadingView.setOnCancelListener(listener);
        }
    }

    public void setLoadingView(NewIOSLoading loadingView) {
        this.loadingView = loadingView;
    }

    public void showLoading(Context context) {
        showLoadingWithText(context, "加载中...");
    }

    public void showLoadingWithText(Context context, String text) {
        showLoadingDialog(context, text, true, null);
    }

    public void showLoadingWithTextAndCancel(Context context, String text, boolean canCancel) {
        showLoadingDialog(context, text, canCancel, null);
    }

    public void showLoadingDialog(Context context, String text, boolean canCancel, LoadingCallback loadingCallback) {
        // Contexts that ActivityUtils reports as invalid are skipped, and no dialog is built for
        // them.
        if (ActivityUtils.isContextInvalid(context)) {
            return;
        }
        if (loadingView == null) {
            loadingView = new NewIOSLoading.Builder(context)
                    .setMessage(text)
                    .setCancelable(canCancel)
                    .setCancelCallback(loadingCallback)
                    .build();
        } else {
            // canCancel takes effect only when the dialog is first built; later calls keep the
            // original cancelable setting.
            loadingView.setLoadingMessage(text);
            loadingView.setCancelCallback(loadingCallback);
        }
        // The check avoids calling show on a dialog that is already visible.
        if (!loadingView.isShowing()) {
            loadingView.show();
        }
    }
}
