/*
 * Obtains a share link for one file and shows it as a QR code that can be saved or sent on.
 * initAdapter reads the file's identifiers and share options from the launching intent; loadData
 * builds a FileMenuParams, fills the file name and user rows, and requests the link, whose success
 * callback stores shareUrl, shows the expiry and renders the code. Each action button goes through
 * the storage-permission check, then saveQrCode captures the share container as a bitmap and, by
 * request code, hands it to a sharing helper or writes it to a file. Actions do nothing until
 * shareUrl is set.
 */
package com.alranix.drivepro.pages;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.bootstrap.ImageLoader;
import app.env.FileTypeNames;
import app.env.FileUtils;
import app.env.ShareHelper;
import app.filetype.FileIcons;
import app.session.AccountManager;
import app.share.DingTalkShare;
import app.util.TimeFormatter;

import com.prirevio.library.widget.ETextWithIcon;
import com.google.zxing.EncodeHintType;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.FileShareQrcodeLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.AddShareRes;
import com.alranix.drivepro.model.ShareConfig;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import imaging.BitmapSaver;
import analytics.EventTracker;
import share.FileMenuParams;
import util.DensityUtils;
import qrcode.QrCodeBuilder;
import wechat.WeChatShareHelper;
import callback.ConfirmCallback;

import java.io.File;

public class FileShareQRCodePage extends BaseActivity implements View.OnClickListener{
    /**
     * These public fields are filled from intent extras in initAdapter; missing extras leave the
     * ids and expireDays at 0, encrypted false and the strings null.
     */
    public long ququiId;
    public long nodeId;
    public String fileName;
    public int expireDays;
    public boolean encrypted;
    private FileShareQrcodeLayoutBinding binding;
    /**
     * Built in loadData; its shareUrl stays empty until requestShareLink succeeds, and
     * refreshQrCode and saveQrCode return early while it is.
     */
    private FileMenuParams shareInfo;
    public String fileType;
    public String fileSuffix;

