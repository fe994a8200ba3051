/*
 * Opens a local file chooser or the camera for one activity, and the outcome comes back through
 * that activity's onActivityResult. A call chains withActivity, then optionally withCropSize and
 * withRequestCode, then one of pick, pickWithCallback or requestCameraPermission. These store what
 * to open in the pending fields, and launchPicker reads them. After a permission or settings
 * detour, the caller can call launchPicker and get the same chooser. The single instance holds the
 * activity only weakly; once it is gone, launching does nothing.
 */
package app.env;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prirevio.filepicker.activity.OpenCameraActivity;
import com.prirevio.filepicker.activity.fileList.FileListActivity;
import com.prirevio.filepicker.activity.localExplorer.LocalExplorerActivity;
import com.prirevio.filepicker.activity.pickAvatar.PhotoListActivity;
import com.prirevio.filepicker.config.FilePickerConfig;

import directory.DirectoryInfo;
import filetype.FileTypeHelper;

import app.session.AccountManager;

import java.lang.ref.WeakReference;

/**
 * 本地文件选择入口：按类型打开选择页（图片、分类列表或整个存储），或打开相机
 * 结果以 requestCode（默认 1111）回到发起的 Activity，由 PickerResultBuilder 读取
 * Android 11 起先确认"所有文件访问权限"，未授予时打开系统设置（requestCode 111011），授予后由调用方调用 launchPicker()
 */
public class FilePicker {

    private static FilePicker instance;

    /**
     * Weak, so the static instance does not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef;
    private int requestCode = 1111;
    private int cropWidth;
    private int cropHeight;

    // 待打开的选择页
    private int pendingType;
    private DirectoryInfo pendingTarget;
    private boolean pendingCamera;

    private FilePicker() {
    }

    public static FilePicker getInstance() {
        if (instance == null) {
            instance = new FilePicker();
        }
        return instance;
    }

    /** 开始一次新的选择，之前的请求码与裁剪尺寸恢复默认 */
    public FilePicker withActivity(Activity activity) {
        // The pending fields are not reset here; each pick method sets them.
        this.activityRef = new WeakReference<>(activity);
        this.requestCode = 1111;
        this.cropWidth = 0;
        this.cropHeight = 0;
        return this;
    }

    public FilePicker withCropSize(int width, int height) {
        this.cropWidth = width;
        this.cropHeight = height;
        return this;
    }

    public FilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    /** 选择一个文件（图片类型打开相册），结果为文件路径 */
    public void pick(int type) {
        pendingType = type;
        pendingTarget = null;
        pendingCamera = false;
        checkAccessAndLaunch();
    }

    /** 选择要上传到 target 目录的文件，结果为所选文件及目标位置 */
    public void pickWithCallback(int type, DirectoryInfo target) {
        pendingType = type;
        pendingTarget = target;
        pendingCamera = false;
        checkAccessAndLaunch();
    }

    /** 拍照（可裁剪），结果为图片路径；未授予相机权限时先申请，授予后再次调用或调用 launchPicker() */
    public void requestCameraPermission() {
        // Only this flag changes, and launchPicker checks it first, so the camera opens even if an
        // earlier pick left a type or target.
        pendingCamera = true;
        Activity activity = currentActivity();
        if (activity == null) {
            return;
        }
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            launchPicker();
        } else {
            // Reuses requestCode, so the permission result arrives with the same code as the
            // picker result.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }

    private void checkAccessAndLaunch() {
        Activity activity = currentActivity();
        if (activity == null) {
            return;
        }
        // Below Android 11, or once all-files access is granted, the chooser opens at once;
        // otherwise only the settings page opens and launchPicker waits for the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !Environment.isExternalStorageManager()) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, 111011);
            return;
        }
        launchPicker();
    }

    /** 打开最近一次请求的选择页 */
    public void launchPicker() {
        Activity activity = currentActivity();
        // Nothing is started for a gone or finishing activity.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        FilePickerConfig config = FilePickerConfig.createDefault();
        Intent intent;
        if (pendingCamera) {
            intent = new Intent(activity, OpenCameraActivity.class);
            putCropExtras(intent);
        } else if (pendingTarget == null) {
            // 单选：图片打开相册，其它类型打开分类列表
            config.maxCount = 1;
            config.columnCount = pendingType;
            // Example: withCropSize(200, 200) then pick(TYPE_IMAGE) opens PhotoListActivity with
            // ENABLE_CROP true and a 200 by 200 crop; without a crop size, ENABLE_CROP is false.
            if (pendingType == FileTypeHelper.TYPE_IMAGE) {
                intent = new Intent(activity, PhotoListActivity.class);
                putCropExtras(intent);
            } else if (pendingType == FileTypeHelper.TYPE_ALL) {
                intent = new Intent(activity, LocalExplorerActivity.class);
            } else {
                intent = new Intent(activity, FileListActivity.class);
            }
        } else {
            // 上传：所选文件与目标位置（团队id、目录id、目录名）一起返回
            config.columnCount = pendingType;
            // The upload target's id, folderId and title go into minDuration, maxDuration and
            // rootPath, and the user id into filterSuffix.
            config.minDuration = pendingTarget.id;
            config.maxDuration = pendingTarget.folderId;
            config.rootPath = pendingTarget.title;
            config.filterSuffix = String.valueOf(AccountManager.getInstance().getUserId());
            // TYPE_ALL browses the whole storage; any other type opens the per-type list, and
            // uploads never get the photo album or crop extras.
            if (pendingType == FileTypeHelper.TYPE_ALL) {
                intent = new Intent(activity, LocalExplorerActivity.class);
            } else {
                intent = new Intent(activity, FileListActivity.class);
            }
        }
        activity.startActivityForResult(intent, requestCode);
    }

    private Activity currentActivity() {
        return activityRef == null ? null : activityRef.get();
    }

    private void putCropExtras(Intent intent) {
        // Crop is on only when both sides are positive, e.g. 300 by 0 sends ENABLE_CROP false with
        // both sizes still attached.
        boolean enableCrop = cropWidth > 0 && cropHeight > 0;
        intent.putExtra("ENABLE_CROP", enableCrop);
        intent.putExtra("CROP_WIDTH", cropWidth);
        intent.putExtra("CROP_HEIGHT", cropHeight);
    }
}
