/*
 * Shows the personal and device data the app holds for the current user, read from AppPrefs,
 * AccountManager and Build. Identifiers pass through maskText, which replaces missing values with
 * a dash and hides the middle of long ones; the user name gets only the dash substitution.
 */
package com.alranix.drivepro.pages;

import android.os.Build;
import android.view.View;

import app.bootstrap.ImageLoader;
import app.prefs.AppPrefs;
import app.session.AccountManager;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.PersonalInfoPageLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;

public class PersonalInfoPage extends BaseActivity {

    private PersonalInfoPageLayoutBinding binding;

    @Override
    protected View createContentView() {
        binding = PersonalInfoPageLayoutBinding.inflate(getLayoutInflater());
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
        toolbar.setTitle("个人信息收集清单");

        // 用户信息
        binding.textView6.setText(maskText(AppPrefs.getInstance().getUserPhone(), true));
        binding.textView8.setText(formatText(AccountManager.getInstance().getUserName()));
        ImageLoader.with(context)
                .load(AccountManager.getInstance().getUserAvatar())
                .placeholder(R.drawable.avatar_default_bg)
                .into(binding.avatar);

        // 设备信息
        binding.textView2.setText(Build.MODEL);
        // Model and OS release come straight from Build and are shown unmasked.
        binding.textView7.setText(Build.VERSION.RELEASE);
        binding.textView4.setText(maskText(AppPrefs.getInstance().getDeviceMacAddress(), true));
        binding.textView1.setText(maskText(AppPrefs.getInstance().getDeviceAndroidId(), true));
        binding.textView5.setText(maskText(AppPrefs.getInstance().getDeviceOaid(), true));
        binding.textView3.setText(maskText(AppPrefs.getInstance().getDeviceImei(), true));
    }

    private String formatText(String content) {
        return maskText(content, false);
    }

    // 空值显示为 "-"；需要脱敏且长度超过6位时只保留前后3位
    private String maskText(String content, boolean checkMask) {
        if (content == null || content.isEmpty()) return "-";

        // Example: the 11-character value "ABCDEFGHIJK" gives count 5 and becomes "ABC*****IJK"; a
        // value of 6 characters or fewer is returned unchanged.
        if (checkMask && content.length() > 6) {
            int count = content.length() - 6;
            StringBuilder builder = new StringBuilder(content.substring(0, 3));
            for (int i = 0; i < count ; i++) {
                builder.append("*");
            }
            builder.append(content.substring(content.length() - 3));
            content = builder.toString();
        }

        return content;
    }

}