    @Override
    protected View createContentView() {
        binding = FileShareQrcodeLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public void refreshQrCode() {
        if (shareInfo == null || TextUtils.isEmpty(shareInfo.shareUrl)) return;
        renderQrCode(shareInfo.shareUrl);
    }

    public void renderQrCode(String url) {
        // The code is a square 214 dp wide converted to pixels, drawn black on white; the zero
        // margin hint removes the quiet zone so the code fills the image.
        final int imageWidth = DensityUtils.dpToPx(context, 214.0F);
        final int imageHeight = imageWidth;
        Bitmap bitmap = QrCodeBuilder.create(url).setHint(EncodeHintType.MARGIN, 0)
                .setColors(0xFF000000, 0xFFFFFFFF).setSize(imageWidth, imageHeight)
                .build();
        ImageLoader.with(context).load(bitmap).into(binding.qrcodeImage);
    }

    @Override
    protected void loadData() {
        // The title is a fixed prefix plus the category name for fileType; the description carries
        // the bare file name without suffix.
        shareInfo = new FileMenuParams(ququiId, nodeId, fileType, "好友分享的" + FileTypeNames.getFileCategoryName(fileType), fileSuffix);
        shareInfo.description = fileName;
        // Requested after shareInfo exists, because the success callback writes shareUrl into it.
        requestShareLink();

        if (!TextUtils.isEmpty(fileName)) {
            ETextWithIcon eTextWithIcon = findViewById(R.id.file_name_eText);
            // The suffix is added with a dot only when present, e.g. name "report" and suffix
            // "pdf" show "report.pdf".
            eTextWithIcon.setText(fileName + (TextUtils.isEmpty(fileSuffix) ? "" : ("." + fileSuffix)));
            eTextWithIcon.setDrawables(getResources().getDrawable(FileIcons.iconForTypeName(fileType)), null, null, null);
        }
        TextView userInfo = findViewById(R.id.fileshare_user_name);
        if (!TextUtils.isEmpty(AccountManager.getInstance().getUserName())) {
            userInfo.setText(AccountManager.getInstance().getUserName());
        }
    }

    public void requestShareLink() {
        showLoading("获取链接中...");

        // The request is asynchronous; each of the three callbacks dismisses the loading dialog
        // first.
        RequestController.INSTANCE.addShare(shareInfo.ququiId, shareInfo.nodeId, expireDays, encrypted, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse esResponse, boolean isCache) {
                dismissLoading();

                AddShareRes res = (AddShareRes) esResponse.data;
                // A null payload leaves shareUrl unset, so no code is drawn and the action buttons
                // stay inert.
                if (res == null) return;

                shareInfo.shareUrl = res.shareUrl;
                // An expireTime of -1 shows the permanent label; any other value is formatted as a
                // full date and time.
                String time = res.expireTime == -1 ? "永久" : TimeFormatter.formatFullDateTime(res.expireTime);
                binding.subtitleText.setText(getString(R.string.file_link_subtitle_text, time));

                refreshQrCode();
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                dismissLoading();
                showToast(errorMsg);
            }

            @Override
            public void onException(Throwable tr, String msg) {
                dismissLoading();
                showToast(msg == null ? "获取链接失败!" : msg);
            }
        });
    }

    @Override
    protected void initAdapter() {

        // loadData builds shareInfo from these fields, so they must hold the intent values by
        // then.
        if (getIntent() != null) {
            ququiId = getIntent().getLongExtra("QUQI_ID", 0);
            nodeId = getIntent().getLongExtra("NODE_ID", 0);
            fileName = getIntent().getStringExtra("FILE_NAME");
            fileType = getIntent().getStringExtra("FILE_TYPE");
            fileSuffix = getIntent().getStringExtra("FILE_SUFFIX");
            expireDays = getIntent().getIntExtra("EXPIRE_DAYS", 0);
            encrypted = getIntent().getBooleanExtra("IS_ENCRYPT",false);
        }

        EventTracker.track(context, "shareWay_QRCode_click");

        findViewById(R.id.save_qrcode_to_local).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_weixin_group).setOnClickListener(this);
        findViewById(R.id.copy_link).setOnClickListener(this);

    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("文件分享二维码");
    }

    @Override
    public void onClick(View v) {
        // Each button maps to a request code that saveQrCode switches on: 0 goes to
        // shareImageToTimeline, 1 to a file passed to shareImageToQq, 2 to shareImage and 3 to a
        // file saved for the gallery.
        switch (v.getId()) {
            case R.id.share_weixin_group:
                EventTracker.track(context, "shareQRcodePage_weixin_click");
                checkStoragePermission(0);
                break;
            case R.id.share_qq:
                EventTracker.track(context, "shareQRcodePage_qq_click");
                checkStoragePermission(1);
                break;
            case R.id.copy_link:
                checkStoragePermission(2);
                break;
            case R.id.save_qrcode_to_local:
                checkStoragePermission(3);

                EventTracker.track(context, "shareQRcodePage_save_click");
                break;
        }
    }

    private void checkStoragePermission(final int requestCode) {
        final RxPermissions rxPermissions = new RxPermissions(this);
        // On API 30 and above, all-files access skips the WRITE_EXTERNAL_STORAGE check; otherwise
        // a missing permission first shows an explanatory dialog, and only confirming it makes
        // PermissionCallback request the permission.
        if (Build.VERSION.SDK_INT >= 30 && Environment.isExternalStorageManager()) {
            saveQrCode(requestCode);

        } else if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new NewCommonDialog.CommonDialogBuilder(this).setTitle("存储访问权限")
                    .setMessage("分享功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                            .setCallback(new PermissionCallback(this, rxPermissions,
                                                requestCode)).show();

        } else {
            saveQrCode(requestCode);

        }
    }

    public void saveQrCode(int requestCode) {
        if (binding == null || shareInfo == null || TextUtils.isEmpty(shareInfo.shareUrl)) {
            return;
        }

        // The image shared is the share container as currently rendered, so it includes the QR
        // code and the text around it.
        binding.shareContainer.buildDrawingCache();
        Bitmap bitmap = binding.shareContainer.getDrawingCache();
        if(bitmap == null) return;

        final Bitmap shareBitmp = Bitmap.createBitmap(bitmap);
        if (shareBitmp == null) return;

        // Cases 1 and 3 recycle shareBitmp once it is written to a file; cases 0 and 2 pass it to
        // a helper and do not recycle it.
        switch (requestCode) {
            case 0:
                shareImageToTimeline(shareInfo.title, shareInfo.description, shareBitmp, false);
                break;

            case 1:
                // The file name is the current time in milliseconds inside the image directory,
                // passed through FileUtils.getValidPath.
                File thumbFile = new File(FileUtils.getValidPath(FileUtils.getImageDir(), System.currentTimeMillis() + ""));
                BitmapSaver.save(shareBitmp, thumbFile);
                if (!shareBitmp.isRecycled()) shareBitmp.recycle();

                new ShareHelper(this).shareImageToQq(thumbFile.getAbsolutePath());
                break;

            case 2:
                shareImage(shareInfo.title, shareInfo.description, shareBitmp);
                break;

            case 3:
                File imageFile = FileUtils.createMediaFile(0);
                BitmapSaver.save(shareBitmp, imageFile);
                if (!shareBitmp.isRecycled()) shareBitmp.recycle();

                // The media-scanner broadcast asks for the new file to be indexed before the toast
                // reports success.
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile));
                sendBroadcast(intent);
                showToast("二维码已保存至相册");
                break;
        }
    }

    public void shareImage(String title, String description, Bitmap thumb) {
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.shareImg = thumb;
        shareConfig.title = title;
        shareConfig.description = description;

        DingTalkShare dingTalkShare = new DingTalkShare(context);
        dingTalkShare.shareImage(shareConfig);
    }

    public void shareImageToTimeline(String title, String description, Bitmap thumb, boolean isTimeLine) {
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.operateType = 1;
        shareConfig.shareImg = thumb;
        shareConfig.title = title;
        shareConfig.description = description;
        shareConfig.isTimeLine = isTimeLine;

        WeChatShareHelper shareHelper = new WeChatShareHelper(context);
        shareHelper.share(shareConfig);
    }

    /**
     * Static nested class with an explicit page reference, so the dialog's confirm can run
     * saveQrCode with the original request code when the permission result arrives.
     */
    private static class PermissionCallback implements ConfirmCallback {
        final RxPermissions rxPermissions;

        final int requestCode;
        final FileShareQRCodePage page;

        PermissionCallback(FileShareQRCodePage page, RxPermissions permissions, int rc) {
            this.page = page;
            this.rxPermissions = permissions;
            this.requestCode = rc;
        }

        @SuppressLint("CheckResult")
        @Override
        public void onConfirm() {
            if (rxPermissions == null) return;

            // The result arrives asynchronously and the returned subscription is not kept, which
            // the CheckResult suppression allows.
            rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .subscribe(result -> onPermissionResult(requestCode, result));
        }

        private void onPermissionResult(int rc, boolean isGranted) {
            if (isGranted) {
                page.saveQrCode(rc);

            } else {
                page.showToast("无读写权限，请重试并允许");

            }
        }

        /**
         * Cancelling the dialog does nothing, so the chosen action is dropped.
         */
        @Override
        public void onCancel(boolean isHideCancel) {

        }
    }
}
