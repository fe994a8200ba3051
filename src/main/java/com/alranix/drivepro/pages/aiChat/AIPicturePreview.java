/*
 * Shows one image full screen from the URL in the PICTURE_URL extra and lets the user save it.
 * Before saving it makes sure of storage access. On API 30 and up with all-files access it saves
 * at once; otherwise it needs WRITE_EXTERNAL_STORAGE, explained in a dialog before RxPermissions
 * requests it. saveImage fetches the image as a file through ImageLoader, copies it into the app's
 * downloads folder under a generated .png name and asks the media scanner to index the copy.
 */
package com.alranix.drivepro.pages.aiChat;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import callback.ConfirmCallback;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.AiPicturePreviewLayoutBinding;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;

import app.bootstrap.ImageLoader;
import app.env.FileUtils;

public class AIPicturePreview extends BaseActivity {
    /**
     * Intent extra key; AIChatPage puts the tapped image URL under it.
     */
    public static final String PICTURE_URL = "picture_url";

    private AiPicturePreviewLayoutBinding binding;
    private String pictureUrl;

    @Override
    protected View createContentView() {
        binding = AiPicturePreviewLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // A missing or empty extra leaves the photo view empty, and save then does nothing.
        pictureUrl = getIntent().getStringExtra(PICTURE_URL);
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            ImageLoader.with(context)
                    .load(pictureUrl)
                    .error(R.drawable.image_load_failed)
                    .into(binding.photoView);
        }
    }

    @Override
    protected void initAdapter() {
        // Taps on backButton start the save flow.
        binding.backButton.setOnClickListener(this::onSaveClick);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbarBinding.toolbar);
        toolbar.setTitle("");
        toolbar.setRightIconVisible(View.GONE);
        toolbar.setRightTitleVisible(View.GONE);
    }

    @Override
    public void finish() {
        super.finish();
        // No enter animation is set; the page slides out toward the bottom.
        overridePendingTransition(0, R.anim.activity_slide_out_bottom);
    }

    private void onSaveClick(View view) {
        if (pictureUrl != null && !pictureUrl.isEmpty()) {
            checkStoragePermissionAndSave(pictureUrl);
        }
    }

    private void checkStoragePermissionAndSave(final String imagePath) {
        final RxPermissions rxPermissions = new RxPermissions(this);
        // On API 30 and up, all-files access is enough to save without asking; otherwise the
        // legacy write permission decides.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && android.os.Environment.isExternalStorageManager()) {
            saveImage(imagePath);
        } else {
            // Not yet granted: the dialog explains first, and the request is made only if the user
            // confirms; cancelling leaves the image unsaved.
            if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new NewCommonDialog.CommonDialogBuilder(this)
                        .setTitle("存储访问权限")
                        .setMessage("保存功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                        .setCallback(new ConfirmCallback() {

                            @Override
                            public void onConfirm() {
                                if (rxPermissions == null) return;

                                // The callback receives whether the permission was granted; a
                                // denial shows a toast asking the user to retry.
                                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> {
                                    if (aBoolean) {
                                        saveImage(imagePath);
                                    } else {
                                        showToast("无读写权限，请重试并允许");
                                    }
                                });
                            }

                            @Override
                            public void onCancel(boolean isCheck) {

                            }
                        }).show();
            } else {
                saveImage(imagePath);
            }
        }
    }

    final void saveImage(final String imagePath) {
        // asFile makes the request deliver the image as a File instead of a decoded drawable.
        ImageLoader.with(context)
                .asFile()
                .load(imagePath)
                .into(new CustomTarget<File>() {
                    @Override
                    public void onResourceReady(@NonNull File resource, @Nullable Transition<? super File> transition) {
                        saveToGallery(resource, transition);
                    }

                    void saveToGallery(@Nullable File resource, @Nullable Transition<? super File> transition) {
                        // A null, missing, non-regular or zero-length file is reported as a failed
                        // save, and nothing is copied.
                        if (resource == null || !resource.isFile() || !resource.exists() || resource.length() <= 0) {
                            showToast("保存失败");
                            return;
                        }

                        // The copy always gets a .png name, whatever the source format is.
                        String fileName = FileUtils.createFileName(0) + ".png";
                        String originPath = resource.getAbsolutePath();
                        String targetPath = FileUtils.getValidPath(FileUtils.getDownloadsAppDir(), fileName, true);
                        FileUtils.copyFile(originPath, targetPath);
                        // The scanner broadcast lets gallery apps find the new file at targetPath.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        Uri uri = Uri.fromFile(new File(targetPath));
                        intent.setData(uri);
                        context.sendBroadcast(intent);
                        showToast("已保存到相册");
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {

                    }
                });
    }

}
