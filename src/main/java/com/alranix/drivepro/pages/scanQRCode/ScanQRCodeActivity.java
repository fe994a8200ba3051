/*
 * Camera QR scanner screen that can also decode a QR code from a picked image, then turns the
 * decoded text into a node to open. Camera results come in through onResultCallback, and image
 * paths returned to onActivityResult with REQUEST_CODE come in there. Both end in openUrl, which
 * either routes the text as a general deep link and finishes, or asks DocLoader for the node's
 * info and opens it as an image, video, audio or document. The album toolbar button checks storage
 * access first; when access is missing, a dialog's confirm reaches pickImage through
 * PermissionDialogCallback.
 */
package com.alranix.drivepro.pages.scanQRCode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import app.callbacks.NodeInfoListener;

import com.prirevio.filepicker.PickerResultBuilder;
import com.prirevio.library.widget.EToolbar;
import com.king.zxing.CaptureActivity;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import toast.ToastUtils;

import app.env.CommonUtils;
import app.env.DeepLinkRouter;
import app.env.FilePicker;
import io.reactivex.Observable;

import filetype.FileTypeHelper;

import com.king.zxing.camera.FrontLightMode;

import app.doc.open.DocLoader;
import app.doc.open.DocOpenRequest;

import app.util.AppLogger;

import app.filetype.FileTypeSets;

import app.session.AccountManager;

public class ScanQRCodeActivity extends CaptureActivity {
    /**
     * Request code that onActivityResult requires before it decodes a returned image path.
     */
    private final static int REQUEST_CODE = 1111;

    @Override
    public int getLayoutId() {
        return R.layout.qr_code_scan;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EToolbar mToolbar = findViewById(R.id.toolbar);
        mToolbar.setTitle("扫一扫");
        mToolbar.setRightTitle("相册");
        mToolbar.getRightTitle().setVisibility(View.VISIBLE);
        mToolbar.setLeftIconVisible(View.VISIBLE);

        // Toolbar clicks are passed by index to onToolbarClick, where 0 closes the screen and 4
        // opens the album.
        mToolbar.setToolbarClickListener(i -> onToolbarClick(i));

        // Beep and vibration are off, and the flash follows ambient light (too dark below 45 lux,
        // bright enough from 100). Inverted codes are also decoded. Continuous scanning is off, so
        // after one result the preview must be restarted, as onFailure does.
        getCaptureHelper().playBeep(false).vibrate(false).frontLightMode(FrontLightMode.AUTO).tooDarkLux(45.0F).brightEnoughLux(100.0F).continuousScan(false).supportLuminanceInvert(true);
    }

    @Override
    public boolean onResultCallback(String result) {
        if (result != null && !result.isEmpty()) {
            openUrl(result);
        }
        // Every result, empty ones included, is reported to CaptureActivity as consumed.
        return true;
    }

