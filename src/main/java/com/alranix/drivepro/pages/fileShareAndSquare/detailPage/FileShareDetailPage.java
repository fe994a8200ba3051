/*
 * Shows the detail of one file share or one square post, chosen by the IS_SHARE_PAGE extra, and
 * lets the user copy its link or extraction code or cancel it. initViews reads the intent extras
 * and creates the presenter. loadData then either asks the presenter for share details (share
 * mode) or builds a FileShare from the extras (post mode). Both paths end in showShareDetail,
 * which stores the share that later actions use. Cancelling goes through a confirm dialog to the
 * presenter, whose onShareInvalidated callback marks the item deleted and finishes, and finish
 * returns IS_DELETE, PAGE_TYPE and NODE_ID to the caller.
 */
package com.alranix.drivepro.pages.fileShareAndSquare.detailPage;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.FileShareDetailLayoutBinding;
import com.alranix.drivepro.model.FileShare;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.widget.NewCommonDialog;

import app.share3.ShareDetailView;
import app.share3.ShareOpsView;
import app.share3.SharePresenter;

import callback.ConfirmCallback;

import app.session.AccountManager;

import analytics.EventTracker;

import app.util.TimeFormatter;
import app.util.ClipboardCopier;

import app.filetype.FileIcons;

/**
 * 分享详情页
 */
public class FileShareDetailPage extends BaseActivity implements ShareDetailView, View.OnClickListener {

    private FileShareDetailLayoutBinding binding;
    private ShareOpsView presenter;

    /**
     * Square post id read from DATA_ID; it is used to cancel a post and is returned as NODE_ID in
     * post mode.
     */
    public String dataId;

    /**
     * Team id from QUQI_ID, 0 when absent; loadData makes it the current team, and it is passed to
     * share requests and the team-name lookup.
     */
    public long quqiId;
    public String nodeId;
    public String fileType;
    public String teamName;
    public String fileName;
    public String fileSuffix;
    public long expireTime;
    public long createTime;
    /**
     * Chooses share mode (true) or square-post mode (false), which decides titles, labels, which
     * presenter call cancels and which id finish returns.
     */
    public boolean isSharePage;
    /**
     * Set only by onShareInvalidated, so that finish can report IS_DELETE as true.
     */
    private boolean deleted;
    /**
     * Latest result from showShareDetail; it is null until then, and while it is null finish sets
     * no result and the copy actions stop early.
     */
    private FileShare share;

    /**
     * Maps the share status to the text in the expiry line: statuses 2 and 4 get fixed labels,
     * status 0 shows 永久 when expireTime is -1 and the formatted time otherwise, and any other
     * status falls back to 永久.
     */
    public String getExpireText() {
        if (share == null) {
            return "";
        }
        String expireText;
        switch (share.getStatus()) {
            case 2:
                expireText = "已过期";
                break;
            case 4:
                expireText = "被封禁";
                break;
            case 0:
                // -1 表示永久有效
                if (share.getExpireTime() == -1L) {
                    expireText = "永久";
                } else {
                    expireText = TimeFormatter.formatFullDateTime(share.getExpireTime());
                }
                break;
            default:
                expireText = "永久";
                break;
        }
        return expireText;
    }

    @Override
    protected View createContentView() {
        binding = FileShareDetailLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // Makes the intent's team current before either branch loads anything.
        AccountManager.getInstance().setCurrentTeamId(quqiId);
        binding.icon.setImageResource(FileIcons.iconForTypeName(fileType));
        // Share mode loads through the presenter, which answers via showShareDetail; the presenter
        // must already exist, and initViews creates it.
        if (isSharePage) {
            presenter.loadShareDetail(quqiId, nodeId);
        } else {
            // Post mode sends no request: the record is rebuilt from the intent extras, the team
            // name is looked up locally, and the result is shown directly.
            final FileShare fileShare = new FileShare();
            fileShare.dataId = dataId;
            fileShare.name = fileName;
            fileShare.ext = fileSuffix;
            fileShare.expireTime = expireTime;
            fileShare.addTime = createTime;
            teamName = AccountManager.getInstance().getTeamName(quqiId);
            showShareDetail(fileShare, false, false);
        }
    }

