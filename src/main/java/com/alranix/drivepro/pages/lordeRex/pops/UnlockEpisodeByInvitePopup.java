/*
 * Shows a bottom-sheet dialog that shares an invite link for one episode: on creation it sizes the
 * window, fetches the link for the chosen episode and renders it as a QR code. The share, save and
 * close buttons and the back-key handler are bound only after the episode index passes validation,
 * so the click paths reach performShare only with a checked index. Each share click logs an event,
 * then goes through checkStoragePermissionAndShare, which either shares at once or shows an
 * explanation dialog whose StoragePermissionCallback requests write access and calls back into
 * performShare. The link reaches shareUrl asynchronously, and the link shares do nothing until it
 * is set.
 */
package com.alranix.drivepro.pages.lordeRex.pops;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import imaging.BitmapSaver;

import app.bootstrap.ImageLoader;
import app.env.FileUtils;
import app.env.ShareHelper;
import app.util.StatusBarUtils;

import toast.ToastUtils;

import com.prirevio.library.widget.iosLoading.NewIOSLoading;
import com.google.zxing.EncodeHintType;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.ShareConfig;
import com.alranix.drivepro.model.lordeRex.Episode;
import com.alranix.drivepro.model.lordeRex.SeriesShareUrl;
import com.alranix.drivepro.model.lordeRex.LordeRex;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import analytics.EventTracker;

import java.io.File;

import util.DensityUtils;
import qrcode.QrCodeBuilder;
import wechat.WeChatShareHelper;

public class UnlockEpisodeByInvitePopup extends AlertDialog {
    /**
     * Package-visible so StoragePermissionCallback can toast with it.
     * checkStoragePermissionAndShare casts it to FragmentActivity and shareToQq casts it to
     * Activity, so it must be a FragmentActivity.
     */
    Context context;
    private LordeRex lordeRex;
    private int episodeIndex; // 要解锁的剧集
    /**
     * Null until the invite request succeeds, or set to the ApiUrl.getHost() value on exception;
     * the shares read it at click time.
     */
    private String shareUrl; // 分享链接
    /**
     * Created lazily by showLoading and then reused; dismissLoading tolerates it never having been
     * created.
     */
    protected NewIOSLoading loadingDialog;

    protected UnlockEpisodeByInvitePopup(Context context, LordeRex lordeRex, int episodeIndex) {
        super(context);
        this.context = context;
        this.lordeRex = lordeRex;
        this.episodeIndex = episodeIndex;
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_episode_by_invite_popup_layout);
        if (getWindow() != null) {
            getWindow().getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();

            float height = StatusBarUtils.getScreenHeight(context);
            float width = StatusBarUtils.getScreenWidth(context);
            // Caps the width at 0.53 times the screen height on wide screens. For example, 1080 by
            // 1920 gives 0.5625, which is above the cap, so the width becomes (int) 1017.6 = 1017
            // px, while 1080 by 2340 gives about 0.46 and fills the width.
            if (width / height > 0.53f) {
                layoutParams.width = (int) (0.53f * height);
            } else {
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            }

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.windowAnimations = R.style.AnimBottom;
            layoutParams.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(layoutParams);
            getWindow().setBackgroundDrawableResource(com.pingplusplus.android.R.color.transparent);
        }

        // With an invalid episode the dialog still shows, but it sends no request and binds no
        // click or back-key listeners.
        if (episodeIndex < 0 || lordeRex == null || lordeRex.baseInfo == null || lordeRex.episodes == null || lordeRex.episodes.size() <= episodeIndex) {
            return;
        }

        ImageView qrImage = findViewById(R.id.iv_qr_image);

