/*
 * Shows privacy entries and exports the signed-in user's nickname, phone number and avatar to a
 * text file. All four stateful layouts send their clicks to onClick. It either opens the personal
 * information list, loads one of two protocol pages from the API host in OuterWebPageActivity, or
 * starts the export. The export only runs once storage access is available.
 */
package com.alranix.drivepro.pages;

import android.Manifest;
import android.os.Build;
import android.os.Environment;
import android.view.View;

import callback.ConfirmCallback;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.PrivacyInfoPageLayoutBinding;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import app.env.FileUtils;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.util.IntentBuilder;

public class PrivacyInfoPage extends BaseActivity implements View.OnClickListener {

    private PrivacyInfoPageLayoutBinding binding;

    @Override
    protected View createContentView() {
        // The binding is kept in a field because initAdapter and initViews read its views later;
        // they would throw on a null binding if run before this.
        binding = PrivacyInfoPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void initAdapter() {
        binding.thirdStatefulLayout.setOnClickListener(this);
        binding.secondStatefulLayout.setOnClickListener(this);
        binding.fourthStatefulLayout.setOnClickListener(this);
        binding.firstStatefulLayout.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);

        toolbar.setTitle("隐私相关");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.statefulRelativeLayout2://个人信息清单
                IntentBuilder.create().startActivityTo(context, PersonalInfoPage.class);
                break;
            case R.id.statefulRelativeLayout3://第三方信息共享列表
                // Both web entries pass the address under the WEB_PAGE_URL key, built by appending
                // a fixed path to whatever ApiUrl.getHost returns at click time.
                IntentBuilder.create().putString("WEB_PAGE_URL", ApiUrl.getHost() + "/p/protocol/thirdPartySdkOfAndroid.html").startActivityTo(context, OuterWebPageActivity.class);
                break;
            case R.id.statefulRelativeLayout4://隐私政策
                IntentBuilder.create().putString("WEB_PAGE_URL", ApiUrl.getHost() + "/p/protocol/privacy.html").startActivityTo(context, OuterWebPageActivity.class);
                break;
            case R.id.statefulRelativeLayout://导出个人信息
                RxPermissions rxPermissions = new RxPermissions(this);
                // Android 11 (API 30) and later with all-files access needs nothing more; on older
                // versions, or without that access, control falls through to the
                // WRITE_EXTERNAL_STORAGE check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                    exportPersonalInfo();
                } else {
                    if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // The permission is requested only from the dialog's confirm callback, so
                        // the system prompt follows the explanation; cancelling does nothing and
                        // no file is written.
                        new NewCommonDialog.Builder(this)
                                .setTitle("存储访问权限")
                                .setMessage("导出个人信息功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                                .setCallback(new ConfirmCallback() {
                                    @Override
                                    public void onConfirm() {
                                        if (rxPermissions == null) return;
                                        // The request emits true only when the permission was
                                        // granted; a denial shows a retry hint instead of
                                        // exporting.
                                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                                            if (aBoolean) {
                                                exportPersonalInfo();
                                            } else {
                                                showToast("无读写权限，请重试并允许");
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel(boolean isDoNotPrompt) {
                                    }
                                }).build();
                    } else {
                        exportPersonalInfo();
                    }
                }
                break;
        }
    }

    void exportPersonalInfo() {
        String userName = AccountManager.getInstance().getUserName();
        String userPhone = AppPrefs.getInstance().getUserPhone();
        String userAvatar = AccountManager.getInstance().getUserAvatar();
        // The file name carries the current time in milliseconds, so each export gets a new name.
        String path = FileUtils.getValidPath(FileUtils.getDownloadsAppDir(), "示例网盘个人信息_" + System.currentTimeMillis() + ".txt");
        // All three values go into one line, each wrapped in 【】 with a label; a null value would
        // be written as the text null by string concatenation.
        boolean isWriteSuccess = FileUtils.writeStringToFile("【昵称：" + userName + "】" + "   【手机号：" + userPhone + "】" + "   【头像：" + userAvatar + "】", path);
        // Success shows the full path in a dialog with an empty cancel text and no-op callbacks;
        // failure only shows a retry toast.
        if (isWriteSuccess) {
            new NewCommonDialog.Builder(this)
                    .setTitle("导出成功")
                    .setMessage("文件路径：" + path)
                    .setCancelText("")
                    .setCallback(new ConfirmCallback() {
                        @Override
                        public void onConfirm() {
                        }

                        @Override
                        public void onCancel(boolean isDoNotPrompt) {
                        }
                    }).build();
        } else {
            showToast("导出失败，请重试");
        }

    }
}
