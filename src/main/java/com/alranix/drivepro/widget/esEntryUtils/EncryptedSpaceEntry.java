/*
 * Opens an encrypted space. It queries the space's encryption status, then either asks for a
 * passcode through ESPwdEntryDialog or tries to enter with an empty password. The server's error
 * code then decides whether a charge dialog, a no-permission dialog or a toast follows. The
 * intended order is create, optional setCallback and setShowLoading, then load, which records
 * chargeFlag and runs queryStatus. Each branch that ends the flow closes the shared loading
 * helper. On success the space token is stored and the listener's onPasswordSet receives it.
 */
package com.alranix.drivepro.widget.esEntryUtils;

import android.content.Context;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.EncryptedSpaceStatusRes;
import com.alranix.drivepro.model.PrivateSpaceToken;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.widget.NewCommonDialog;

import app.env.WebPageLauncher;
import app.env.LoadingDialogHelper;

import listener.PasswordSetListener;

import callback.ConfirmCallback;
import analytics.EventTracker;
import toast.ToastUtils;
import app.prefs.AppPrefs;
import app.session.AccountManager;

public class EncryptedSpaceEntry {
    private Context context;
    private long spaceId;
    private PasswordSetListener callback;
    private LoadingDialogHelper loadingDialog;
    /**
     * Copied from the status response when status is 4, then passed to the charge dialog as its
     * biscuit value.
     */
    private int accessPrize;
    /**
     * Set by load and passed to the charge dialog as its welcome-title flag.
     */
    private boolean chargeFlag;
    private boolean showLoading = true;

    public EncryptedSpaceEntry(Context context, long spaceId) {
        this.context = context;
        this.spaceId = spaceId;
        loadingDialog = new LoadingDialogHelper();
    }