    public void openUrl(String queryString) {
        AppLogger.logInfo("QLog", "openUrl: " + queryString);
        // Empty text from either source stops here without closing the screen.
        if (queryString == null || queryString.isEmpty()) {
            return;
        }
        // skip the scheme prefix, then expect ".../{quqiId}/{nodeId}"
        String[] parts = queryString.length() >= 8 ? queryString.substring(8).split("/") : new String[0];
        if (parts.length < 3) {
            DeepLinkRouter.routeUrl(this, queryString);
            finish();
            return;
        }
        long shareTeamId = CommonUtils.parseLongSafe(parts[1]);
        long shareNodeId = CommonUtils.parseLongSafe(parts[2]);

        // The team id must be positive, while a node id of 0 is accepted; any other value falls
        // back to the deep-link router.
        if (!(shareTeamId > 0 && shareNodeId >= 0)) {
            DeepLinkRouter.routeUrl(this, queryString);
            finish();
            return;
        }

        AppLogger.logInfo("QLog", "openUrl: quqiId = " + shareTeamId + " ------ nodeId = " + shareNodeId);

        // The callback picks an opener from the returned file type. Image, video and audio go to
        // the media viewer with media types 0, 1 and 2, and everything else, folders included,
        // goes to the document opener. This activity is not finished on success.
        DocLoader.openNode(shareTeamId, shareNodeId, new NodeInfoListener() {
            @Override
            public void onNodeInfo(long quqiId, long nodeId, long revId, String pathOrFileType, String name) {
                if (FileTypeSets.isImageType(pathOrFileType)) {
                    OpenMediaUtil.create(ScanQRCodeActivity.this)
                            .setMediaType(0)
                            .setFileMode(4)
                            .openSingleFile(new FileData(quqiId, nodeId, pathOrFileType, name));
                } else if (FileTypeSets.isVideoType(pathOrFileType)) {
                    OpenMediaUtil.create(ScanQRCodeActivity.this)
                            .setMediaType(1)
                            .setFileMode(4)
                            .openSingleFile(new FileData(quqiId, nodeId, pathOrFileType, name));
                } else if (FileTypeSets.isAudioType(pathOrFileType)) {
                    OpenMediaUtil.create(ScanQRCodeActivity.this)
                            .setMediaType(2)
                            .setFileMode(4)
                            .openSingleFile(new FileData(quqiId, nodeId, pathOrFileType, name));
                } else {
                    // A type of "dir" or "folder" marks the target as a space. revId is passed as
                    // the file id, and the account's shared-team flag for this team is passed as
                    // the personal flag.
                    DocOpenRequest.create(ScanQRCodeActivity.this)
                            .setInSpace("dir".equals(pathOrFileType) || "folder".equals(pathOrFileType))
                            .setTeamId(quqiId)
                            .setNodeId(nodeId)
                            .setFileId(revId)
                            .setFileType(pathOrFileType)
                            .setDirName(name)
                            .setPersonal(AccountManager.getInstance().isTeamShared(quqiId))
                            .setFileMode(4)
                            .open();
                }
            }

            @Override
            public void onFailure(String msg) {
                // Because continuous scanning is off, the preview is restarted here so the scanner
                // stays usable after a failed lookup; then the loader's message is shown.
                if (ScanQRCodeActivity.this.getCaptureHelper() != null) {
                    ScanQRCodeActivity.this.getCaptureHelper().restartPreviewAndDecode();
                }

                ToastUtils.showToast(ScanQRCodeActivity.this, msg);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, or that carry another request code, are left to the
        // super call.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            if (data == null)
                return;

            String path = PickerResultBuilder.getPath(data);
            AppLogger.logInfo("QLog", "onActivityResult path = " + path);

            if (path == null || path.isEmpty())
                return;

            // The picked file is passed through CodeUtils.parseQRCode. Its output then takes the same route as
            // a camera scan. Errors are printed and shown as a toast.
            Observable.just(path)
                    .map(p -> {
                        // If parseQRCode returns null, RxJava rejects it inside map, so an image
                        // without a readable code also reaches the error branch below. Decoding
                        // runs on an IO thread, and the result is delivered on the main thread.
                        return com.king.zxing.util.CodeUtils.parseQRCode(p);
                    })
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(content -> {
                        // This runs on the main thread because of observeOn, so openUrl may start
                        // activities and finish the screen.
                        openUrl(content);
                    }, throwable -> {
                        throwable.printStackTrace();
                        ToastUtils.showToast(ScanQRCodeActivity.this, "未识别到二维码");
                    });
        }
    }

    private void onToolbarClick(int i) {
        if (i == 0) {
            finish();
        } else if (4 == i) {
            // From Android 11, all-files access is enough to open the picker directly; without it,
            // or on older versions, the read permission is checked next.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (Environment.isExternalStorageManager()) {
                    pickImage();
                    return;
                }
            }

            final RxPermissions rxPermissions = new RxPermissions(this);
            boolean isHasPermission = rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE);
            // Without read access, a dialog explains the need and its confirm calls pickImage; no
            // runtime permission request is made in this method.
            if (!isHasPermission) {
                new NewCommonDialog.CommonDialogBuilder(this)
                        .setTitle("存储访问权限")
                        .setMessage("访问您的本地文件需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                        .setCallback(new PermissionDialogCallback(this))
                        .show();
            } else {
                pickImage();
            }
        }
    }

    /**
     * Package-private so PermissionDialogCallback can call it; it asks FilePicker, bound to this
     * activity, for files of the image types only.
     */
    final void pickImage() {
        final FilePicker filePicker = FilePicker
                .getInstance()
                .withActivity(this);

        filePicker
                .pick(FileTypeHelper.getImageTypes());
    }
}
