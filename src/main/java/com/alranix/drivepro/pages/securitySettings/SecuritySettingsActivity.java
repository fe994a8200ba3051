/*
 * Drives the app-lock settings screen from stored preferences. The master switch secondSwitch
 * shows or hides the lock options and writes the lock-open flag. firstSwitch and thirdSwitch pick
 * gesture lock (type 1) or PIN lock (type 2), and each turns the other off. Turning on a lock that
 * has no saved code puts its switch back off and opens the matching setup screen instead.
 * refreshLockState rebuilds both switches and the two status labels from preferences, and the
 * shared suppressListener flag stops its own setChecked calls from re-entering the toggle
 * handlers.
 */
package com.alranix.drivepro.pages.securitySettings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import app.prefs.AppPrefs;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.SecuritySettingsLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

import app.util.IntentBuilder;

public class SecuritySettingsActivity extends BaseActivity implements View.OnClickListener {

    private SecuritySettingsLayoutBinding binding;

    // 代码内切换开关时屏蔽监听回调
    private boolean suppressListener = false;

    @Override
    protected View createContentView() {
        binding = SecuritySettingsLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        refreshLockState();
    }

    @Override
    protected void initAdapter() {
        // Only the gesture and PIN handlers check suppressListener, so any programmatic change to
        // secondSwitch still runs onLockEnabledChanged.
        binding.secondSwitch.setOnCheckedChangeListener((comp, checked) ->
                onLockEnabledChanged(comp, checked));

        binding.firstSwitch.setOnCheckedChangeListener((comp, checked) ->
                onGestureLockToggled(comp, checked));

        binding.thirdSwitch.setOnCheckedChangeListener((comp, checked) ->
                onPinLockToggled(comp, checked));

        // Tapping either row opens its setup screen with IS_OPEN_BY_SWITCH false, while the toggle
        // handlers pass true.
        binding.firstStatefulLayout.setOnClickListener(this);
        binding.secondStatefulLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("安全设置");

        binding.secondSwitch.setChecked(AppPrefs.getInstance().isAppLockOpen());
        // Only the master switch is restored here, and the option views are made visible only when
        // the stored lock-open flag is true.
        if (AppPrefs.getInstance().isAppLockOpen()) setOptionsVisibility(View.VISIBLE);
    }

    /**
     * isGesture chooses between the gesture and PIN setup activities, and isOpenBySwitch is passed
     * unchanged as the IS_OPEN_BY_SWITCH extra.
     */
    public void openLockSettings(boolean isGesture, boolean isOpenBySwitch) {
        if (isGesture) {
            IntentBuilder.create().putBoolean("IS_OPEN_BY_SWITCH", isOpenBySwitch)
                    .startActivityTo(context, GestureLockSettingActivity.class);
        } else {
            IntentBuilder.create().putBoolean("IS_OPEN_BY_SWITCH", isOpenBySwitch)
                    .startActivityTo(context, PinLockSettingActivity.class);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.firstStatefulLayout:
                openLockSettings(true, false);
                break;
            case R.id.secondStatefulLayout:
                openLockSettings(false, false);
                break;
            default:
                break;
        }
    }

    private void onLockEnabledChanged(CompoundButton comp, boolean isOpen) {
        // Enabling stores the open flag only when a lock type (non-zero) is already chosen. With
        // type 0 the options appear but the flag is left unchanged until gesture or PIN is picked,
        // and syncLockEnabled then stores it.
        if (isOpen) {
            setOptionsVisibility(View.VISIBLE);
            if (AppPrefs.getInstance().getAppLockType() != 0) {
                AppPrefs.getInstance().setAppLockOpen(true);
            }
        } else {
            // INVISIBLE rather than GONE keeps the hidden rows' space in the layout.
            setOptionsVisibility(View.INVISIBLE);
            AppPrefs.getInstance().setAppLockOpen(false);
        }
    }