    /**
     * Tries to enter with an empty password. Error 10001 opens the charge dialog, 10006 opens the
     * no-permission dialog, and any other code shows the server message or "访问失败".
     */
    private void checkPassword() {
        EventTracker.track(context, "encrytedSpace_checkPassword");
        RequestController.INSTANCE.enterEncryptedSpace(spaceId, "", new HttpCallback() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                EventTracker.track(context, "encrytedSpace_checkPassword_fail");
                if (loadingDialog != null) loadingDialog.dismiss();
                if (errCode == 10001) {
                    new ESChargeEntryDialog.Builder(context)
                            .setSpaceId(spaceId)
                            .setBiscuit(accessPrize)
                            .setShowWelcomeTitle(chargeFlag)
                            .setResultCallback(callback)
                            .build();
                } else if (errCode == 10006) {
                    showNoPermission();
                } else {
                    ToastUtils.show(context, errMsg == null ? "访问失败" : errMsg);
                }
            }

            @Override
            public void onException(Throwable throwable, String desc) {
                EventTracker.track(context, "encrytedSpace_checkPassword_fail");
                if (loadingDialog != null) loadingDialog.dismiss();
                ToastUtils.show(context, desc == null ? "访问失败" : desc);
            }

            @Override
            public void onSuccess(ESResponse esResponse, boolean isCache) {
                EventTracker.track(context, "encrytedSpace_checkPassword_success");
                if (loadingDialog != null) loadingDialog.dismiss();
                PrivateSpaceToken spaceToken = (PrivateSpaceToken) esResponse.data;
                if (spaceToken == null) {
                    // A response without a token falls through to the exception path and shows
                    // "访问失败".
                    onException(null,null);
                    return;
                }
                // This path has no dialog to close, so storing the token and notifying the
                // listener finish the flow.
                AccountManager.getInstance().putSpaceToken(spaceId, spaceToken);
                AppPrefs.getInstance().setEncryptedSpaceRootNodeId(spaceToken.getRootNodeId());
                AppPrefs.getInstance().hideEncryptedEnterTag();
                if (callback != null) {
                    callback.onPasswordSet(spaceToken);
                }
            }
        });
    }

    public static EncryptedSpaceEntry create(Context context, long spaceId) {
        return new EncryptedSpaceEntry(context, spaceId);
    }

    /**
     * Confirm opens the VIP page. Cancel is only tracked.
     */
    private void showNoPermission() {
        EventTracker.track(context, "encrytedSpace_vipVisit_noPermission_popWindow");
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("无访问权限")
                .setMessage("群主已设置仅星耀会员可访问，请先开通会员")
                .setCancelText("我再想想")
                .setConfirmText("立即开通")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        EventTracker.track(context, "encrytedSpace_vipVisit_popWindow_buyNow");
                        WebPageLauncher.openVipPage(context);
                    }

                    @Override
                    public void onCancel(boolean fromBtn) {
                        EventTracker.track(context, "encrytedSpace_vipVisit_popWindow_buyLater");
                    }
                })
                .show();
    }

    public void load() {
        // Same as load(false), so the charge dialog is built without the welcome title.
        load(false);
    }

    public void load(boolean chargeFlag) {
        this.chargeFlag = chargeFlag;
        queryStatus();
    }

    /**
     * isAdmin is computed before the request and captured by the callback. Admins always go to
     * checkPassword. A non-admin goes to checkPassword when status is 3 or 4, and to the passcode
     * dialog for any other status. For example, status 1 opens the dialog for a member but goes to
     * checkPassword for an admin.
     */
    public void queryStatus() {
        Team team = AccountManager.getInstance().findTeam(spaceId);
        boolean isAdmin = team != null && team.isMasterOrAdmin();
        if (showLoading) {
            loadingDialog.showLoadingWithText(context, "加载中...");
        }
        RequestController.INSTANCE.getEncryptedStatus(spaceId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse esResponse, boolean isCache) {
                EncryptedSpaceStatusRes res = (EncryptedSpaceStatusRes) esResponse.data;
                // A missing status body only closes the loading helper, with no message and no
                // callback.
                if (res == null) {
                    if (loadingDialog != null) loadingDialog.dismiss();
                    return;
                }
                if (!isAdmin) {
                    if (res.status != 3) {
                        if (res.status == 4) {
                            accessPrize = res.accessPrize;
                            checkPassword();
                            return;
                        }
                        if (loadingDialog != null) loadingDialog.dismiss();
                        // Built without set mode, so the dialog checks a passcode. It uses its own
                        // Builder defaults, including showLoading, not this object's showLoading.
                        new ESPwdEntryDialog.Builder(context)
                                .setSpaceId(spaceId)
                                .setCallback(callback)
                                .show();
                        return;
                    }
                }
                checkPassword();
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                loadingDialog.dismiss();
                // Error 11000 shows the server message in a dialog with only a confirm button,
                // because its cancel text is empty. Other codes show a toast.
                if (errCode == 11000) {
                    NewCommonDialog dialog = new NewCommonDialog.CommonDialogBuilder(context)
                            .setTitle("提示")
                            .setMessage(errMsg)
                            .setConfirmText("我知道了")
                            .setCancelText("")
                            .setCallback(new ConfirmCallback() {
                                @Override
                                public void onConfirm() {
                                    EventTracker.track(context, "encrytedSpace_freezeWindowBtn_click");
                                }

                                @Override
                                public void onCancel(boolean fromBtn) {

                                }
                            })
                            .build();
                    dialog.show();
                } else {
                    ToastUtils.show(context, errMsg == null ? "访问失败" : errMsg);
                }
            }

            @Override
            public void onException(Throwable throwable, String desc) {
                loadingDialog.dismiss();
                ToastUtils.show(context, desc == null ? "访问失败" : desc);
            }
        });
    }

    public EncryptedSpaceEntry setCallback(PasswordSetListener callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Only affects the loading shown by queryStatus. A passcode dialog opened from here still uses
     * its own default.
     */
    public EncryptedSpaceEntry setShowLoading(boolean enable) {
        this.showLoading = enable;
        return this;
    }
}
