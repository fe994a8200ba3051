/*
 * Fetches a team's upgrade info, shows it in a dialog, and then either upgrades the team or sends
 * ineligible users to the VIP page. The builder's show only sends the info request behind a
 * loading dialog. The dialog is built only after a successful reply with non-null data, so
 * upgradeMsg is set when onCreate reads it. onCreate fills three tips and sets up the confirm
 * button from the vip type and remaining count. Confirm then calls upgradeTeam, which sends the
 * upgrade request, reports the outcome to EventTracker and, on success, dismisses and calls
 * callback.complete.
 */
package com.alranix.drivepro.widget.upgradeTeamDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import toast.ToastUtils;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.TeamUpgradeMsg;

import analytics.EventTracker;

import jf.UpgradeCallback;

import app.env.WebPageLauncher;
import app.env.LoadingDialogHelper;

import app.session.AccountManager;

public class UpgradeTeamDialog extends AlertDialog {

    private Context context;
    private TeamUpgradeMsg upgradeMsg;
    private TextView confirmButton;
    private long teamId;
    /**
     * Changes only the wording of the success toast.
     */
    private boolean needReenter;
    /**
     * Created on the first upgradeTeam call and reused by later retries.
     */
    private LoadingDialogHelper loadingDialog;
    private UpgradeCallback callback;

    public static class UpgradeTeamDialogBuilder {
        private Context context;
        private long teamId;
        private boolean needReenter = true; // 升级成功是否需要重新进入页面, 默认是需要重新的
        private UpgradeCallback callback;
        private LoadingDialogHelper loadingDialog;

        public UpgradeTeamDialogBuilder(Context context) {
            this.context = context;
        }

        public UpgradeTeamDialogBuilder setTeamId(long teamId) {
            this.teamId = teamId;
            return this;
        }

        /**
         * 业务方需要用这个接口的回调进一步处理
         */
        public UpgradeTeamDialogBuilder setCallback(UpgradeCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 升级成功后是否需要重新退出重新进入
         */
        @SuppressWarnings("unused")
        public UpgradeTeamDialogBuilder setNeedReenter(boolean needReenter) {
            this.needReenter = needReenter;
            return this;
        }

        public void show() {
            requestUpgradeInfo();
        }

        /**
         * Each show call reuses the builder's one loading dialog and sends a new request.
         */
        private void requestUpgradeInfo() {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialogHelper();
            }
            loadingDialog.showLoading(context);
            RequestController.INSTANCE.getTeamUpgradeMsg(teamId, new HttpCallback() {
                @Override
                public void onSuccess(ESResponse response, boolean isFake) {
                    loadingDialog.dismiss();
                    TeamUpgradeMsg msg = (TeamUpgradeMsg) response.data;
                    if (msg == null) {
                        // Empty data is sent to onException so the user sees the same generic
                        // failure toast.
                        onException(null, null);
                        return;
                    }
                    UpgradeTeamDialog dialog = new UpgradeTeamDialog(context, teamId, msg, needReenter, callback);
                    dialog.show();
                }

                @Override
                public void onFailure(int errorCode, String errorMsg) {
                    loadingDialog.dismiss();
                    // Shows the server's error message exactly as received.
                    ToastUtils.showToast(context, errorMsg);
                }

                @Override
                public void onException(Throwable e, String msg) {
                    loadingDialog.dismiss();
                    ToastUtils.showToast(context, "获取升级信息失败!");
                }
            });
        }
    }

    public UpgradeTeamDialog(Context context, long teamId, TeamUpgradeMsg upgradeMsg,
                             boolean needReenter, UpgradeCallback callback) {
        super(context);
        this.context = context;
        this.teamId = teamId;
        this.needReenter = needReenter;
        this.callback = callback;
        this.upgradeMsg = upgradeMsg;
        // The dialog can be closed with back but not by touching outside it.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    /**
     * On failure or exception the dialog stays open, so the user can confirm again or cancel.
     */
    public void upgradeTeam() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialogHelper();
        }
        loadingDialog.showLoading(context);
        RequestController.INSTANCE.upgradeTeam(teamId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean isFake) {
                EventTracker.trackEvent(context, "groupUpGrade_success");
                // With needReenter true the toast adds a hint to leave and re-enter the group;
                // with false it shows only the success text.
                ToastUtils.showToast(context, "升级成功" + (needReenter ? "，如页面未刷新请退出群组重新进入" : ""));
                loadingDialog.dismiss();
                dismiss();
                if (callback != null) {
                    callback.complete();
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                EventTracker.trackEvent(context, "groupUpGrade_fail");
                loadingDialog.dismiss();
                ToastUtils.showToast(context, errorMsg);
            }

            @Override
            public void onException(Throwable e, String msg) {
                EventTracker.trackEvent(context, "groupUpGrade_fail");
                loadingDialog.dismiss();
                ToastUtils.showToast(context, "升级失败!");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be enabled before setContentView so that vector resources in the layout can
        // inflate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.layout_upgrade_team_dialog);
        Window window = getWindow();
        // If there is no window, onCreate returns before any view is looked up or any listener is
        // set.
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.color.transparent);

        // 控件
        confirmButton = findViewById(R.id.btn_confirm);
        TextView tip = findViewById(R.id.tv_tip);
        TextView countTip = findViewById(R.id.tv_count_tip);
        TextView availableTip = findViewById(R.id.tv_available_tip);
        // 设置数据
        tip.setText(upgradeMsg.getTip());
        // The remaining upgrade count is formatted into the superman_count_tip string.
        countTip.setText(context.getString(R.string.superman_count_tip, upgradeMsg.getRemainingCount()));
        availableTip.setText(upgradeMsg.getTip2());

        // 数据上报
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only vip type 4 counts as eligible; every other value is reported on the
                // noSuperGroup path.
                if (AccountManager.getInstance().getVipType() != 4) {
                    EventTracker.trackEvent(context, "groupUpGrade_noSuperGroup_cancle");
                } else {
                    EventTracker.trackEvent(context, "groupUpGrade_popupWindow_cancle");
                }
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ineligible users dismiss the dialog and open the VIP page with argument 1;
                // eligible users go on to upgradeTeam.
                if (AccountManager.getInstance().getVipType() != 4) {
                    dismiss();
                    EventTracker.trackEvent(context, "groupUpGrade_noSuperGroup_buyNow");
                    WebPageLauncher.openVipPage(context, 1);
                } else {
                    EventTracker.trackEvent(context, "groupUpGrade_popupWindow_confirm");
                    upgradeTeam();
                }
            }
        });
        // There are three cases. Any type other than 4 relabels the button as a purchase. Type 4
        // with a remaining count of 0 or less disables the button and halves its alpha, so
        // upgradeTeam cannot be reached. Otherwise the layout's default label is kept.
        if (AccountManager.getInstance().getVipType() != 4) {
            EventTracker.trackEvent(context, "groupUpGrade_noSuperGroup");
            confirmButton.setText("开通星耀会员");
        } else if (upgradeMsg.getRemainingCount() <= 0) {
            EventTracker.trackEvent(context, "groupUpGradeVip_noSuperGroup");
            confirmButton.setAlpha(0.5f);
            confirmButton.setEnabled(false);
        } else {
            EventTracker.trackEvent(context, "groupUpGrade_popupWindow");
        }

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Back dismisses the dialog and consumes the key; other keys go to default
                // handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dismiss();
                    return true;
                } else {
                    return false;
                }
            }
        });
    }
}
