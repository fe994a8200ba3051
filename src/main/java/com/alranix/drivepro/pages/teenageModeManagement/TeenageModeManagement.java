/*
 * Shows whether teen mode is on and offers one button that opens the passcode page to turn the
 * mode off or on.
 */
package com.alranix.drivepro.pages.teenageModeManagement;

import android.view.View;

import app.prefs.AppPrefs;

import app.util.IntentBuilder;

import com.alranix.drivepro.databinding.TeenageModeManagementLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

public class TeenageModeManagement extends BaseActivity {

    private TeenageModeManagementLayoutBinding binding;

    @Override
    protected View createContentView() {
        binding = TeenageModeManagementLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        binding.managementBtnView.setOnClickListener(this::openPasscodePage);
    }

    /**
     * Status text and button label are chosen once here from the stored mode flag.
     */
    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("儿童/青少年模式");
        if (AppPrefs.getInstance().isTeenageMode()) {
            binding.textView1.setText("儿童/青少年模式已开启");
            binding.managementBtnView.setText("退出儿童/青少年模式");
        } else {
            binding.textView1.setText("儿童/青少年模式未开启");
            binding.managementBtnView.setText("开启儿童/青少年模式");
        }
    }

    /**
     * IS_DELETE is read at click time, so the passcode page checks a passcode when the mode is on
     * and sets a new one when it is off.
     */
    private void openPasscodePage(View view) {
        IntentBuilder.create()
                .putBoolean("IS_DELETE", AppPrefs.getInstance().isTeenageMode())
                .startActivityTo(this, TeenageModePasscode.class);
    }

}
