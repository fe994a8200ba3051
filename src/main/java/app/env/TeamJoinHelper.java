/*
 * After a team join, waits for the team to appear in AccountManager, then opens its file list at
 * the given node. On each miss it posts an EventMessage with code 104, shows a cancelable loading
 * dialog and retries after 2 seconds, up to three retries. Cancelling the dialog stops the pending
 * retry. retryCount and retryHandler carry state between attempts and are reset when the flow
 * ends.
 */
package app.env;

import android.os.Handler;

import androidx.fragment.app.FragmentActivity;

import app.event.EventMessage;
import app.filelist.FileListNavigator;
import app.session.AccountManager;

import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.home.HomePage;

import org.greenrobot.eventbus.EventBus;

import app.util.ActivityUtils;
import toast.ToastUtils;

public class TeamJoinHelper {
    private final FragmentActivity activity;
    private final LoadingDialogHelper loadingDialog;
    private int retryCount = 0;
    private Handler retryHandler;

    public TeamJoinHelper(FragmentActivity activity) {
        this.activity = activity;
        this.loadingDialog = new LoadingDialogHelper();
    }

    public void joinTeam(long quqiId, long teamId) {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        final Team team = AccountManager.getInstance().findTeam(quqiId);
        if (team != null) {
            // Clears a queued retry so it cannot run after navigation.
            if (retryHandler != null) {
                retryHandler.removeCallbacksAndMessages(null);
            }
            retryCount = 0;
            dismissLoading();
            FileListNavigator.create(quqiId).setNodeId(teamId).buildArgs()
                    .goHome(activity instanceof HomePage ? null : activity);
            return;
        }
        // The first call has retryCount 0 and schedules a retry. Retries raise the count to 1, 2
        // and 3, so the fourth failed lookup, about 6 seconds in, takes the else branch.
        if (retryCount < 3) {
            EventBus.getDefault().post(new EventMessage(104));
            showLoading();
            if (retryHandler == null) {
                // The Handler is tied to the calling thread's looper, so joinTeam must run on a
                // thread that has one.
                retryHandler = new Handler();
            } else {
                retryHandler.removeCallbacksAndMessages(null);
            }
            retryHandler.postDelayed(() -> retryJoin(quqiId, teamId), 2000);
        } else {
            // Giving up clears pending retries, resets the count for the next join and dismisses
            // the dialog before the toast.
            if (retryHandler != null) {
                retryHandler.removeCallbacksAndMessages(null);
            }
            retryCount = 0;
            dismissLoading();
            ToastUtils.show(activity, "加入成功");
        }
    }

    private void retryJoin(long quqiId, long teamId) {
        retryCount++;
        joinTeam(quqiId, teamId);
    }

    private void showLoading() {
        if (ActivityUtils.isDestroyed(activity)) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.showLoadingWithTextAndCancel(activity, "进入中...", true);
            loadingDialog.setOnCancelListener(dialog -> cancelRetry());
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Only removes the queued retry; retryCount and the dialog are left as they are.
     */
    public void cancelRetry() {
        if (retryHandler != null) {
            retryHandler.removeCallbacksAndMessages(null);
        }
    }
}
