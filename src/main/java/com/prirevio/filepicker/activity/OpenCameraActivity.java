/*
 * Runs as a 1x1, undimmed activity that launches the system camera, has it write the photo to a
 * new image URI, then either hands the file to BitmapSaver or sends it through a square UCrop
 * session, and returns the final path through PickerResultBuilder. captureUri is the state that
 * ties the steps together, and it is saved across recreation so a restored instance does not start
 * the camera again and can still resolve the photo. Calls flow from onPreCreate to initData, then
 * openCamera, then onActivityResult for the camera request, then startCrop, and end in
 * onActivityResult for the crop or in CropCallback.
 */
package com.prirevio.filepicker.activity;

import imaging.BitmapSaver;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.WindowManager;

import toast.ToastUtils;

import com.prirevio.filepicker.R;
import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.filepicker.activity.base.BaseActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;

import app.util.MediaFileUtils;
import app.util.StatusBarUtils;

public class OpenCameraActivity extends BaseActivity {
    private Uri captureUri;     // 拍照时生成的 URI
    private boolean enableCrop; // 是否需要裁剪
    private int cropWidth;      // 裁剪宽度
    private int cropHeight;     // 裁剪高度

    @Override
    protected int getLayoutId() {
        // Returning 0 makes BaseActivity skip setContentView and the toolbar lookup, so this
        // activity has no layout.
        return 0;
    }

    @Override
    protected void initViews() {}

    @Override
    protected void initListeners() {}

    @Override
    protected void initData() {
        cropWidth = getIntent().getIntExtra("CROP_WIDTH", 0);
        cropHeight = getIntent().getIntExtra("CROP_HEIGHT", 0);
        enableCrop = getIntent().getBooleanExtra("ENABLE_CROP", false);
        // 默认裁剪尺寸（1:1）
        if (cropWidth <= 0) {
            // Missing or non-positive extras fall back to the screen width, so on a 1080-wide
            // screen the default maximum crop is 1080x1080.
            cropWidth = StatusBarUtils.getScreenWidth(context);
        }
        if (cropHeight <= 0) {
            // Height also defaults to the screen width, not the height, keeping the default square
            // to match the 1:1 aspect ratio in startCrop.
            cropHeight = StatusBarUtils.getScreenWidth(context);
        }
        // A non-null captureUri here was restored in onPreCreate after recreation, meaning a
        // capture was already started and its result is pending, so launching again would start a
        // second capture.
        if (captureUri == null) {
            openCamera();    // 启动相机
        }
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restored before initData runs, which is what lets initData skip reopening the
            // camera.
            captureUri = savedInstanceState.getParcelable("CAPTURE_URI");
        }
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // A 1x1 window at the bottom with no dim keeps this host out of sight while the camera and
        // cropper screens are shown.
        attributes.width = 1;
        attributes.height = 1;
        attributes.gravity = Gravity.BOTTOM;
        attributes.dimAmount = 0f;
        getWindow().setAttributes(attributes);
    }

    // 打开相机并创建图片 URI
    public void openCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Assigned before launching so that onSaveInstanceState can persist it and
        // onActivityResult can resolve it, because the camera writes its image to this URI.
        captureUri = MediaFileUtils.createImageUri(this);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri); // 传递输出路径
        // 10090 is matched in onActivityResult to recognise the camera result.
        startActivityForResult(intent, 10090);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("CAPTURE_URI", captureUri);
    }

    @Override
    public void finish() {
        super.finish();
        // Applies the exit animation on every finish, including the ones triggered from
        // CropCallback.
        overridePendingTransition(0, R.anim.fade_none);
    }

    // 启动裁剪
    private void startCrop(String sourcePath) {
        // 如果不启动裁剪 直接回调
        if (!enableCrop) {
            // Without cropping, the photo goes to BitmapSaver, and CropCallback finishes with the
            // saved path or, on error, this source path.
            BitmapSaver.save(this, sourcePath, new CropCallback(this, sourcePath));
            return;
        }

        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        options.setToolbarWidgetColor(Color.WHITE);

        // Crops to 1:1, caps the output at cropWidth by cropHeight, writes it to a new image file,
        // and comes back through UCrop.REQUEST_CROP in onActivityResult.
        UCrop.of(Uri.fromFile(new File(sourcePath)), Uri.fromFile(MediaFileUtils.createImageFile(this))).withAspectRatio(1f, 1f).withMaxResultSize(cropWidth, cropHeight).withOptions(options).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The intent data is not read here because the image went to EXTRA_OUTPUT. Instead,
            // captureUri is resolved to a file path asynchronously and then passed to startCrop.
            if (requestCode == 10090) {   // 相机拍摄
                // 获取相机原始图片路径
                MediaFileUtils.resolveUriAsync(this, captureUri, this::startCrop);
            } else if (requestCode == UCrop.REQUEST_CROP) {  // 裁剪结果
                final Uri outputUri = UCrop.getOutput(data);
                // A missing output URI is treated as a failure: the user is told and the activity
                // finishes without setting a result.
                if (outputUri == null) {
                    ToastUtils.show(context, "处理失败，请重试");
                    finish();
                    return;
                }

                // 返回最终路径
                setResult(RESULT_OK, PickerResultBuilder.build(outputUri.getPath()));
                finish();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            // UCrop reports its own failure with RESULT_ERROR, which is shown to the user before
            // finishing.
            ToastUtils.show(context, "处理失败，请重试");
            finish();
        } else {
            // Other results, such as cancelling the camera or the cropper, finish without setting
            // any result.
            finish();
        }
    }
}
