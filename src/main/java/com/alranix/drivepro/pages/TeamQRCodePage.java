/*
 * Shows a team's invite QR code and lets the user share or save it. initAdapter reads the team id
 * from the QUQI_ID extra. loadData uses that id to request an invite credential and look up the
 * team, and it finishes the page if no team is found. A successful request fills shareContent and
 * renders its url as a QR bitmap. Each tab passes an action type through checkStorageAndSave,
 * which gates on storage access before saveOrShareQrImage snapshots the info container.
 */
package com.alranix.drivepro.pages;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import app.bootstrap.ImageLoader;
import app.env.FileUtils;
import app.env.ShareHelper;
import app.session.AccountManager;
import app.share.DingTalkShare;

import imaging.BitmapSaver;

import com.google.zxing.EncodeHintType;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.TeamQrcodePageLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.ShareConfig;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamInviteCredential;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import analytics.EventTracker;
import share.FileMenuParams;

import java.io.File;

import util.DensityUtils;
import qrcode.QrCodeBuilder;
import wechat.WeChatShareHelper;

public class TeamQRCodePage extends BaseActivity implements View.OnClickListener {

    /**
     * Set from the QUQI_ID extra in initAdapter, 0 when absent; loadData reads it, so it must be
     * set first.
     */
    public long teamId;
    private Bitmap qrBitmap;
    private Team team;
    /**
     * Built in loadData with only the team id; title, description and url stay unset until the
     * credential request succeeds, and saveOrShareQrImage does nothing while url is empty.
     */
    private FileMenuParams shareContent;
    private TeamQrcodePageLayoutBinding binding;

    @Override
    protected View createContentView() {
        binding = TeamQrcodePageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    public void generateInviteQrCode() {

        if (shareContent != null && !TextUtils.isEmpty(shareContent.url)) {
            drawQrCode(shareContent.url);
        }
    }

    public void drawQrCode(String url) {
        // The QR is square at 214dp converted to pixels, with zero margin and black modules on
        // opaque white.
        int size = DensityUtils.dpToPx(context, 214.0F);
        qrBitmap = QrCodeBuilder.create(url)
                .setHint(EncodeHintType.MARGIN, 0)
                .setColors(Color.BLACK, 0xFFFFFFFF)
                .setSize(size, size).build();
        ImageLoader.with(context)
                .load(qrBitmap)
                .into(binding.qrCodeImage);
    }

    @Override
    protected void loadData() {
        // shareContent is created before the request because the callback writes into it; the
        // request is sent before team is looked up, which is why onSuccess checks team for null.
        shareContent = new FileMenuParams(teamId);
        requestInviteCredential();

        team = AccountManager.getInstance().findTeam(teamId);
        // An unknown team id closes the page.
        if (team == null) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(team.name)) {
            binding.descriptionText.setText(team.name);
        }
        // The hint prefers the team nickname and falls back to the account user name; if both are
        // empty the layout's own text stays.
        if (!TextUtils.isEmpty(team.nickName)) {
            binding.hintText.setText(team.nickName);
        } else if (!TextUtils.isEmpty(AccountManager.getInstance().getUserName())) {
            binding.hintText.setText(AccountManager.getInstance().getUserName());
        }

    }

    public void requestInviteCredential() {
        showLoading("获取链接中...");
        RequestController.INSTANCE.getTeamInviteCredential(shareContent.teamId, new HttpCallback() {
            @Override
            public void onException(Throwable e, String msg) {
                dismissLoading();
                // Exceptions show the callback's message when there is one; plain failures show
                // the fixed text.
                showToast(msg == null ? "获取连接失败!" : msg);

            }

            @Override
            public void onFailure(int errCode, String msg) {
                dismissLoading();
                showToast("获取连接失败!");

            }

            @Override
            public void onSuccess(ESResponse response, boolean hasCache) {
                dismissLoading();
                TeamInviteCredential teamInviteCredential = (TeamInviteCredential) response.data;
                // Both checks must pass, otherwise shareContent keeps an empty url and no QR or
                // share action is possible.
                if (teamInviteCredential != null && team != null) {
                    shareContent.title = "来自好友的邀请函";
                    shareContent.description = AccountManager.getInstance().getUserName() + "邀请你加入" + team.name + "一起分享精彩内容，就差你了～";
                    shareContent.url = teamInviteCredential.url;
                    generateInviteQrCode();
                }
            }
        });
    }

