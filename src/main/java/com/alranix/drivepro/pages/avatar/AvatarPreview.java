/*
 * Screen that shows the signed-in user's avatar and lets them replace it or save it to the device.
 * The right-icon menu starts camera or gallery picking through FilePicker; the picked file comes
 * back in onActivityResult and is uploaded. On success the new URL is stored in AccountManager,
 * posted on EventBus and shown again. Saving first checks storage access, possibly through a
 * confirmation dialog handled by StoragePermissionCallback, then downloads the image as a file and
 * copies it into the app's downloads folder.
 */
package com.alranix.drivepro.pages.avatar;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.alranix.drivepro.R;
import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.library.model.ETabData;
import com.alranix.drivepro.databinding.AvatarPreviewLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.UploadAvatarRes;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;

import app.bootstrap.ImageLoader;
import app.env.FilePicker;
import app.env.FileUtils;
import app.event.EventMessage;
import app.session.AccountManager;

import com.tbruyelle.rxpermissions2.RxPermissions;

import menu.ActionMenu;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import filetype.FileTypeHelper;

public class AvatarPreview extends BaseActivity {
    private AvatarPreviewLayoutBinding binding;
    /**
     * URL last read from AccountManager; the save menu item uses it, so it is refreshed whenever
     * the avatar is reloaded.
     */
    private String avatarUrl;
    @Override
    protected View createContentView() {
        binding = AvatarPreviewLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        loadCurrentAvatar();
    }

    private void loadCurrentAvatar() {
        avatarUrl = AccountManager.getInstance().getUserAvatar();
        // With no stored URL nothing is loaded and the view keeps whatever it showed before.
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            ImageLoader.with(context)
                    .load(avatarUrl)
                    .placeholder(R.drawable.avatar_preview_placeholder)
                    .into(binding.photoView);
        }
    }

    @Override
    protected void initAdapter() {

    }

    /**
     * Called with the picker's path; a null or empty path returns before the loading dialog is
     * shown.
     */
    public void uploadAvatar(final String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        showLoading("");
        RequestController.INSTANCE.uploadPersonalAvatar(path, new HttpCallback() {
            // Every outcome dismisses the loading dialog before reporting; an exception without a
            // message falls back to a fixed failure text.
            @Override
            public void onException(Throwable throwable, String msg) {
                dismissLoading();
                showToast(msg == null ? "上传失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onSuccess(ESResponse ESResponse, boolean isCache) {
                dismissLoading();
                UploadAvatarRes avatarRes = (UploadAvatarRes) ESResponse.data;
                if (avatarRes == null) {
                    return;
                }
                // Only a non-empty returned URL is saved, announced as EventMessage 114 on the
                // default EventBus, and then redisplayed by reading it back from AccountManager.
                if (!TextUtils.isEmpty(avatarRes.avatarUrl)) {
                    AccountManager.getInstance().saveUserAvatar(avatarRes.avatarUrl);

                    EventBus.getDefault().post(new EventMessage(114));

                    loadCurrentAvatar();
                }
            }
        });
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbarPicture.toolbar);

        toolbar.setTitle("个人头像");
        toolbar.setRightTitleVisible(View.GONE);
    }

    @Override
    protected void onBackClicked() {
        // Back always reports RESULT_OK to the caller, whether or not the avatar changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();

        // Each menu item carries a string id that handleMenuAction switches on.
        new ActionMenu.Builder(context)
                .addItem(ETabData.get()
                        .withId("takePhoto")
                        .withName("拍照"))
                .addItem(ETabData.get()
                        .withId("gallery")
                        .withName("相册上传"))
                .addItem(ETabData.get()
                        .withId("save")
                        .withName("保存图片"))
                .setListener(action -> handleMenuAction(action))
                .build()
                .show(getWindow().getDecorView());
    }

    private void handleMenuAction(String action) {
        switch (action) {
            case "takePhoto":
                // Camera and gallery both request an 800 by 800 crop.
                FilePicker.getInstance()
                        .withActivity(this)
                        .withCropSize(800, 800)
                        .requestCameraPermission();
                break;
            case "gallery":
                FilePicker.getInstance()
                        .withActivity(this)
                        .withCropSize(800, 800)
                        .pick(FileTypeHelper.imageTypes());
                break;
            case "save":
                // 保存图片到本地相册
                if (avatarUrl != null && !avatarUrl.isEmpty()) {
                    // Saving is skipped when no avatar URL has been loaded.
                    checkStoragePermissionAndSave(avatarUrl);
                }
                break;
        }
    }

    // 检查存储权限并保存图片
    private void checkStoragePermissionAndSave(String imageUrl) {
        RxPermissions rxPermissions = new RxPermissions(this);

        // On Android 11 and later, all-files access lets the save go ahead at once; otherwise,
        // including on those versions without that access, the WRITE_EXTERNAL_STORAGE grant
        // decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            // 已授权，直接保存
            downloadAndSaveImage(imageUrl);
        } else {
            if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Without the grant, a dialog explains the need first; StoragePermissionCallback
                // requests the permission only if the user confirms, and cancelling simply skips
                // the save.
                new NewCommonDialog.Builder(this)
                        .setTitle("存储访问权限")
                        .setMessage("保存功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                        .setCallback(new StoragePermissionCallback(this, rxPermissions, imageUrl))
                        .show();
            } else {
                // 已授权，直接保存
                downloadAndSaveImage(imageUrl);
            }
        }
    }

    // 下载并保存图片
    final void downloadAndSaveImage(String imageUrl) {
        // Package-private so StoragePermissionCallback can call it after a grant; Glide delivers
        // the image as a File, and a copy of that file is what lands in the downloads folder.
        ImageLoader.with(this.context).asFile().load(imageUrl).into(new CustomTarget() {
            @Override
            public void onLoadCleared(Drawable drawable) {
            }

            @Override
            public void onResourceReady(Object o, Transition imageTransition) {
                saveImage((File) o, imageTransition);
            }

            public void saveImage(File file, Transition imageTransition) {
                // Only an existing, non-empty regular file is copied; anything else reports a save
                // failure.
                if (file != null && file.isFile() && file.exists() && file.length() > 0) {
                    // The name comes from FileUtils.createFileName(0) plus a .png suffix, inside
                    // the app's downloads directory.
                    String newPath = FileUtils.getValidPath(FileUtils.getDownloadsAppDir(), FileUtils.createFileName(0) + ".png", true);
                    // After copying, a media-scanner broadcast registers the new file so gallery
                    // apps can list it.
                    FileUtils.copyFile(file.getAbsolutePath(), newPath);
                    // 更新相册
                    AvatarPreview.this.context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(newPath))));

                    AvatarPreview.this.showToast("已保存到相册");
                } else {
                    AvatarPreview.this.showToast("保存失败");
                }
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade-out and no enter animation for the
        // screen beneath.
        overridePendingTransition(0, com.alranix.drivepro.R.anim.fade_out);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only request code 1111 with data counts as a picked image; its path is read with
        // PickerResultBuilder and uploaded.
        if (requestCode == 1111 && data != null) {
            String path = PickerResultBuilder.getPath(data);
            uploadAvatar(path);
        }
    }
}
