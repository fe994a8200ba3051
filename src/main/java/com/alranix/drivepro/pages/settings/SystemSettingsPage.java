/*
 * Runs the main settings screen, where each menu row launches another screen or web page and two
 * rows start actions: clearing caches and logging out. loadData works out the cache size
 * asynchronously and shows it in titleText. Clearing first checks storage access and asks through
 * a dialog and RxPermissions when needed. clearAppCache then wipes the AI chat messages, the
 * stored conversation ID, the file caches and the WebView cache, and resets the shown size to
 * zero. Logging out asks for confirmation before handing the page to AccountManager.logout.
 */
package com.alranix.drivepro.pages.settings;

import android.Manifest;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;

import app.prefs.AppPrefs;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.SystemSettingLayoutBinding;
import com.alranix.drivepro.pages.AppThemePage;
import com.alranix.drivepro.pages.PreferencesPage;
import com.alranix.drivepro.pages.PrivacyInfoPage;
import com.alranix.drivepro.pages.aiChat.cache.CacheDelegateImpl;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.teenageModeManagement.TeenageModeManagement;
import com.alranix.drivepro.pages.webView.InnerWebPageActivity;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import analytics.EventTracker;

import api.ApiPaths;

import app.env.FileUtils;

import app.session.AccountManager;

import app.util.IntentBuilder;

import callback.ConfirmCallback;

public class SystemSettingsPage extends BaseActivity implements View.OnClickListener {

    private SystemSettingLayoutBinding binding;

    @Override
    protected View createContentView() {
        binding = SystemSettingLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // The size arrives through a subscription and updateCacheSizeText formats it. No scheduler
        // is chosen here.
        FileUtils.calculateCacheSizeAsync(context)
                .subscribe(this::updateCacheSizeText);
    }

