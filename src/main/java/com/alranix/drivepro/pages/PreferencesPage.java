/*
 * Single-switch settings page that shows and stores the notification flag in FlutterPrefs.
 */
package com.alranix.drivepro.pages;

import android.view.View;
import android.widget.CompoundButton;

import app.prefs.FlutterPrefs;

import com.alranix.drivepro.databinding.PreferencesPageLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

public class PreferencesPage extends BaseActivity {

    private PreferencesPageLayoutBinding binding;

    @Override
    protected View createContentView() {
        binding = PreferencesPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {

    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("偏好设置");

        // The stored state is applied before the listener is attached, so loading it does not
        // trigger a write.
        binding.firstSwitch.setChecked(FlutterPrefs.getInstance().isNotifyEnabled());
        binding.firstSwitch.setOnCheckedChangeListener((buttonView, isChecked)
                -> PreferencesPage.saveCheckedState(buttonView, isChecked));
    }

    /**
     * Only isChecked is used; the button is ignored, so this handler suits just the one switch.
     */
    private static void saveCheckedState(CompoundButton buttonView, boolean isChecked) {
        FlutterPrefs.getInstance().setNotifyEnabled(isChecked);
    }
}
