/*
 * Shows a team's invite posters in a horizontally snapping carousel and lets the user share or
 * save the centred one. loadData starts two independent requests: one for the poster images and
 * one for the invite credential. A shared loading indicator is dismissed only after both requests
 * have reported back. The credential's URL is turned into a QR image file and handed to the
 * adapter, which draws it on every card. A share button first passes a storage-permission check.
 * Then handleShareAction captures the snapped card as a bitmap and sends it to one of four share
 * or save paths. The scroll listener shrinks neighbouring cards and enlarges the centred one.
 */
package com.alranix.drivepro.pages.teamPostersPage;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.EncodeHintType;
import com.makeramen.roundedimageview.RoundedImageView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.TeamPostersPageLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.ShareConfig;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamInviteCredential;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import imaging.BitmapSaver;
import callback.ConfirmCallback;
import app.env.FileUtils;
import app.env.ShareHelper;
import share.FileMenuParams;
import qrcode.QrCodeBuilder;
import app.session.AccountManager;
import app.share.DingTalkShare;
import wechat.WeChatShareHelper;
import analytics.EventTracker;
import util.DensityUtils;

import java.io.File;
import java.util.List;

public class TeamPostersPage extends BaseActivity implements View.OnClickListener {

    private TeamPostersPageLayoutBinding binding;
    private PagerSnapHelper snapHelper;
    private TeamPostersAdapter posterAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the card last enlarged. It starts at 0, the leading spacer, so the first
     * settle on a poster always animates.
     */
    private int currentPosition = 0;
    public long teamId;
    private FileMenuParams inviteInfo;
    /**
     * This flag and inviteLoaded are set by their request callbacks on success and on failure
     * alike, so the loading indicator clears even when a request fails.
     */
    private boolean postersLoaded;
    private boolean inviteLoaded;

    private void showIfLoaded() {
        if (postersLoaded && inviteLoaded) dismissLoading();
    }