        showLoading("获取链接中...");
        // The callback runs later, and each of its three branches dismisses the loading spinner
        // first.
        RequestController.INSTANCE.getLordeRexInviteUrl(lordeRex.episodes.get(episodeIndex).episodeId, new HttpCallback<SeriesShareUrl>() {
            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoading();
                ToastUtils.show(context, errMsg);
            }

            @Override
            public void onSuccess(ESResponse<SeriesShareUrl> response, boolean isEmpty) {
                dismissLoading();
                // A response missing data or url leaves shareUrl unset and the QR image empty.
                if (response != null && response.data != null && response.data.url != null) {
                    shareUrl = response.data.url;
                    // Writes a square 300 dp QR code with zero margin to a file, then loads that
                    // file into the image view.
                    int qrCodeWidth = DensityUtils.dp2px(context, 300);
                    File qrCodeImage = QrCodeBuilder.from(shareUrl).withHint(EncodeHintType.MARGIN, 0)
                            .withColor(Color.BLACK, Color.WHITE).withSize(qrCodeWidth, qrCodeWidth).toFile();
                    ImageLoader.with(context).load(qrCodeImage).into(qrImage);
                }
            }

            @Override
            public void onException(Throwable ex, String errMsg) {
                dismissLoading();
                ToastUtils.show(context, errMsg == null ? "获取邀请链接失败" : errMsg);
                // Unlike onFailure, an exception also falls back to the API host as the share
                // link, so the WeChat and QQ shares use that value.
                shareUrl = ApiUrl.getHost();
            }
        });

        findViewById(R.id.ll_share_wx).setOnClickListener(this::onShareWeChatClick);
        findViewById(R.id.ll_share_qq).setOnClickListener(this::onShareQqClick);
        findViewById(R.id.ll_save_image).setOnClickListener(this::onSharePhotoClick);
        findViewById(com.alranix.drivepro.R.id.iv_close).setOnClickListener(this::onCloseClick);

        // Consumes the back key and dismisses explicitly; other keys return false and pass
        // through.
        setOnKeyListener(this::handleBackKey);
    }

    private void onShareWeChatClick(View view) {
        EventTracker.track(context, "short_play_sharewechat_click");
        // Type 1 selects the WeChat branch of performShare, 2 selects QQ and 3 saves the QR layout
        // image.
        checkStoragePermissionAndShare(1);
    }

    private void onShareQqClick(View view) {
        EventTracker.track(context, "short_play_shareQQ_click");
        checkStoragePermissionAndShare(2);
    }

    private void onSharePhotoClick(View view) {
        EventTracker.track(context, "short_play_sharephoto_click");
        checkStoragePermissionAndShare(3);
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    private boolean handleBackKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            dismiss();
            return true;
        }
        return false;
    }

    /**
     * On API 30 and later, all-files access skips the check. Otherwise an ungranted
     * WRITE_EXTERNAL_STORAGE shows an explanation dialog and defers the share to
     * StoragePermissionCallback, and a granted one shares directly.
     */
    private void checkStoragePermissionAndShare(int type) {
        // Throws ClassCastException unless the dialog's context is a FragmentActivity.
        RxPermissions rxPermissions = new RxPermissions((FragmentActivity) context);
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                performShare(type);
                return;
            }
        }
        if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            new NewCommonDialog.CommonDialogBuilder(context)
                    .setTitle("存储访问权限")
                    .setMessage("分享功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                    .setCallback(new StoragePermissionCallback(this, rxPermissions, type))
                    .show();
            return;
        }
        performShare(type);
    }

    private void showLoading(String message) {
        if (loadingDialog == null) {
            loadingDialog = new NewIOSLoading.Builder(context).setMessage(message).build();
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Runs the share without rechecking permission; a type other than 1, 2 or 3 matches no case
     * and does nothing.
     */
    final void performShare(int type) {
        Episode episode = lordeRex.episodes.get(episodeIndex);
        switch (type) {
            case 1: // 分享微信
                // WeChat and QQ get the same title, and a summary that combines
                // lordeRex.baseInfo.name with the episode title.
                shareToWeChat("点击帮我解锁剧集吧~","《" + lordeRex.baseInfo.name + "》第" + episode.title + "集",shareUrl, lordeRex.baseInfo.cover);
                break;
            case 2: // 分享qq
                shareToQq("点击帮我解锁剧集吧~","《" + lordeRex.baseInfo.name + "》第" + episode.title + "集",shareUrl, lordeRex.baseInfo.cover);
                break;
            case 3: // 保存到相册
                View view = findViewById(R.id.ll_qr_layout);
                // Renders the QR layout into its drawing cache; a null bitmap ends the save with
                // no file and no toast.
                view.buildDrawingCache();
                Bitmap imagePath = view.getDrawingCache();
                if (imagePath == null) return;
                File imageFile = FileUtils.createMediaFile(0);
                BitmapSaver.saveToFile(imagePath, imageFile);
                if (!imagePath.isRecycled()) {
                    imagePath.recycle();
                }
                view.destroyDrawingCache();
                // Asks the media scanner to index the new file so it shows up in the gallery.
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
                ToastUtils.show(context, "已保存至相册");
                break;
        }
    }

    public void shareToQq(String title, String summary, String url, String imgUrl) {
        // Returns silently while no link has arrived, so a tap before the request completes shares
        // nothing.
        if (url == null || url.length() == 0) {
            return;
        }
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.url = url; //分享链接
        shareConfig.title = title; //分享标题
        shareConfig.description = summary; //分享描述
        shareConfig.thumbUrl = imgUrl;
        shareConfig.resThumb = -1;
        new ShareHelper((Activity) context).shareLink(shareConfig);
    }

    public void shareToWeChat(String title, String summary, String url, String imgUrl) {
        if (url == null || url.length() == 0) {
            return;
        }
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.operateType = 0;
        shareConfig.url = url; //分享链接
        shareConfig.title = title; //分享标题
        shareConfig.description = summary; //分享描述
        shareConfig.thumbUrl = imgUrl;
        shareConfig.resThumb = -1;
        shareConfig.isTimeLine = false;
        new WeChatShareHelper(context).share(shareConfig);
    }

}