    @Override
    protected void initAdapter() {
        // In post mode the code badge is hidden and the corner label becomes the cancel-post
        // action; the corner label and title listeners are set in both modes.
        if (isSharePage) {
            binding.badgeText.setOnClickListener(this);
        } else {
            binding.badgeText.setVisibility(View.GONE);
            binding.cornerLabel.setText("取消发布");
        }
        binding.cornerLabel.setOnClickListener(this);
        binding.titleText.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbar.toolbar);
        // Missing extras fall back to null, 0 or false, so the page defaults to post mode.
        if (getIntent() != null) {
            dataId = getIntent().getStringExtra("DATA_ID");
            quqiId = getIntent().getLongExtra("QUQI_ID", 0L);
            nodeId = getIntent().getStringExtra("NODE_ID");
            fileType = getIntent().getStringExtra("FILE_TYPE");
            teamName = getIntent().getStringExtra("TEAM_NAME");
            fileName = getIntent().getStringExtra("FILE_NAME");
            fileSuffix = getIntent().getStringExtra("FILE_SUFFIX");
            expireTime = getIntent().getLongExtra("EXPIRE_TIME", 0L);
            createTime = getIntent().getLongExtra("CREATE_TIME", 0L);
            isSharePage = getIntent().getBooleanExtra("IS_SHARE_PAGE", false);
        }
        toolbar.setTitle(isSharePage ? "分享详情" : "动态详情");
        // Created here because loadData and onClick both call it; the presenter receives this page
        // as its view.
        presenter = new SharePresenter(this);
    }

    @Override
    public void showShareDetail(FileShare result, boolean hasData, boolean hasNetwork) {
        // A null result leaves the shown content and the stored share unchanged.
        if (result == null) {
            return;
        }
        this.share = result;
        binding.timeText.setText(result.getName() + result.getExt());
        binding.nameText.setText("来源群组：" + teamName);
        binding.sizeText.setText((isSharePage ? "分享时间：" : "发布时间：")
                + TimeFormatter.formatFullDateTime(result.getAddTime()));
        binding.infoText.setText(getString(R.string.share_link_expire_time_text, getExpireText()));
        // The extraction-code line and the title text appear only for encrypted shares in share
        // mode; every other case hides both.
        if (isSharePage && result.isEncrypted()) {
            binding.codeText.setVisibility(View.VISIBLE);
            binding.codeText.setText("提取码：" + result.getEncryptCode());
            binding.titleText.setVisibility(View.VISIBLE);
        } else {
            binding.codeText.setVisibility(View.GONE);
            binding.titleText.setVisibility(View.GONE);
        }
    }

    @Override
    public void finish() {
        // With no loaded share nothing is returned, so the list page receives null data and keeps
        // its row. NODE_ID carries the share code in share mode and dataId in post mode.
        if (share != null) {
            Intent intent = new Intent();
            intent.putExtra("IS_DELETE", deleted);
            intent.putExtra("PAGE_TYPE", isSharePage);
            intent.putExtra("NODE_ID", isSharePage ? share.getShareCode() : dataId);
            setResult(Activity.RESULT_OK, intent);
        }
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cornerLabel:
                // The share click event is tracked on click, before the user confirms.
                if (isSharePage) {
                    EventTracker.trackEvent(context, "shareDetails_cancel_click");
                }
                // The presenter is called only on confirm; onCancel is empty, so dismissing the
                // dialog leaves the item untouched.
                new NewCommonDialog.Builder(context)
                        .setTitle(isSharePage ? "取消分享" : "取消发布")
                        .setMessage(isSharePage ? "取消分享后，对应分享将从列表中清除，且无法继续访问，是否继续？" : "取消发布后，对应动态将从列表中清除，且不在广场中展示，是否继续？")
                        .setCallback(new ConfirmCallback() {
                            @Override
                            public void onConfirm() {
                                if (isSharePage) {
                                    presenter.invalidateShare(quqiId, nodeId);
                                } else {
                                    presenter.invalidateSquare(dataId);
                                }
                            }

                            @Override
                            public void onCancel(boolean cancelOrDismiss) {

                            }
                        })
                        .build()
                        .show();
                break;
            case R.id.textView: {
                EventTracker.trackEvent(context, "shareDetails_copyLink_click");
                if (share == null || share.getLink() == null) {
                    return;
                }
                String link = share.getLink().replace("https://", "");
                ClipboardCopier.create(context, link).copyToClipboard();
                break;
            }
            case R.id.badgeText: {
                EventTracker.trackEvent(context, "shareDetails_copyCode_click");
                if (share == null) {
                    return;
                }
                ClipboardCopier.create(context, share.getEncryptCode()).copyToClipboard();
            }
            break;
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter when the page is destroyed; the null check covers the case where
        // initViews never created it.
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onShareInvalidated() {
        if (isSharePage) {
            EventTracker.trackEventWithLabel(context, "cancelShare_success", "分享详情");
        } else {
            EventTracker.trackEvent(context, "mine_square_detail_cancel_success");
        }
        // Must be set before finish, which writes it into the IS_DELETE result.
        deleted = true;
        finish();
    }
}
