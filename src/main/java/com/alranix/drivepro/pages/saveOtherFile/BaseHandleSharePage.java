/*
 * Receives files shared or opened from other apps, turns their URIs into local paths and hands
 * them to the home or splash screen. onCreate asks for all-files access on Android 11 and later,
 * or for read and write storage permission before that, and every granted branch ends in
 * handleSharedIntent. That method gathers the URIs by intent action, and startSaving shows a
 * progress dialog and passes them to FileUtils.getPathsFromUrisAsync. onFilesReady or onSaveFailed
 * then takes the outcome. The activity finishes itself once paths are forwarded, when none come
 * back, or when the storage permission dialog is cancelled.
 */
package com.alranix.drivepro.pages.saveOtherFile;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.alranix.drivepro.SplashActivity;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.widget.NewCommonDialog;

import java.util.ArrayList;
import java.util.List;

import app.env.FileUtils;
import app.env.LoadingDialogHelper;

import app.session.AccountManager;
import app.session.SessionState;

import app.util.AppLogger;
import app.util.IntentBuilder;

import toast.ToastUtils;

import callback.ConfirmCallback;

import com.tbruyelle.rxpermissions2.RxPermissions;

public class BaseHandleSharePage extends AppCompatActivity {
    /*外部分享*/
    ActivityResultLauncher settingsLauncher;
    private LoadingDialogHelper progressDialog;

    /**
     * The Activity Result API requires registering before the activity starts, hence the
     * constructor; the result goes to onManageStorageResult.
     */
    public BaseHandleSharePage() {
        settingsLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            onManageStorageResult(result);
        });
    }

    private void onFilesReady(List paths) {
        // No paths counts as failure: toast and finish.
        if (paths == null || paths.isEmpty()) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            showToast("请先保存为文件再转存");
            finish();
            return;
        }
        IntentBuilder intentBuilder = IntentBuilder.create();
        // HomePage is reused with FLAG_ACTIVITY_CLEAR_TOP only if it is alive and a session cookie
        // exists; otherwise SplashActivity is started.
        if (SessionState.getInstance().homePageAlive && AccountManager.getInstance().hasSessionCookie()) {
            intentBuilder.setTargetClass(HomePage.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intentBuilder.setTargetClass(SplashActivity.class);
        }
        // Both targets get action type 2 and the paths, which must be an ArrayList at runtime or
        // the cast throws.
        intentBuilder.putInt("main_action_type", 2)
                .putStringArrayList("FILE_PATHS_STR", (ArrayList) paths)
                .startActivity(this);
        finish();
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Unlike the empty-path case, a failure leaves the activity open.
     */
    private void onSaveFailed(Throwable er) {
        AppLogger.logError(er);
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        showToast("请先保存为文件再转存");
    }

    private void onManageStorageResult(ActivityResult result) {
        // Below Android 11 the result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                handleSharedIntent();
            } else {
                showToast("请重试, 并允许权限");
            }
        }
    }

    /**
     * Drops null or empty text; package-visible for StoragePermissionCallback.
     */
    final void showToast(String msg) {
        if (msg == null || msg.isEmpty()) {
            return;
        }
        ToastUtils.show(this, msg);
    }

    public void startSaving(List uris) {
        // Set before any work and not cleared in this class.
        SessionState.getInstance().shareInProgress = true;
        if (progressDialog == null) {
            progressDialog = new LoadingDialogHelper();
        }
        progressDialog.showLoadingWithText(this, "处理中...");
        // Success goes to onFilesReady, errors to onSaveFailed.
        FileUtils.getPathsFromUrisAsync(this, uris, 3, (filePaths) -> onFilesReady((List) filePaths), (err) -> onSaveFailed((Throwable) err));
    }

    public void handleSharedIntent() {
        Intent intent = getIntent();
        // Without an intent there is nothing to save.
        if (intent == null) {
            showToast("请先保存为文件再转存");
            finish();
            return;
        }
        String action = getIntent().getAction();
        List uris = new ArrayList();
        // SEND reads one stream extra, VIEW the data URI, and SEND_MULTIPLE the stream list; other
        // actions leave the list empty. A missing single extra or data adds a null entry.
        if ("android.intent.action.SEND".equals(action)) {
            uris.add((Uri) intent.getParcelableExtra("android.intent.extra.STREAM"));
        } else if ("android.intent.action.VIEW".equals(action)) {
            uris.add(intent.getData());
        } else if ("android.intent.action.SEND_MULTIPLE".equals(action)) {
            // Replaces the list and is null when the extra is absent.
            uris = intent.getParcelableArrayListExtra("android.intent.extra.STREAM");
        }
        startSaving(uris);
    }

    /**
     * If read and write are both granted, the flow goes straight on; otherwise a dialog explains
     * the need and StoragePermissionCallback requests them on confirm. On Android 11 and later,
     * all-files access also counts.
     */
    public void requestStoragePermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                handleSharedIntent();
            } else if (rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE") && rxPermissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                handleSharedIntent();
            } else {
                new NewCommonDialog.CommonDialogBuilder(this).setTitle("存储访问权限").setMessage("上传功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用").setCallback(new StoragePermissionCallback(this, rxPermissions)).show();
            }
        } else if (rxPermissions.isGranted("android.permission.READ_EXTERNAL_STORAGE") && rxPermissions.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
            handleSharedIntent();
        } else {
            new NewCommonDialog.CommonDialogBuilder(this).setTitle("存储访问权限").setMessage("上传功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用").setCallback(new StoragePermissionCallback(this, rxPermissions)).show();
        }
    }

    public void requestAllFilesAccess() {
        // isExternalStorageManager exists only from Android 11, which onCreate checks before
        // calling this.
        if (Environment.isExternalStorageManager()) {
            handleSharedIntent();
        } else {
            new NewCommonDialog.CommonDialogBuilder(this).setTitle("所有文件管理权限").setMessage("上传本地文件功能需要使用您的所有文件管理权限，拒绝或取消授权不影响其他功能的使用").setCallback(new ConfirmCallback() {
                @Override
                public void onConfirm() {
                    // If launching the first settings action throws, the second is tried with the
                    // same package URI; a throw there escapes.
                    try {
                        Intent intent = new Intent("android.settings.MANAGE_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + BaseHandleSharePage.this.getPackageName()));
                        BaseHandleSharePage.this.settingsLauncher.launch(intent);
                    } catch (Exception e) {
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        intent.setData(Uri.parse("package:" + BaseHandleSharePage.this.getPackageName()));
                        BaseHandleSharePage.this.settingsLauncher.launch(intent);
                    }
                }

                // Cancelling leaves the activity open with nothing pending.
                @Override
                public void onCancel(boolean checked) {
                }
            }).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            requestAllFilesAccess();
        } else {
            requestStoragePermission();
        }
    }
}
