/*
 * Lets the user choose how the app applies night mode through two switches, storing a switch mode
 * and a theme mode in AppPreferences and applying the result with AppCompatDelegate. initViews
 * restores the switches from the stored switch mode and snapshots the stored theme mode twice:
 * originalTheme once per visit, kept across recreation through the saved-instance bundle, and
 * previousTheme on every initialisation. Each switch change writes both preferences and recreates
 * the activity when the theme mode differs from previousTheme. Leaving after a net change of theme
 * mode opens the home page instead of the normal back navigation.
 */
package com.alranix.drivepro.pages;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatDelegate;

import app.env.SwitchButtons;
import app.session.AccountManager;
import app.util.AppLogger;
import app.util.AppPreferences;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.AppThemePageLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.prirevio.filepicker.util.NightModeUtil;

public class AppThemePage extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private AppThemePageLayoutBinding binding;

    // -1001 表示尚未记录进入页面时的主题
    private int originalTheme = -1001;
    /**
     * Compared with the stored theme mode after every switch change; recreate rebuilds the page
     * and initViews reads it again, so it reflects the mode in effect when the current instance
     * was set up.
     */
    private int previousTheme;

    @Override
    protected View createContentView() {
        binding = AppThemePageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initAdapter() {
        binding.btnDarkMode.setOnCheckedChangeListener(this);
        binding.btnFollowSystem.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("深色模式");

        // -1001 means initFromBundle restored nothing, so the mode stored now becomes the baseline
        // for onBackPressed; a restored value is left untouched, so recreation does not move the
        // baseline.
        if (originalTheme == -1001) {
            originalTheme = AppPreferences.getInstance(context).getThemeMode();
        }
        previousTheme = AppPreferences.getInstance(context).getThemeMode();
        AppLogger.logInfo("previousTheme: "+previousTheme);

        // Switch mode 2 shows btnDarkMode on and btnFollowSystem off; otherwise btnDarkMode is off
        // and btnFollowSystem is on only for mode 1, so mode 0 or any other value shows both off.
        if (AppPreferences.getInstance(context).getThemeSwitchMode() == 2) {
            SwitchButtons.setCheckedSilently(binding.btnDarkMode, true, this);
            SwitchButtons.setCheckedSilently(binding.btnFollowSystem, false, this);
        } else {
            SwitchButtons.setCheckedSilently(binding.btnDarkMode, false, this);
            SwitchButtons.setCheckedSilently(binding.btnFollowSystem, AppPreferences.getInstance(context).getThemeSwitchMode() == 1, this);
        }
    }

    @Override
    protected void initFromBundle(Bundle savedInstanceState) {
        super.initFromBundle(savedInstanceState);
        if (savedInstanceState != null) {
            // A missing key yields -1001, which lets initViews take a fresh snapshot.
            originalTheme = savedInstanceState.getInt("originalTheme", -1001);
        }
    }

    @Override
    protected void onBackClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Example: entering at MODE_NIGHT_NO, turning btnFollowSystem on stores MODE_NIGHT_YES and
        // turning it off again stores MODE_NIGHT_NO, so the modes match and normal back navigation
        // runs; leaving at MODE_NIGHT_YES would open the home page.
        if (originalTheme != AppPreferences.getInstance(context).getThemeMode()) {
            AccountManager.getInstance().openHomePage(this);
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.btnDarkMode) {
            if (isChecked) {
                // Turning either switch on clears the other, so at most one is on at a time.
                SwitchButtons.setCheckedSilently(binding.btnFollowSystem, false, this);

                AppPreferences.getInstance(context).setThemeSwitchMode(2);
                // Following the system stores the system's mode, as NightModeUtil does when it changes.
                AppPreferences.getInstance(context).setThemeMode(NightModeUtil.isDarkMode(getApplicationContext()) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
                // The delegate follows the system while the preference holds the resolved light or
                // dark value, so the comparisons against previousTheme and originalTheme work on a
                // concrete mode.
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
            } else {
                // 取消时，默认设置为“浅色模式”
                AppPreferences.getInstance(context).setThemeSwitchMode(0);
                AppPreferences.getInstance(context).setThemeMode(AppCompatDelegate.MODE_NIGHT_NO);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        } else if (buttonView.getId() == R.id.btnFollowSystem) {
            if (isChecked) {
                SwitchButtons.setCheckedSilently(binding.btnDarkMode, false, this);

                AppPreferences.getInstance(context).setThemeSwitchMode(1);
                AppPreferences.getInstance(context).setThemeMode(AppCompatDelegate.MODE_NIGHT_YES);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
            } else {
                // 取消时，默认设置为“浅色模式”
                AppPreferences.getInstance(context).setThemeSwitchMode(0);
                AppPreferences.getInstance(context).setThemeMode(AppCompatDelegate.MODE_NIGHT_NO);
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
            }
        }

        // Example: with previousTheme at MODE_NIGHT_NO, turning btnDarkMode on while the system is
        // light stores MODE_NIGHT_NO again, so no recreate happens.
        if (previousTheme != AppPreferences.getInstance(context).getThemeMode()) {
            if (null != getWindow()) {
                // Without a window nothing is recreated; otherwise the DialogWindowAnim style is
                // applied first so the rebuild uses it.
                getWindow().setWindowAnimations(R.style.DialogWindowAnim);
                recreate(); // 切换主题后需要重启Activity
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only originalTheme is saved; previousTheme is read again from preferences when the
        // rebuilt page initialises.
        outState.putInt("originalTheme", originalTheme);
    }
}
