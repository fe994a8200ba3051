/*
 * Lets the user pick a new avatar from a bottom-anchored grid and saves the choice to the server.
 * Builder.loadAvatars shows a loading indicator and requests the team or personal avatar list,
 * chosen by teamId > 0. It builds and shows the popup only when a non-empty list comes back. In
 * the popup the confirm button stays disabled until a tile is tapped. Confirming sends the
 * selected avatar id, updates the locally cached team or user avatar URL on success, passes that
 * URL to the callback and closes the dialog. teamId must be set on the Builder before loadAvatars,
 * because the request reads it at call time.
 */
package com.alranix.drivepro.widget.modifyAvatarPopup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import toast.ToastUtils;

import app.callbacks.LoginCallback;

import com.pingplusplus.android.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.UserAvatar;

import analytics.EventTracker;

import java.util.List;

import app.env.LoadingDialogHelper;

import listener.OnItemClickListener;

import app.util.ActivityUtils;
import app.util.StatusBarUtils;
import app.util.ViewUtils;

import app.session.AccountManager;

public class ModifyAvatarPopup extends AlertDialog {

    private Context context;
    private long teamId;
    private LoginCallback callback;
    private ModifyAvatarAdapter adapter;
    private List<UserAvatar> avatars;

    /**
     * The avatar list is kept as given; the adapter that wraps it is only built in onCreate,
     * during show.
     */
    public ModifyAvatarPopup(Context context, long teamId, List<UserAvatar> avatars, LoginCallback callback) {
        super(context);
        this.context = context;
        this.teamId = teamId;
        this.avatars = avatars;
        this.callback = callback;
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    private void onConfirmClick(View v) {
        confirmAvatar();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    /**
     * Back closes the dialog and consumes the key, so no other back handling runs.
     */
    private boolean onDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * Returns silently before onCreate has run, when the adapter is still null, or when nothing is
     * checked. The confirm button is disabled until a tile is tapped, so the second case is
     * normally not reached through the UI.
     */
    public void confirmAvatar() {
        if (adapter == null) {
            return;
        }

        UserAvatar userAvatar = adapter.getCheckedAvatar();
        if (userAvatar == null) {
            return;
        }

        // Callbacks only track events and show toasts on failure, leaving the dialog open so the
        // user can try again.
        RequestController.INSTANCE.setUserAvatar(teamId, userAvatar.id, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String msg) {
                EventTracker.track(context, "modifyAvatar_fail");
                ToastUtils.show(context, msg == null ? "设置失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failure with code 100110 is logged under its own event; every other code goes
                // to the generic failure event. Both cases show the server message.
                if (code == 100110) {
                    EventTracker.track(context, "modifyAvatar_limitToast");
                } else {
                    EventTracker.track(context, "modifyAvatar_fail");
                }
                ToastUtils.show(context, msg);
            }

            @Override
            public void onSuccess(ESResponse esResponse, boolean origin) {
                EventTracker.track(context, "modifyAvatar_success");
                // 修改本地数据
                if (userAvatar != null) {
                    // The Builder's default teamId of 0 takes the personal branch.
                    if (teamId > 0) { // 团队
                        // If the team is not found, the local copy is left unchanged, but the
                        // callback still receives the URL and the dialog still closes.
                        Team team = AccountManager.getInstance().findTeam(teamId);
                        if (team != null) {
                            team.avatarUrl = userAvatar.url;
                        }
                    } else { // 个人
                        AccountManager.getInstance().saveUserAvatar(userAvatar.url);
                    }
                }
                // 回传数据
                if (callback != null) {
                    callback.onResult(userAvatar == null ? "" : userAvatar.url);
                }
                ModifyAvatarPopup.this.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_avatar_popup_layout);
        EventTracker.track(context, "modifyAvatar_click");
        // 设置窗口宽度和高度
        if (getWindow() != null) {
            // The dialog spans the full width and is 78% of the screen high, truncated to int; a
            // 2000 px screen gives 1560 px. It is anchored to the bottom with the slide animation
            // style.
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
            attributes.height = (int) (StatusBarUtils.getScreenHeight(context) * 0.78);
            attributes.windowAnimations = R.style.AnimBottom;
            attributes.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(attributes);
            // Clears the default dialog background so only the layout's own drawing is visible.
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }
        TextView tvConfirm = findViewById(R.id.confirm_button);
        // Starts disabled; the item listener below enables it on the first selection.
        ViewUtils.disableView(tvConfirm);
        RecyclerView rvAvatars = findViewById(R.id.recycler_view);
        rvAvatars.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new ModifyAvatarAdapter(context, avatars);
        rvAvatars.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Moves the check to the tapped tile before enabling confirm, so getCheckedAvatar
                // is non-null whenever confirm can be pressed.
                adapter.selectAvatar(position);
                ViewUtils.enableView(tvConfirm);
            }
        });
        tvConfirm.setOnClickListener(this::onConfirmClick);
        findViewById(com.pingplusplus.android.R.id.tv_cancel).setOnClickListener(this::onCancelClick);
        setOnKeyListener(this::onDialogKey);
    }

    // 入口函数
    public static class Builder {
        /**
         * Builder state: teamId decides both which list is requested and where the result is
         * saved, and avatars is filled only by a successful load.
         */
        private Context context;
        private long teamId;
        private List<UserAvatar> avatars;
        private LoadingDialogHelper loadingDialog;
        private LoginCallback callback;

        public Builder(Context context) {
            this.context = context;
            loadingDialog = new LoadingDialogHelper();
        }

        /**
         * Creates the dialog and shows it immediately; show runs onCreate, which builds the
         * adapter from avatars.
         */
        private ModifyAvatarPopup createPopup() {
            ModifyAvatarPopup dialog = new ModifyAvatarPopup(context, teamId, avatars, callback);
            dialog.show();
            return dialog;
        }

        public Builder setCallback(LoginCallback callback) {
            this.callback = callback;
            return this;
        }

        public Builder setTeamId(long teamId) {
            this.teamId = teamId;
            return this;
        }

        /**
         * Returns at once; the popup appears later, only when the request succeeds with a
         * non-empty list. Each call sends a new request and may open another popup.
         */
        public Builder loadAvatars() {
            loadingDialog.showLoadingWithText(context, "加载中...");
            RequestController.INSTANCE.getUserAvatarList(teamId > 0, new HttpCallback() {
                @Override
                public void onException(Throwable throwable, String msg) {
                    // All three outcomes first check whether the context's activity is gone and
                    // then skip every UI step, including closing the loading indicator.
                    if (ActivityUtils.isActivityDestroyed(context)) {
                        return;
                    }
                    loadingDialog.dismiss();
                    ToastUtils.show(context, msg == null ? "获取信息失败" : msg);
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (ActivityUtils.isActivityDestroyed(context)) {
                        return;
                    }
                    loadingDialog.dismiss();
                    ToastUtils.show(context, msg);
                }

                @Override
                public void onSuccess(ESResponse esResponse, boolean origin) {
                    if (ActivityUtils.isActivityDestroyed(context)) {
                        return;
                    }
                    loadingDialog.dismiss();
                    // Unchecked cast; the response data is assumed to be a list of UserAvatar.
                    List<UserAvatar> list = (List<UserAvatar>) esResponse.data;
                    if (list == null || list.isEmpty()) {
                        // An empty or missing list is handled like an exception with a null
                        // message, so the default failure text is shown and no popup opens.
                        onException(null, null);
                        return;
                    }
                    avatars = list;
                    Builder.this.createPopup();
                }
            });
            return this;
        }
    }
}
