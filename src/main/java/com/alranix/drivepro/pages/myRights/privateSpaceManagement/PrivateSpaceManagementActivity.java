/*
 * Shows and edits the private space settings for the shared team by loading a status record,
 * mirroring it onto two switches and three layout sections, and sending each switch change to the
 * server. spaceInfo is the cached server state that every callback reads and patches. Switches
 * change as soon as the user taps them and are reset from that cache when a request fails. Because
 * a setChecked call in code fires the same listener as a tap, each such call is wrapped in
 * suppressSwitchEvent or suppressShakeEvent, so restoring a switch sends no second request.
 */
package com.alranix.drivepro.pages.myRights.privateSpaceManagement;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.alranix.drivepro.databinding.PrivateSpaceManagementLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.PrivateSpaceInfo;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.verifyPassword.VerifyPasswordActivity;
import com.alranix.drivepro.widget.ExplainDialog;

import app.util.IntentBuilder;
import app.util.NumberUtils;

import app.session.AccountManager;

import analytics.EventTracker;

public class PrivateSpaceManagementActivity extends BaseActivity {
    private PrivateSpaceManagementLayoutBinding binding;
    /**
     * Last status record from the server. It is null until the first successful load, and the
     * handlers and callbacks that read it do nothing while it is null.
     */
    private PrivateSpaceInfo spaceInfo;
    private long cachedTeamId;

    /**
     * Each flag is true only for the length of one code-driven setChecked on its switch
     * (secondSwitch here, firstSwitch for the next flag), so that switch's listener ignores the
     * change.
     */
    private boolean suppressSwitchEvent = false;
    private boolean suppressShakeEvent = false;

    @Override
    protected View createContentView() {
        binding = PrivateSpaceManagementLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        loadPrivateSpaceStatus();
    }

    @Override
    protected void initAdapter() {
        binding.secondSwitch.setOnCheckedChangeListener(this::handleSpaceSwitch);
        binding.firstSwitch.setOnCheckedChangeListener(this::handleShakeSwitch);
        binding.passwordLayout.setOnClickListener(this::onVerifyClick);
    }

