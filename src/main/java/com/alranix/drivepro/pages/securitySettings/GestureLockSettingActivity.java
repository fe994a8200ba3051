/*
 * Two-step setup of the unlock gesture: the user draws a pattern, then draws it again to confirm.
 * A first draw of at least four dots is kept in firstPattern and shown as a preview on a second,
 * input-disabled view. A matching second draw saves the code and returns to the security settings.
 * A mismatch offers to restart or give up. The lock type is switched to gesture only when the page
 * was opened with IS_OPEN_BY_SWITCH.
 */
package com.alranix.drivepro.pages.securitySettings;

import android.text.TextUtils;
import android.view.View;

import app.prefs.AppPrefs;

import com.alranix.drivepro.databinding.GestureLockSettingLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;

import java.util.List;

import com.andrognito.patternlockview.listener.PatternLockViewListener;

import callback.ConfirmCallback;

import app.util.IntentBuilder;

public class GestureLockSettingActivity extends BaseActivity {
    private GestureLockSettingLayoutBinding binding;
    /**
     * Encoded first draw; when it is null or empty, the next completed pattern is treated as a
     * first draw.
     */
    private String firstPattern;
    /**
     * Read from the intent in initAdapter; onSetupSuccess uses it to decide whether the lock type
     * changes.
     */
    public boolean isOpenBySwitch;

    @Override
    protected View createContentView() {
        binding = GestureLockSettingLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("设置解锁手势");
    }

    public void onSetupSuccess() {
        // When the page was opened another way, only the gesture code has been saved and the
        // current lock type is left as it was.
        if (isOpenBySwitch) {
            AppPrefs.getInstance().setAppLockType(LockType.GESTURE);
        }
        // The security settings page is started before this page finishes.
        IntentBuilder.create().startActivityTo(context, SecuritySettingsActivity.class);
        finish();
    }

    public void showSetupFailedDialog() {
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("设置失败")
                .setMessage("解锁手势两次绘制不一致，请重新设置")
                .setCancelText("放弃设置")
                .setConfirmText("立即设置")
                .setCallback(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        //重置状态，重新设置
                        firstPattern = "";
                        // Setting firstPattern to "" rather than null is enough, because the
                        // listener tests it with TextUtils.isEmpty. Both views are cleared so the
                        // preview goes too.
                        binding.confirmPatternView.clearPattern();
                        binding.lockPatternView.clearPattern();
                        binding.tipText.setText("请绘制解锁手势图案");
                    }

                    @Override
                    public void onCancel(boolean outSide) {
                        // Cancelling, including a touch outside the dialog, leaves setup without
                        // saving anything.
                        finish();
                    }
                })
                .show();
    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            isOpenBySwitch = getIntent().getBooleanExtra("IS_OPEN_BY_SWITCH", false);
        }

        // The upper view only mirrors the first draw: it takes no touch input and draws no
        // connecting lines.
        binding.lockPatternView.setInputEnabled(false);
        binding.lockPatternView.setShowLine(false);

        binding.confirmPatternView.setTactileFeedbackEnabled(false);
        binding.confirmPatternView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onComplete(List pattern) {
                //两次绘制
                if (TextUtils.isEmpty(firstPattern)) {
                    //首次绘制
                    if (pattern.size() < 4) {
                        // For example, a three-dot first draw is rejected: both views are cleared
                        // and the title text is shown. firstPattern stays empty, so the next draw
                        // counts as a first draw again.
                        binding.lockPatternView.clearPattern();
                        binding.confirmPatternView.clearPattern();
                        binding.titleText.setVisibility(View.VISIBLE);
                    } else {
                        binding.titleText.setVisibility(View.INVISIBLE);
                        binding.lockPatternView.setPattern(0, pattern);
                        // The encoding uses confirmPatternView, the same view that takes the
                        // second draw, so the two strings can be compared.
                        firstPattern = com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(binding.confirmPatternView, pattern);
                        binding.confirmPatternView.clearPattern();
                        binding.tipText.setText("请再次绘制解锁手势图案以确认");
                    }
                } else {
                    //重复绘制
                    String secondTime = com.andrognito.patternlockview.utils.PatternLockUtils.patternToString(binding.confirmPatternView, pattern);
                    // The second draw has no length check. Any mismatch, a shorter pattern
                    // included, opens the failure dialog, and firstPattern is kept until the user
                    // confirms.
                    if (firstPattern.equals(secondTime)) {
                        AppPrefs.getInstance().setAppGestureLockCode(firstPattern);
                        showToast("解锁手势设置成功");
                        onSetupSuccess();
                    } else {
                        binding.confirmPatternView.clearPattern();
                        showSetupFailedDialog();
                    }
                }
            }

            @Override
            public void onProgress(List pattern) {
            }

            @Override
            public void onCleared() {
            }
        });
    }
}
