/*
 * Provides a debug screen whose five switches show and toggle runtime flags and stored
 * preferences. initViews loads each switch's state from DebugConfig, SessionState or AppPrefs, and
 * onCheckedChanged, dispatching on which switch fired, writes the change back. Some switches are
 * inverted, so checked means the stored value is false, and the entry switch also restarts the
 * home page in a cleared task so the new entry setting takes effect.
 */
package com.alranix.drivepro.pages;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import app.prefs.AppPrefs;
import app.session.SessionState;
import app.util.DebugConfig;
import app.util.IntentBuilder;
import app.util.ViewUtils;

import com.alranix.drivepro.databinding.DebugPageLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.home.HomePage;

public class DebugPage extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private DebugPageLayoutBinding binding;

    @Override
    protected View createContentView() {
        binding = DebugPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        binding.switchButton2.setOnCheckedChangeListener(this);
        binding.switchButton5.setOnCheckedChangeListener(this);
        binding.switchButton1.setOnCheckedChangeListener(this);
        binding.switchButton4.setOnCheckedChangeListener(this);
        binding.switchButton3.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbarDefault.toolbar);
        toolbar.setTitle("调试");

        // 调试按钮是否启用
        binding.switchButton2.setChecked(DebugConfig.enabled);

        // 视频组件平台
        binding.switchButton5.setChecked(!SessionState.getInstance().isFeatureEnabled());

        // 短视频源地址是否加密
        binding.switchButton1.setChecked(!AppPrefs.getInstance().isSourceEncrypted());

        // 短视频入口
        binding.switchButton4.setChecked(AppPrefs.getInstance().isLordeRexEntry());

        // 新用户免登功能
        binding.switchButton3.setChecked(AppPrefs.getInstance().isQuickLoginEntry());

        // Only switchButton2 gets an explicit enabled state here; the other switches keep what the
        // layout gives them.
        ViewUtils.setEnabledState(binding.switchButton2, true);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Switches are matched by object identity against the binding. switchButton5 shows the
        // negation of SessionState's isFeatureEnabled and writes the negated value through
        // setVideoPlayerPlatform, and switchButton1 stores setSourceEncrypted(!isChecked), so
        // checked means not encrypted.
        if (buttonView == binding.switchButton2) {
            // DebugConfig.enabled is a static field, so the change applies process-wide and this
            // page does not persist it.
            DebugConfig.enabled = isChecked;

        } else if (buttonView == binding.switchButton5) {
            // 视频组件平台
            AppPrefs.getInstance().setVideoPlayerPlatform(!isChecked);

        } else if (buttonView == binding.switchButton1) {
            // 短视频源地址是否加密
            AppPrefs.getInstance().setSourceEncrypted(!isChecked);

        } else if (buttonView == binding.switchButton4) {
            // 短视频入口
            AppPrefs.getInstance().setLordeRexEntry(isChecked);

            // 清掉Activity的堆栈，重建HomePage
            IntentBuilder.create()
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .startActivityTo(context, HomePage.class);

        } else if (buttonView == binding.switchButton3) {
            // 新用户免登功能
            AppPrefs.getInstance().setQuickLoginEntry(isChecked);

        }
    }

}