    @Override
    protected void initAdapter() {
        // All nine rows share this activity as their click handler, and onClick tells them apart
        // by view ID.
        binding.itemEighth.setOnClickListener(this);
        binding.itemSecond.setOnClickListener(this);
        binding.itemFourth.setOnClickListener(this);
        binding.itemFifth.setOnClickListener(this);
        binding.itemSixth.setOnClickListener(this);
        binding.itemThird.setOnClickListener(this);
        binding.itemSeventh.setOnClickListener(this);
        binding.itemFirst.setOnClickListener(this);
        binding.itemNinth.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("设置");

        // The theme row is hidden here, although onClick still handles its ID.
        binding.itemFourth.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.itemFirst_2:
                IntentBuilder.create().startActivityTo(context, TeenageModeManagement.class);
                break;
            case R.id.itemSecond_2:
                IntentBuilder.create().startActivityTo(context, PrivacyInfoPage.class);
                break;
            case R.id.userSystemStatefulLayout: {
                // The USER_SYSTEM page is opened with a fixed version=1.0.2 query parameter.
                IntentBuilder.create()
                        .putString("WEB_PAGE_URL", ApiPaths.buildUrl(ApiPaths.USER_SYSTEM) + "?version=1.0.2")
                        .startActivityTo(context, InnerWebPageActivity.class);
            }
            break;
            case R.id.item_third: {
                IntentBuilder.create().startActivityTo(context, AccountAndSecurityPage.class);
            }
            break;
            case R.id.item_fifth: {
                // There are three outcomes. On API 30 (R) or later with all-files access, the
                // cache is cleared at once. Without WRITE_EXTERNAL_STORAGE, a dialog explains the
                // need and the request happens on confirm. Otherwise the cache is also cleared at
                // once.
                RxPermissions rxPermissions = new RxPermissions(SystemSettingsPage.this);
                // 已有所有文件访问权限时直接清理
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                    clearAppCache();
                } else if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // The dialog only explains the need; the permission request itself happens in
                    // StoragePermissionListener.onConfirm.
                    new NewCommonDialog.Builder(SystemSettingsPage.this)
                            .setTitle("存储访问权限")
                            .setMessage("清理缓存功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                            .setCallback(new StoragePermissionListener(SystemSettingsPage.this, rxPermissions))
                            .show();
                } else {
                    clearAppCache();
                }
            }
            break;
            case R.id.itemSixth: {// 意见反馈
                EventTracker.track(context, "feedback_visit");
                // Opens the FEEDBACK page with the query parameter type=200.
                IntentBuilder.create()
                        .putString("WEB_PAGE_URL", ApiPaths.buildUrl(ApiPaths.FEEDBACK) + "?type=200")
                        .startActivityTo(context, InnerWebPageActivity.class);
            }
            break;
            case R.id.statefulRelativeLayout3: {
                EventTracker.track(context, "profile_visit");
                // The current user name from AccountManager is appended as the user_name query
                // value.
                IntentBuilder.create()
                        .putString("WEB_PAGE_URL", ApiPaths.buildUrl(ApiPaths.PROFILE) + "?user_name=" + AccountManager.getInstance().getUserName())
                        .startActivityTo(context, InnerWebPageActivity.class);
                break;
            }
            case R.id.itemEighth: {// 应用偏好
                IntentBuilder.create()
                        .startActivityTo(context, PreferencesPage.class);
                break;
            }
            case R.id.itemNinth: { // 退出登录
                EventTracker.track(context, "logout_click");
                // Logout runs only from onConfirm, and cancelling does nothing.
                new NewCommonDialog.Builder(context)
                        .setTitle("提示")
                        .setMessage("是否要退出当前帐号?")
                        .setCallback(new ConfirmCallback() {

                            @Override
                            public void onConfirm() {
                                AccountManager.getInstance().logout(SystemSettingsPage.this);
                            }

                            @Override
                            public void onCancel(boolean isBtn) {

                            }
                        })
                        .build()
                        .show();
            }
            break;
            case R.id.item_fourth: {// 应用主题
                IntentBuilder.create()
                        .startActivityTo(context, AppThemePage.class);
            }
            break;
        }
    }

    /**
     * Formats the emitted size with FileUtils.formatFileSize and skips the update while binding is
     * null.
     */
    private void updateCacheSizeText(Long totalSize) {
        if (binding != null) {
            binding.titleText.setText(FileUtils.formatFileSize(totalSize));
        }
    }

    /**
     * Callback for the storage dialog. On confirm it requests write and read storage together;
     * RxPermissions emits true only when both are granted, which clears the cache, and otherwise a
     * toast asks the user to retry.
     */
    class StoragePermissionListener implements ConfirmCallback {

        private SystemSettingsPage page;
        private RxPermissions permissions;

        StoragePermissionListener(SystemSettingsPage page, RxPermissions permissions) {
            this.page = page;
            this.permissions = permissions;
        }

        @Override
        public void onConfirm() {
            // A null permissions object makes confirming a no-op.
            if (null == permissions)
                return;
            permissions.request(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            ).subscribe(granted -> {
                if (granted) {
                    page.clearAppCache();
                } else {
                    page.showToast("无读写权限，请重试并允许");
                }
            });
        }

        @Override
        public void onCancel(boolean isBtn) {

        }
    }

    /**
     * 清理应用缓存
     */
    final void clearAppCache() {
        // 显示加载对话框
        showLoading("清理中...");
        // The chat messages and the current user's conversation ID are cleared synchronously
        // before file cleanup starts. The preference key is the user phone followed by
        // "ai_conversation_id", so only this user's ID is blanked.
        new CacheDelegateImpl().clearMessages(); // 清除 AI 聊天缓存
        // 清除 AI 聊天会话的 ID
        AppPrefs.getInstance().setStringByKey(AppPrefs.getInstance().getUserPhone() + "ai_conversation_id", "");
        // The loading dialog stays up until this subscription delivers its result to
        // onCacheCleared.
        FileUtils.clearCachesAsync(context).subscribe(this::onCacheCleared);
    }

    private void onCacheCleared(Boolean success) {
        // 清除 WebView 缓存
        WebView webView = new WebView(context);
        webView.clearCache(true);
        webView.destroy();
        dismissLoading();
        showToast("缓存已清除");
        // 更新缓存大小显示
        if (binding != null) {
            // Shows zero directly instead of recomputing the size.
            binding.titleText.setText(FileUtils.formatFileSize(0L));
        }
    }
}
