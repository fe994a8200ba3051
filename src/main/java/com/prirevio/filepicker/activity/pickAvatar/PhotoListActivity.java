/*
 * Shows media files loaded with type 1 in a four-column grid inside a bottom-anchored window, and
 * returns one chosen picture to the caller. Once storage access is confirmed, MediaFileQuery loads
 * the folders, the first folder is shown, and its file list is filtered on an io thread before
 * reaching the adapter; the toolbar extra button opens AlbumPopup to switch folders. A tap either
 * compresses the picture through BitmapSaver, with PhotoListResultCallback setting the result, or,
 * when ENABLE_CROP is set, starts a square UCrop whose output is returned in onActivityResult.
 * imagesDisposable holds the running load and is disposed before each new folder load and in
 * onDestroy.
 */
package com.prirevio.filepicker.activity.pickAvatar;

import imaging.BitmapSaver;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.filepicker.R;
import com.prirevio.filepicker.activity.base.BaseActivity;
import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.filepicker.bean.BKFolder;
import com.prirevio.filepicker.util.MediaFileQuery;
import com.prirevio.filepicker.widget.bkAlbumPopup.AlbumPopup;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.util.MediaFileUtils;
import app.util.StatusBarUtils;
import toast.ToastUtils;
import schedulers.IoScheduler;
import mainthread.MainThreadScheduler;

public class PhotoListActivity extends BaseActivity {

    private List<BKFolder> folders;
    private List<BKFile> images;
    private RecyclerView recyclerView;
    private PhotoListAdapter adapter;
    private AlbumPopup folderPopup;
    /**
     * Stays -1 after the first folder is shown on load, because onFoldersLoaded does not set it,
     * so picking folder 0 from the popup reloads that folder once.
     */
    private int currentFolderIndex = -1;
    /**
     * Maximum UCrop output size; initListeners replaces a missing or non-positive value with the
     * screen width, for both sides.
     */
    private int cropWidth;
    private int cropHeight;
    private boolean enableCrop = false;
    private Disposable imagesDisposable;

    /**
     * Shows the first folder; with no folders the loading indicator is hidden and the grid stays
     * empty.
     */
    private void onFoldersLoaded(List<BKFolder> folders) {
        this.folders = folders;
        if (this.folders != null && this.folders.size() > 0) {
            String folderName = this.folders.get(0).getName();
            if (!TextUtils.isEmpty(folderName)) {
                toolbar.setTitle(folderName);
            }
            loadFolderImages(this.folders.get(0).getFiles());
        } else {
            hideLoading();
        }
    }

    private void loadImages() {
        showLoading("加载中...");
        imagesDisposable = MediaFileQuery.getInstance(context).loadFilesByType(1)
                .subscribe(folders -> onFoldersLoaded((List<BKFolder>) folders));
    }

    private void onPermissionResult(Boolean isGranted) {
        // A refused permission leaves the screen empty with no further prompt.
        if (isGranted) {
            loadImages();
        }
    }

    private void onImageClicked(int position) {
        if (position < 0) {
            return;
        }
        // getItems returns a copy, but its elements are the adapter's own BKFile objects.
        BKFile file = adapter.getItems().get(position);
        if (!enableCrop) {
            // Without cropping, BitmapSaver compresses the picture and PhotoListResultCallback
            // sets the result and closes the screen.
            BitmapSaver.compressImage(PhotoListActivity.this, file.getPath(), new PhotoListResultCallback(this, file));
            return;
        }
        UCrop.Options options = new UCrop.Options();
        options.setToolbarColor(Color.BLACK);
        options.setStatusBarColor(Color.BLACK);
        options.setToolbarWidgetColor(Color.WHITE);
        // The crop is forced square and capped at cropWidth by cropHeight, for example 1080 by
        // 1080 when no extras were given on a screen 1080 pixels wide; UCrop delivers its result
        // to onActivityResult under REQUEST_CROP.
        UCrop.of(Uri.fromFile(new File(file.getPath())), Uri.fromFile(MediaFileUtils.createImageFile(PhotoListActivity.this)))
                .withAspectRatio(1, 1)
                .withMaxResultSize(cropWidth, cropHeight)
                .withOptions(options)
                .start(PhotoListActivity.this);
    }

    private void switchFolder(int position) {
        if (currentFolderIndex == position) {
            return;
        }
        // A null folder list or an index past its end is ignored.
        if (folders == null || folders.size() <= position) {
            return;
        }
        // Unmarks the previously chosen folder, if any, before marking the new one.
        if (currentFolderIndex >= 0 && folders.size() > currentFolderIndex) {
            folders.get(currentFolderIndex).setSelected(false);
        }
        currentFolderIndex = position;
        BKFolder folder = folders.get(position);
        folder.setSelected(true);
        String folderName = folder.getName();
        if (!TextUtils.isEmpty(folderName)) {
            toolbar.setTitle(folderName);
        }
        loadFolderImages(folder.getFiles());
    }

