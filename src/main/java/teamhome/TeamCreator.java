/*
 * Drives creating a new group, from the name dialog through to opening the group. start registers
 * for EventBus events and builds the input dialog, and confirming calls createTeam. A success
 * carrying a quqiId hands off to checkCreateTeam, which re-asks the server every second until
 * isSuccess is 1. checkTeamReady then waits for the team to appear in AccountManager: while it is
 * missing, it posts event 104 after a second and reruns only when event 105 or 106 arrives. The
 * handler, the two retry runnables, pendingTeamId and pollCount are shared state that reset
 * clears.
 */
package teamhome;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import analytics.EventTracker;
import callback.ConfirmCallback;
import app.env.LoadingDialogHelper;
import app.env.WebPageLauncher;
import app.event.EventMessage;
import app.filelist.FileListNavigator;
import input.InputConfirmListener;
import app.router.ServiceRouter;
import app.session.AccountManager;
import toast.ToastUtils;
import app.util.ActivityUtils;
import app.util.AppLogger;

import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.CreateTeamRes;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.alranix.drivepro.widget.newInputDialog.NewInputDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TeamCreator {
    private Context context;
    /**
     * Read once at construction; createTeam compares it with 4 when the server returns 100002.
     */
    private int userLevel;
    /**
     * Positive only between the server confirming creation and the team being found or given up
     * on.
     */
    private long pendingTeamId = 0;
    private Handler handler;
    private Runnable createRetry;
    private Runnable pollRetry;
    private LoadingDialogHelper loadingDialog;
    private NewInputDialog inputDialog;
    /**
     * Counts events posted by postPollEvent. For example, if the team never appears, rechecks at
     * counts 0 to 9 each schedule one more post, and the recheck that sees 10 gives up, so at most
     * ten posts are sent.
     */
    private int pollCount = 0;

    public TeamCreator(Context context) {
        this.context = context;
        loadUserLevel();
    }

    private void postPollEvent() {
        // The counter is incremented before posting so the next checkTeamReady sees the new count.
        pollCount++;
        EventBus.getDefault().post(new EventMessage(104));
    }

    public void checkCreateTeam(long teamId) {
        RequestController.INSTANCE.createTeamCheck(teamId, new HttpCallback() {

            @Override
            public void onException(Throwable t, String errMsg) {
                hideLoading();
                showToast(errMsg == null ? "创建群组失败" : errMsg);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                hideLoading();
                showToast(errMsg);
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                CreateTeamRes res = (CreateTeamRes) response.data;
                // Anything other than isSuccess 1, including a null body, repeats the same check
                // one second later and keeps doing so.
                if (res != null && res.isSuccess == 1) {
                    pendingTeamId = teamId;
                    checkTeamReady();
                    return;
                }
                // The handler and runnable are created lazily and kept; because createRetry is
                // built once, later retries reuse the first captured teamId until reset clears it.
                if (handler == null) {
                    handler = new Handler();
                }
                if (createRetry == null) {
                    createRetry = () -> checkCreateTeam(teamId);
                }
                handler.postDelayed(createRetry, 1000L);
            }
        });
    }

    public void checkTeamReady() {
        // Ignores rechecks after reset or before the server has confirmed creation.
        if (pendingTeamId <= 0) {
            return;
        }
        Team team = AccountManager.getInstance().findTeam(pendingTeamId);
        // When the team is found, everything is torn down first, the event is tracked and command
        // 1 is dispatched, then the new team's file list is opened with its name as the directory
        // title.
        if (team != null) {
            reset();
            pollCount = 0;
            pendingTeamId = 0;
            EventTracker.track(context, "createOtherGroup_success");
            ServiceRouter.dispatchCommand(context, 1);
            hideLoading();
            showToast("创建成功");
            FileListNavigator.create(team.quqiId).setDirName(team.name).buildArgs().returnHome();
        } else if (pollCount < 10) {
            if (handler == null) {
                handler = new Handler();
            }
            if (pollRetry == null) {
                pollRetry = () -> postPollEvent();
            }
            handler.postDelayed(pollRetry, 1000L);
        } else {
            reset();
            pollCount = 0;
            pendingTeamId = 0;
            hideLoading();
            showToast("创建成功");
        }
    }

    public void start() {
        // Registration is checked first because EventBus rejects registering the same subscriber
        // twice.
        pendingTeamId = 0;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showCreateDialog();
    }

    public void createTeam(String name) {
        // Null or empty names return before any loading or request.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        showLoading("创建中...");
        RequestController.INSTANCE.createTeam(name, new HttpCallback() {
            @Override
            public void onException(Throwable t, String errMsg) {
                EventTracker.track(context, "creatGroup_fail");
                hideLoading();
                showToast(errMsg == null ? "创建群组失败" : errMsg);
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                EventTracker.track(context, "creatGroup_fail");
                hideLoading();
                // For 100002 with any user level other than 4, pending work is cancelled and a
                // confirm dialog offers the VIP page with argument 2; level 4 gets only the server
                // message as a toast.
                if (errCode == 100002) {
                    if (userLevel != 4) {
                        EventTracker.track(context, "createpg_otherGroup_promotePopup_window");
                        reset();
                        new NewCommonDialog.Builder(context).setTitle("提示").setMessage("您拥有的群组数量已达到上限，开通星耀会员最多可创建3个超级群组和30个普通群组")
                                .setCancelText("我再想想").setConfirmText("立即开通").setCallback(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                EventTracker.track(context, "createpg_otherGroup_promotePopup_buyNow_click");
                                WebPageLauncher.openVipPage(context, 2);
                            }

                            @Override
                            public void onCancel(boolean showDontRemindBtn) {

                            }
                        }).build().show();
                    } else {
                        EventTracker.track(context, "creatGroup_limitToast");
                        showToast(errMsg);
                    }
                } else {
                    showToast(errMsg);
                }
            }

            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                EventTracker.track(context, "creatGroup_success");
                CreateTeamRes createTeamRes = (CreateTeamRes) response.data;
                // The body must carry a positive quqiId or companyId; if both are zero or less,
                // creation is reported as failed.
                if (createTeamRes == null || (createTeamRes.quqiId <= 0 && createTeamRes.companyId <= 0)) {
                    hideLoading();
                    showToast("创建群组失败");
                    return;
                }
                // Without a quqiId there is no team to wait for, so success is reported without
                // navigating.
                if (createTeamRes.quqiId <= 0) {
                    reset();
                    hideLoading();
                    showToast("创建成功");
                    return;
                }
                // The loading dialog stays visible from here until checkTeamReady finishes or a
                // check request errors.
                checkCreateTeam(createTeamRes.quqiId);
            }
        });
    }

    public void reset() {
        // Runnables are removed and then nulled, so later checks build fresh ones bound to new
        // values.
        if (handler != null) {
            if (createRetry != null) {
                handler.removeCallbacks(createRetry);
                createRetry = null;
            }
            if (pollRetry != null) {
                handler.removeCallbacks(pollRetry);
                pollRetry = null;
            }
        }
        pollCount = 0;
        pendingTeamId = 0;
        // Unregistering stops events 105 and 106 from rerunning checkTeamReady after the flow
        // ends; the loading dialog is left for callers to dismiss.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        if (ActivityUtils.isInvalid(context)) {
            return;
        }
        // Only codes 105 and 106 trigger a recheck, and every other code, including the 104 this
        // class posts, is ignored.
        switch (eventMessage.code) {
            case 105:
            case 106:
                AppLogger.logInfo("onMessageEvent: ------------------------------");
                checkTeamReady();
                break;
        }
    }

    /**
     * Unlike reset, this drops every pending message and the handler itself but keeps the EventBus
     * registration and state fields; a later retry creates a new handler.
     */
    public void release() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    public void showCreateDialog() {
        EventTracker.track(context, "creatGroup_popupWindow");
        // Names are capped at 10 characters, and cancelling runs reset so the registration made by
        // start is undone.
        inputDialog = new NewInputDialog.Builder(context).setTitle("创建群组").setMaxLength(10).
                setHintResource(R.string.home_create_group_hint).setCallback(new InputConfirmListener() {
            @Override
            public void onConfirm(NewInputDialog alertDialog, String teamName) {
                EventTracker.track(context, "creatGroup_popupWindow_confirmBtn");
                createTeam(teamName);
            }

            @Override
            public void onCancel() {
                reset();
                EventTracker.track(context, "creatGroup_popupWindow_cancleBtn");
            }
        }).create();
    }

    public void showLoading(String desc) {
        // One LoadingDialogHelper is created lazily and reused by every later showLoading and
        // hideLoading.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper();
        }
        loadingDialog.showLoadingWithText(context, desc);
    }

    public void showToast(String text) {
        if (context == null) {
            return;
        }
        ToastUtils.show(context, text);
    }

    public void loadUserLevel() {
        // The constructor calls this; the value does not refresh on its own, so call it again to
        // pick up a changed VIP type.
        userLevel = AccountManager.getInstance().getVipType();
    }
}