    private void handleSpaceSwitch(CompoundButton buttonView, boolean isChecked) {
        // A change made before the first load sends nothing and leaves the switch where the user
        // put it.
        if (spaceInfo == null || suppressSwitchEvent) return;
        // 未设置密码则开启功能时提示
        if (isChecked && !NumberUtils.isValueOne(spaceInfo.hasPassword)) {
            // The switch is turned back off while suppressed, so the revert does not re-enter this
            // handler. For example, with hasPassword 0, a tap to on leaves the switch off and
            // raises the dialog instead.
            suppressSwitchEvent = true;
            binding.secondSwitch.setChecked(false);
            suppressSwitchEvent = false;

            // The dialog's confirm reaches openVerifyPassword through ConfirmDialogListener;
            // cancelling leaves the switch off.
            new ExplainDialog.Builder(context)
                .setTitle("您还未设置开启密码")
                .setContent("进入私密空间需要验证密码，您需要设置开启密码后才可启用")
                .setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL)
                .setConfirmText("立即设置")
                .setCloseVisible(true)
                .setCancelable(true)
                .setCallback(new ConfirmDialogListener(this)).build();
            return;
        }
        // The switch already shows the new state; setSpaceOpen keeps it on success or reverts it
        // from spaceInfo on failure.
        setSpaceOpen(isChecked);
    }

    private void handleShakeSwitch(CompoundButton buttonView, boolean isChecked) {
        if (suppressShakeEvent) return;
        setShakeOpen(isChecked);
    }

    private void onVerifyClick(View view) {
       openVerifyPassword();
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("私密空间");
    }

    /**
     * Resolves the shared team's quqiId once and caches it. While no team is available it returns
     * 0 and tries again on the next call, so any request sent meanwhile carries 0.
     */
    public long getQuqiId() {
        if (cachedTeamId == 0) {
            Team team = AccountManager.getInstance().getSharedTeam();
            if (team != null) {
                cachedTeamId = team.quqiId;
            }
        }
        return cachedTeamId;
    }

    public void loadPrivateSpaceStatus() {
        showLoading(null);
        RequestController.INSTANCE.getPrivateSpaceStatus(getQuqiId(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean dataFromDb) {
                dismissLoading();
                PrivateSpaceInfo newInfo = (PrivateSpaceInfo) response.data;
                // An empty payload keeps the previous record and the current views.
                if (newInfo == null) return;
                // 旧数据 hasPassword==0 且新数据 hasPassword==1 时埋点
                if (spaceInfo != null && spaceInfo.hasPassword == 0 && newInfo.hasPassword == 1) {
                    // This needs an earlier record, so it can fire only on a reload such as the
                    // one in onNewIntent, never on the first load.
                    EventTracker.trackEvent(context, "privateSpace_openSuccess");
                }
                // The whole record is replaced, which drops any local patches made by setShakeOpen
                // or setSpaceOpen.
                spaceInfo = newInfo;
                updateViewsByStatus();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onException(Throwable t, String msg) {
                dismissLoading();
                showToastOrFallback(msg, "获取失败");
            }
        });
    }

    /**
     * Shared by the password row and the no-password dialog. VerifyPasswordActivity receives
     * PAGE_TYPE set to 2.
     */
    public void openVerifyPassword() {
        IntentBuilder.create()
            .putInt("PAGE_TYPE", 2)
            .startActivityTo(context, VerifyPasswordActivity.class);
    }

    /**
     * Runs after a successful space toggle. It syncs only the shake switch and the password and
     * header sections, leaving contentLayout and the space switch alone; status values other than
     * 0 or 1 change nothing.
     */
    public void refreshShakeVisibility() {
        if (spaceInfo == null) return;
        int status = spaceInfo.status;
        if (status == 1) {
            suppressShakeEvent = true;
            binding.firstSwitch.setChecked(NumberUtils.isValueOne(spaceInfo.onOffShake));
            suppressShakeEvent = false;
            binding.passwordLayout.setVisibility(View.VISIBLE);
            binding.headerLayout.setVisibility(View.VISIBLE);
        } else if (status == 0) {
            binding.passwordLayout.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On success only the cache is patched, because the switch already shows the value. On failure
     * or exception the switch is reset from the cached onOffShake. For example, cache 0, user
     * turns it on, the request fails, and the switch goes back off.
     */
    public void setShakeOpen(boolean open) {
        showLoading(null);
        RequestController.INSTANCE.setPrivateShakeIsOpen(open, getQuqiId(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean dataFromDb) {
                dismissLoading();
                if (spaceInfo == null) return;
                spaceInfo.onOffShake = open ? 1 : 0;
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
                if (spaceInfo != null) {
                    suppressShakeEvent = true;
                    binding.firstSwitch.setChecked(NumberUtils.isValueOne(spaceInfo.onOffShake));
                    suppressShakeEvent = false;
                }
            }

            @Override
            public void onException(Throwable t, String msg) {
                dismissLoading();
                showToastOrFallback(msg, "设置失败");
                if (spaceInfo != null) {
                    suppressShakeEvent = true;
                    binding.firstSwitch.setChecked(NumberUtils.isValueOne(spaceInfo.onOffShake));
                    suppressShakeEvent = false;
                }
            }
        });
    }

    /**
     * On success status becomes 1 or 0, and refreshShakeVisibility shows or hides the password and
     * header sections to match. On failure or exception the switch is reset to on only if the
     * cached status is 1.
     */
    public void setSpaceOpen(boolean open) {
        showLoading(null);
        RequestController.INSTANCE.setPrivateSpaceIsOpen(open, getQuqiId(), new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean dataFromDb) {
                dismissLoading();
                if (spaceInfo == null) return;
                spaceInfo.status = open ? 1 : 0;
                refreshShakeVisibility();
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
                if (spaceInfo != null) {
                    suppressSwitchEvent = true;
                    binding.secondSwitch.setChecked(spaceInfo.status == 1);
                    suppressSwitchEvent = false;
                }
            }

            @Override
            public void onException(Throwable t, String msg) {
                dismissLoading();
                // Unlike onFailure, this path also reapplies visibility for the cached status, and
                // it shows msg with no fallback text.
                refreshShakeVisibility();
                showToast(msg);
                if (spaceInfo != null) {
                    suppressSwitchEvent = true;
                    binding.secondSwitch.setChecked(spaceInfo.status == 1);
                    suppressSwitchEvent = false;
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Each new intent delivered to this instance reloads the status from the server instead of
        // relying on the cache.
        loadPrivateSpaceStatus();
    }

    /**
     * Status 0 shows the content with the switch off and hides the password and header sections.
     * Status 2 hides all three sections and leaves both switches as they are. Any other value, 1
     * included, turns the space switch on, syncs the shake switch from onOffShake and shows every
     * section.
     */
    public void updateViewsByStatus() {
        if (spaceInfo == null) return;
        int status = spaceInfo.status;
        if (status == 0) {
            // 关闭
            suppressSwitchEvent = true;
            binding.secondSwitch.setChecked(false);
            suppressSwitchEvent = false;
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.passwordLayout.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.GONE);
        } else if (status == 2) {
            binding.contentLayout.setVisibility(View.GONE);
            binding.passwordLayout.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.GONE);
        } else {
            // 开启(status == 1) 或其他
            suppressSwitchEvent = true;
            binding.secondSwitch.setChecked(true);
            suppressSwitchEvent = false;
            suppressShakeEvent = true;
            binding.firstSwitch.setChecked(NumberUtils.isValueOne(spaceInfo.onOffShake));
            suppressShakeEvent = false;
            binding.contentLayout.setVisibility(View.VISIBLE);
            binding.passwordLayout.setVisibility(View.VISIBLE);
            binding.headerLayout.setVisibility(View.VISIBLE);
        }
    }
}