    private void onGestureLockToggled(CompoundButton comp, boolean isOpen) {
        if (suppressListener) return;

        if (isOpen) {
            // With no saved gesture code the switch cannot stay on. It is reset under
            // suppressListener so this handler does not run again, and the gesture setup screen
            // opens.
            if (TextUtils.isEmpty(AppPrefs.getInstance().getAppGestureLockCode())) {
                suppressListener = true;
                binding.firstSwitch.setChecked(false);
                suppressListener = false;
                openLockSettings(true, true);
            } else {
                // Gesture and PIN are exclusive: the PIN switch is cleared silently, type 1 is
                // stored, and the open flag is set only if the master switch is on.
                suppressListener = true;
                binding.thirdSwitch.setChecked(false);
                suppressListener = false;
                AppPrefs.getInstance().setAppLockType(1);
                syncLockEnabled();
            }
        } else {
            // Turning the lock off leaves no method, so the type goes back to 0 and the lock is
            // closed.
            AppPrefs.getInstance().setAppLockType(0);
            AppPrefs.getInstance().setAppLockOpen(false);
        }
    }

    private void onPinLockToggled(CompoundButton comp, boolean isOpen) {
        if (suppressListener) return;

        if (isOpen) {
            // Mirrors the gesture branch, using the PIN code, the PIN setup screen and type 2.
            if (TextUtils.isEmpty(AppPrefs.getInstance().getAppPinLockCode())) {
                suppressListener = true;
                binding.thirdSwitch.setChecked(false);
                suppressListener = false;
                openLockSettings(false, true);
            } else {
                suppressListener = true;
                binding.firstSwitch.setChecked(false);
                suppressListener = false;
                AppPrefs.getInstance().setAppLockType(2);
                syncLockEnabled();
            }
        } else {
            AppPrefs.getInstance().setAppLockType(0);
            AppPrefs.getInstance().setAppLockOpen(false);
        }
    }

    /**
     * Only ever writes true, so an unchecked master switch leaves the stored flag as it was.
     */
    public void syncLockEnabled() {
        if (binding.secondSwitch.isChecked()) {
            AppPrefs.getInstance().setAppLockOpen(true);
        }
    }

    /**
     * Example: a stored type of 2 turns firstSwitch off and thirdSwitch on, then re-syncs the open
     * flag. Any value other than 1 or 2 counts as no lock and forces the flag to false.
     */
    public void refreshLockState() {
        // Raised before any setChecked and lowered only after both switches are settled, so the
        // gesture and PIN handlers ignore these changes.
        suppressListener = true;

        int type = AppPrefs.getInstance().getAppLockType();

        if (type == 1) {
            binding.thirdSwitch.setChecked(false);
            binding.firstSwitch.setChecked(true);
            syncLockEnabled();
        } else if (type == 2) {
            binding.firstSwitch.setChecked(false);
            binding.thirdSwitch.setChecked(true);
            syncLockEnabled();
        } else {
            AppPrefs.getInstance().setAppLockOpen(false);
            binding.firstSwitch.setChecked(false);
            binding.thirdSwitch.setChecked(false);
        }

        suppressListener = false;

        // Each label depends only on whether its code string is saved, not on which lock type is
        // active.
        binding.textView1.setText(
                TextUtils.isEmpty(AppPrefs.getInstance().getAppGestureLockCode())
                        ? "未设置" : "重新设置");
        binding.textView4.setText(
                TextUtils.isEmpty(AppPrefs.getInstance().getAppPinLockCode())
                        ? "未设置" : "重新设置");
    }

    /**
     * These five views form the lock-options block that the master switch reveals.
     */
    public void setOptionsVisibility(int visibility) {
        binding.textView6.setVisibility(visibility);
        binding.secondRelativeLayout.setVisibility(visibility);
        binding.firstStatefulLayout.setVisibility(visibility);
        binding.thirdRelativeLayout.setVisibility(visibility);
        binding.secondStatefulLayout.setVisibility(visibility);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        refreshLockState();
    }
}