    /**
     * On Android 11 and later, all-files access alone lets the share proceed. Otherwise
     * WRITE_EXTERNAL_STORAGE must already be granted. If neither holds, a dialog explains the need
     * and defers the share to StoragePermissionCallback with the same action code.
     */
    private void saveWithPermission(int i) {
        RxPermissions rxPermissions = new RxPermissions(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                handleShareAction(i);
            } else {
                if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    handleShareAction(i);
                } else {
                    ConfirmCallback confirmCallback = new StoragePermissionCallback(this, rxPermissions, i);
                    new NewCommonDialog.Builder(this)
                            .setTitle("存储访问权限")
                            .setMessage("分享功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                            .setCallback(confirmCallback)
                            .build();
                }
            }
        } else {
            if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                handleShareAction(i);
            } else {
                ConfirmCallback confirmCallback = new StoragePermissionCallback(this, rxPermissions, i);
                new NewCommonDialog.Builder(this)
                        .setTitle("存储访问权限")
                        .setMessage("分享功能需要使用您的存储访问权限，拒绝或取消授权不影响其他功能的使用")
                        .setCallback(confirmCallback)
                        .build();
            }
        }
    }

    @Override
    protected View createContentView() {
        binding = TeamPostersPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // inviteInfo must exist before loadInviteCredential reads its teamId, so it is created
        // first. It uses the teamId read from the intent.
        inviteInfo = new FileMenuParams(teamId);
        showDefaultLoading();
        loadPosterList();
        loadInviteCredential();
    }

    @Override
    protected void initAdapter() {
        Intent intent = getIntent();
        if (intent != null) {
            // Falls back to 0 when the extra is missing.
            this.teamId = intent.getLongExtra("QUQI_ID", 0L);
        }
        binding.tabFourth.setOnClickListener(this);
        binding.tabSecond.setOnClickListener(this);
        binding.tabFirst.setOnClickListener(this);
        binding.tabThird.setOnClickListener(this);
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Only a settled list counts. The snapped view is the card PagerSnapHelper
                // centred, and nothing runs if it is still the same position.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View snapView = snapHelper.findSnapView(layoutManager);
                    if (snapView == null) return;
                    int currentPosition = layoutManager.getPosition(snapView);
                    if (TeamPostersPage.this.currentPosition == currentPosition) return;
                    // These bounds keep the neighbour lookups in range: position 0 has no previous
                    // card and the last position has no next one.
                    if (currentPosition > 0) {
                        View pre = layoutManager.findViewByPosition(currentPosition - 1);
                        startCollapse(pre);
                    }
                    if (currentPosition < posterAdapter.getItemCount() - 1) {
                        View next = layoutManager.findViewByPosition(currentPosition + 1);
                        startCollapse(next);
                    }
                    startExpand(snapView);
                    TeamPostersPage.this.currentPosition = currentPosition;
                }
            }
        });

    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        toolbar.setTitle("邀请入群海报");
        // The horizontal layout combined with PagerSnapHelper makes each fling settle on exactly
        // one centred card.
        layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(binding.recyclerView);
        // The adapter gets the list view so it can measure its height after layout.
        posterAdapter = new TeamPostersAdapter(context, binding.recyclerView);
        binding.recyclerView.setAdapter(posterAdapter);
    }

    public void loadPosterList() {
        RequestController.INSTANCE.getTeamPosterList(new HttpCallback<List>() {
            @Override
            public void onException(Throwable e, String message) {
                postersLoaded = true;
                showIfLoaded();
                showToast(message == null ? "网络异常，请稍后重试" : message);
            }

            @Override
            public void onFailure(int i, String message) {
                // Failures reuse the exception path, so both set the flag and show the message, or
                // a default text when the message is null.
                onException(null, message);
            }

            @Override
            public void onSuccess(ESResponse<List> response, boolean fromCache) {
                postersLoaded = true;
                showIfLoaded();
                // A missing body leaves the current poster list unchanged.
                if (response == null || response.data == null) return;
                posterAdapter.setPosters(response.data);
            }
        });
    }

    public void generateQrIfUrl() {
        if (inviteInfo == null || TextUtils.isEmpty(inviteInfo.url)) return;
        generateQrCode(inviteInfo.url);
    }

    public void generateQrCode(String url) {
        // The QR code is 100 dp square, black on white with no quiet-zone margin. It is written to
        // a file and then set on the adapter.
        int qrSize = DensityUtils.dpToPx(context,100);
        File file = QrCodeBuilder.from(url)
                .margin(EncodeHintType.MARGIN, 0)
                .colors(Color.BLACK, Color.WHITE)
                .size(qrSize, qrSize)
                .toFile();
        posterAdapter.setPosterFile(file);
    }


    public void loadInviteCredential() {
        RequestController.INSTANCE.getTeamInviteCredential(inviteInfo.teamId, new HttpCallback<TeamInviteCredential>() {
            @Override
            public void onException(Throwable e, String message) {
                inviteLoaded = true;
                showIfLoaded();
                showToast(message == null ? "网络异常，请稍后重试" : message);
            }

            @Override
            public void onFailure(int i, String message) {
                onException(null, message);
            }

            @Override
            public void onSuccess(ESResponse<TeamInviteCredential> response, boolean fromCache) {
                inviteLoaded = true;
                showIfLoaded();
                TeamInviteCredential credential = response.data;
                if (credential == null) return;
                // The title and URL stored here are later used by the share paths and by the QR
                // generator.
                inviteInfo.title = "来自好友的邀请函";
                inviteInfo.url = credential.url;
                generateQrIfUrl();
            }
        });
    }

    /**
     * Sends the image, text and the team's avatar URL as thumbnail through DingTalkShare. Nothing
     * happens if AccountManager does not find the team.
     */
    public void shareToWeChat(String title, String description, Bitmap shareImg) {
        Team team = AccountManager.getInstance().findTeam(teamId);
        if (team == null) return;
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.shareImg = shareImg;
        shareConfig.title = title;
        shareConfig.description = description;
        shareConfig.thumbUrl = team.avatarUrl;
        new DingTalkShare(context).shareImage(shareConfig);
    }

    /**
     * Same setup as above, but operateType is 1 and the timeline flag is set. The config is sent
     * as a webpage share through WeChatShareHelper.
     */
    public void shareToTimeline(String title, String description, Bitmap shareImg, boolean isTimeLine) {
        Team team = AccountManager.getInstance().findTeam(teamId);
        if (team == null) return;
        ShareConfig shareConfig = new ShareConfig();
        shareConfig.operateType = 1;
        shareConfig.shareImg = shareImg;
        shareConfig.title = title;
        shareConfig.description = description;
        shareConfig.thumbUrl = team.avatarUrl;
        shareConfig.isTimeLine = isTimeLine;
        new WeChatShareHelper(context).shareWebpage(shareConfig);
    }

    public void handleShareAction(int type) {
        if (snapHelper == null || layoutManager == null) return;
        // Only the card snapped to the centre is captured, and only its layoutB subview, not the
        // whole card.
        ViewGroup posterContainer = (ViewGroup) snapHelper.findSnapView(layoutManager);
        if (posterContainer == null) return;
        View posterView = posterContainer.findViewById(R.id.layoutB);
        if (posterView == null) return;
        RoundedImageView imageView = posterView.findViewById(R.id.imageView);
        if (imageView != null){
            // The QR image's corners are squared just for the capture and set back to 6 dp right
            // after, so the saved poster has square corners.
            imageView.setCornerRadius(0);
        }
        posterView.buildDrawingCache();
        Bitmap bitmap = posterView.getDrawingCache();
        if (imageView != null){
            imageView.setCornerRadius(DensityUtils.dpToPx(context,6));
        }
        if (bitmap == null) return;
        // Copies the drawing cache, which stays owned by the view, into a bitmap this method can
        // pass on or recycle.
        bitmap = Bitmap.createBitmap(bitmap);
        if (bitmap == null) return;
        switch (type) {
            // Type 0 goes through shareToTimeline with the timeline flag off.
            case 0://微信
                shareToTimeline(inviteInfo.title, inviteInfo.description, bitmap, false);
                break;
            case 1://QQ
                // The file name is the current time in milliseconds inside the image directory.
                // The bitmap is recycled once saved, because only the file path is shared.
                File cacheFile = new File(FileUtils.getValidPath(FileUtils.getImageDir(), "" + System.currentTimeMillis()));
                BitmapSaver.save(bitmap, cacheFile);
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                new ShareHelper(this).shareImageToQq(cacheFile.getAbsolutePath());
                break;
            case 2:
                // Type 2 goes through shareToWeChat.
                shareToWeChat(inviteInfo.title, inviteInfo.description, bitmap);
                break;
            case 3:
                // Type 3 saves to a new media file and recycles the bitmap. The broadcast then
                // asks the media scanner to index that file.
                File saveFile = FileUtils.createMediaFile(0);
                BitmapSaver.save(bitmap, saveFile);

                if (!bitmap.isRecycled()) bitmap.recycle();
                //最后通知图库更新
                this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(saveFile)));
                showToast("海报已保存至相册");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Tabs map in order to action codes 0 to 3. The first, second and fourth tabs also log a
        // tracking event.
        switch (v.getId()) {
            case R.id.tabFirst:
                EventTracker.track(context, "inviteQRcode_page_weixin_click");
                saveWithPermission(0);
                break;
            case R.id.tabSecond:
                EventTracker.track(context, "inviteQRcode_page_qq_click");
                saveWithPermission(1);
                break;
            case R.id.tabThird:
                saveWithPermission(2);
                break;
            case R.id.tabFourth:
                saveWithPermission(3);
                EventTracker.track(context, "inviteQRcode_page_save_click");
                break;
        }
    }

    /**
     * Animates both axes together from the current scale to 0.89 over 200 ms, slowing toward the
     * end.
     */
    public void startCollapse(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0.89f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0.89f);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }

    /**
     * Mirror of startCollapse: returns the view to full scale over 200 ms.
     */
    public void startExpand(View view) {
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1f);
        animatorSet.setDuration(200);
        animatorSet.setInterpolator(new DecelerateInterpolator());
        animatorSet.play(scaleX).with(scaleY);
        animatorSet.start();
    }
}