    /**
     * Runs on the io scheduler. It skips paths that are missing or not regular files and fills a
     * missing size from disk. Results are returned in a new list.
     */
    private List<BKFile> filterValidFiles(List<BKFile> files) {
        List<BKFile> result = new ArrayList<>();
        for (BKFile file : files) {
            // 过滤不存在的图片
            File imgFile = new File(file.getPath());
            if (!imgFile.exists() || !imgFile.isFile()) {
                continue;
            }
            if (file.getSize() <= 0) {
                // The filled size is written into the shared BKFile, so the folder's list keeps it
                // for later loads.
                file.setSize(imgFile.length());
            }
            result.add(file);
        }
        return result;
    }

    private void onImagesLoaded(List<BKFile> imageFiles) {
        // Runs on the main thread because of observeOn in loadFolderImages.
        hideLoading();
        images.clear();
        images.addAll(imageFiles);
        adapter.updateItems(images);
    }

    public void loadFolderImages(List<BKFile> files) {
        showLoading("加载中...");
        // Clearing images does not notify the adapter, which holds its own copy, so the old grid
        // stays visible until onImagesLoaded.
        images.clear();
        // Disposing the previous load stops a slower, earlier folder from overwriting the grid
        // with its images.
        if (imagesDisposable != null) {
            imagesDisposable.dispose();
        }
        imagesDisposable = Observable.just(files).map(images -> filterValidFiles(images))
                .subscribeOn(IoScheduler.io())
                .observeOn(MainThreadScheduler.mainThread())
                .subscribe(files1 -> onImagesLoaded(files1));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fp_photo_list_activity_layout;
    }

    @Override
    protected void initViews() {
        requestPermission();
    }

    @Override
    protected void initListeners() {
        cropWidth = getIntent().getIntExtra("CROP_WIDTH", 0);
        cropHeight = getIntent().getIntExtra("CROP_HEIGHT", 0);
        enableCrop = getIntent().getBooleanExtra("ENABLE_CROP", false);

        if (cropWidth <= 0) {
            cropWidth = StatusBarUtils.getScreenWidth(context);
        }
        if (cropHeight <= 0) {
            cropHeight = StatusBarUtils.getScreenWidth(context);
        }

        images = new ArrayList<>();

        adapter = new PhotoListAdapter(context, images);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(position -> {
            onImageClicked(position);
        });
    }

    @Override
    protected void initData() {
        // initListeners calls setAdapter on this recycler view, so this must have run before it.
        recyclerView = findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        toolbar.setTitle("全部图片");
        toolbar.setRightTitle("取消");
    }

    @Override
    protected void onPreCreate(Bundle savedInstanceState) {
        super.onPreCreate(savedInstanceState);
        Window window = getWindow();
        View contentView = window.getDecorView();
        contentView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = StatusBarUtils.getScreenWidth(PhotoListActivity.this);
        // The window fills the width and 95% of the height, anchored to the bottom with a 40% dim;
        // a screen 2000 pixels high gives 1900.
        lp.height = (int) (StatusBarUtils.getScreenHeight(PhotoListActivity.this) * 0.95);
        lp.gravity = Gravity.BOTTOM;
        lp.dimAmount = 0.4f;
        window.setAttributes(lp);
    }

    @Override
    protected void onToolbarAction() {
        // Closes without setting a result.
        this.finish();
    }

    @Override
    protected void onToolbarExtra() {
        super.onToolbarExtra();
        // The folder popup opens only when the first folder has files.
        if (folders != null && !folders.isEmpty() && folders.get(0).getFiles() != null && !folders.get(0).getFiles().isEmpty()) {
            folderPopup = new AlbumPopup.Builder(context)
                    .setFolders(folders)
                    .setListener(position -> switchFolder(position))
                    .build();
            folderPopup.showAtLocation(PhotoListActivity.this.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        }
    }

    public void requestPermission() {
        // Without config nothing is loaded.
        if (config == null) {
            return;
        }
        // On API 30 and above, all-files access skips the runtime prompt; otherwise
        // READ_EXTERNAL_STORAGE is requested and the answer goes to onPermissionResult.
        if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            loadImages();
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe(this::onPermissionResult);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit, including the ones from the result paths, plays the slide-down animation.
        overridePendingTransition(0, R.anim.push_bottom_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful crop returns the output file's path; a missing output or RESULT_ERROR shows
        // a toast and keeps the screen open, and a cancelled crop does nothing.
        if (resultCode == RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            Uri resultUri = UCrop.getOutput(data);
            if (resultUri == null) {
                ToastUtils.show(context, "处理失败，请重试");
                return;
            }
            Intent result = PickerResultBuilder.buildResult(resultUri.getPath());
            setResult(RESULT_OK, result);
            finish();
        } else if (resultCode == UCrop.RESULT_ERROR) {
            ToastUtils.show(context, "处理失败，请重试");
        }
    }

    @Override
    protected void onDestroy() {
        // Disposing here stops a load that is still running from calling back into a destroyed
        // activity.
        if (imagesDisposable != null) {
            imagesDisposable.dispose();
        }
        super.onDestroy();
    }
}