    @Override
    protected void initAdapter() {
        if (getIntent() != null) {
            teamId = getIntent().getLongExtra("QUQI_ID", 0);
        }
        binding.tabFourth.setOnClickListener(this);
        binding.tabSecond.setOnClickListener(this);
        binding.tabFirst.setOnClickListener(this);
        binding.tabThird.setOnClickListener(this);
    }

    public void shareToWeChat(String title, String description, Bitmap shareImg) {
        ShareConfig config = new ShareConfig();
        config.shareImg = shareImg;
        config.title = title;
        config.description = description;
        // Both share methods read team.avatarUrl, so they depend on loadData having found the
        // team.
        config.thumbUrl = team.avatarUrl;
        new DingTalkShare(context).shareImage(config);
    }

    public void shareToWeChatMoments(String title, String description, Bitmap shareImg, boolean isTimeLine) {
        ShareConfig config = new ShareConfig();
        config.operateType = 1;
        config.shareImg = shareImg;
        config.title = title;
        config.description = description;
        config.thumbUrl = team.avatarUrl;
        config.isTimeLine = isTimeLine;
        new WeChatShareHelper(context).share(config);
    }

    public void saveOrShareQrImage(int actionType) {
        if (binding == null) {
            return;
        }
        if (shareContent == null || TextUtils.isEmpty(shareContent.url)) {
            return;
        }

        // The snapshot is the info container as drawn, taken from its drawing cache; the copy made
        // from it is what gets saved, shared and possibly recycled.
        binding.infoContainer.buildDrawingCache();
        Bitmap viewBitmap = binding.infoContainer.getDrawingCache();
        if (viewBitmap == null) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(viewBitmap);
        if (bitmap == null) {
            return;
        }
        File file;
        switch (actionType) {
            // Type 0 goes to WeChatShareHelper with operateType 1 and isTimeLine false; the bitmap
            // is not recycled here because the share config holds it.
            case 0://微信

                shareToWeChatMoments(shareContent.title, shareContent.description, bitmap, false);

                break;
            case 1://QQ
                // QQ sharing needs a file: the image is written to the image directory under a
                // millisecond timestamp name, recycled, and the path handed to ShareHelper.
                file = new File(FileUtils.getValidPath(FileUtils.getImageDir(), "" + System.currentTimeMillis()));
                BitmapSaver.save(bitmap, file);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                ShareHelper shareHelper = new ShareHelper(this);
                shareHelper.shareImageToQq(file.getAbsolutePath());

                break;
            case 2:
                shareToWeChat(shareContent.title, shareContent.description, bitmap);
                break;
            case 3://保存
                file = FileUtils.createMediaFile(0);
                BitmapSaver.save(bitmap, file);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                // The scan broadcast asks the media scanner to index the new file so it appears in
                // the gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

                showToast("二维码已保存至相册");
                break;
        }

    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);

        toolbar.setTitle("邀请入群二维码");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tab to action type: tabFourth 2, tabSecond 1, tabFirst 3, tabThird 0; every tab goes
            // through the storage check first.
            case R.id.tabFourth:
                checkStorageAndSave(2);
                break;
            case R.id.tabSecond:
                EventTracker.track(context, "inviteQRcode_page_qq_click");
                checkStorageAndSave(1);
                break;
            case R.id.tabFirst:
            {
                checkStorageAndSave(3);
                EventTracker.track(context, "inviteQRcode_page_save_click");
                break;
            }
            case R.id.tabThird:
            {
                EventTracker.track(context, "inviteQRcode_page_weixin_click");
                checkStorageAndSave(0);

                break;
            }
        }
    }

    private void checkStorageAndSave(int type) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // With all-files access on Android 11 and later the permission check is skipped. Otherwise
        // a missing WRITE_EXTERNAL_STORAGE grant opens an explanation dialog, and its confirm
        // callback requests the permission and carries the type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            saveOrShareQrImage(type);
        } else {
            if (!rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new NewCommonDialog.Builder(this)
                        .setTitle("存储访问权限")
                        .setMessage("分享功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                        .setCallback(new ShareStoragePermissionCallback(this, rxPermissions, type))
                        .build();
            } else {
                saveOrShareQrImage(type);
            }
        }
    }

}
