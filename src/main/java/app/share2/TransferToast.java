/*
 * Adds newly queued transfer tasks to AppPrefs counters and shows a full-window notice over the
 * activity's decor view with the task count. The notice removes itself after 3 seconds and then
 * calls the optional listener. Tapping its button removes it at once, cancels that timer, and
 * opens TransferListActivity for downloads or uploads.
 */
package app.share2;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.callbacks.LoginListener;

import app.prefs.AppPrefs;

import app.util.IntentBuilder;

import com.alranix.drivepro.R;
import com.alranix.drivepro.pages.transferList.TransferListActivity;

public abstract class TransferToast {
  private static void hideThenCallback(Activity activity, ViewGroup contentView, View toast,
      LoginListener listener) {
    removeToast(activity, contentView, toast);
    if (listener != null) listener.onComplete();
  }

  /**
   * Skips removal when the activity is gone or finishing, or when either view is missing.
   */
  private static void removeToast(Activity activity, ViewGroup contentView, View toast) {
    if (activity == null || activity.isFinishing()) return;
    if (activity.isDestroyed()) return;
    if (contentView == null || toast == null) return;
    contentView.removeView(toast);
  }
  public static void show(Activity activity, boolean isDownload, int num) {
    showTransferAdded(activity, isDownload, num, null);
  }
  public static void showTransferAdded(Activity activity, boolean isDownload, int num, LoginListener loginListener) {
    // The counters are updated before the activity and count checks, so they change even when no
    // notice is shown.
    if (isDownload) {
      AppPrefs.getInstance().setTransferDownloadFailedNum(AppPrefs.getInstance().getTransferDownloadFailedNum() + num);
    } else {
      AppPrefs.getInstance().setTransferUploadFailedNum(AppPrefs.getInstance().getTransferUploadFailedNum() + num);
    }
    if (activity == null || activity.isFinishing()) return;
    if (activity.isDestroyed()) return;
    if (num <= 0) return;
    View toast = LayoutInflater.from(activity).inflate(R.layout.ybear_view_transfer_add_popup, null);
    TextView numberView = toast.findViewById(R.id.ybear_num);
    numberView.setText(num + "个任务已加入传输列表");
    ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();
    contentView.addView(toast, new ViewGroup.LayoutParams(-1, -1));
    // Bound to the calling thread's Looper, which runs the delayed removal.
    Handler handler = new Handler();
    Runnable removeRunnable = () -> hideThenCallback(activity, contentView, toast, loginListener);
    toast.findViewById(R.id.ybear_btn_lift).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        removeToast(activity, contentView, toast);
        // Cancelling the pending removal means the listener is not called when the user leaves
        // through the button.
        if (handler != null && removeRunnable != null) handler.removeCallbacks(removeRunnable);
        // Passes 1 for downloads and 0 for uploads as target_page_router.
        IntentBuilder.create().putInt("target_page_router", isDownload ? 1 : 0).startActivityTo(activity, TransferListActivity.class);
      }
    });
    handler.removeCallbacksAndMessages(removeRunnable);
    // After 3000 ms the notice is removed and the listener notified, unless the button tap
    // cancelled this first.
    handler.postDelayed(removeRunnable, 3000);
  }
}
