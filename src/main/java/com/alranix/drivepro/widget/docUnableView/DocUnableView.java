/*
 * Shows a panel in place of a document that can't be previewed, with a loading, progress or
 * message state and one action button. bindDocument stores the host activity, source code and
 * parent path, looks up the team role, then calls setDocument and loadBannerAd. Callers then pick
 * a state through refreshState, showFailure, showVipLimit or showOpenInOtherApp. Each of these
 * calls showContent, sets a message and calls setButtonType. A click runs onActionClick, which
 * switches on the stored buttonType and reads doc, source and masterOrAdmin, so these must be set
 * before the button is used.
 */
package com.alranix.drivepro.widget.docUnableView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import reward.RewardTrialView;

import com.anythink.banner.api.ATBannerExListener;
import com.anythink.banner.api.ATBannerView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.DocUnableViewLayoutBinding;
import com.alranix.drivepro.db.GreenDaoHelper;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.VipRightsConfig;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.utils.bookreader.activities.NovelReaderPage;
import com.alranix.drivepro.utils.transfer.download.model.DownloadBuilder;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoBuilder;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.utils.transfer.iterface.SimpleTransferListener;

import java.io.File;

import app.env.WebPageLauncher;
import app.env.CachedFiles;
import app.env.CommonUtils;
import app.env.FileUtils;
import app.env.PreviewDataCache;

import app.util.ActivityUtils;
import app.util.AppLogger;
import app.util.StatusBarUtils;
import app.util.ViewUtils;

import app.filetype.FileIcons;
import app.filetype.FileTypeSets;
import app.session.AccountManager;
import app.prefs.AppPrefs;
import app.share2.TransferToast;
import app.garvevel.GarveVelLauncher;

import toast.ToastUtils;
import analytics.EventTracker;
import com.alranix.drivepro.utils.transfer.TransferState;

public class DocUnableView extends FrameLayout {

    /**
     * Created in initView, which the constructor calls before any view is touched.
     */
    private DocUnableViewLayoutBinding binding;

    /**
     * Stays null until bindDocument or setActivity runs; it hosts the banner and is the context
     * for queued downloads.
     */
    private AppCompatActivity activity;
    private ATBannerView bannerView;
    /**
     * Holds the last value given to setButtonType, so the button's label and its click action come
     * from the same call; it starts at 0, which is DOWNLOAD.
     */
    private int buttonType;
    private DocDetail doc;
    private DocUnableListener listener;
    /**
     * Changes only when a team is found for the document, so it otherwise keeps its earlier value,
     * which starts as false; with source 3 it hides the download button and picks the messages.
     */
    private boolean masterOrAdmin;
    private String parentPath;
    /**
     * Code passed in by the caller; the values 2 and 3 change the labels, the messages and the
     * DOWNLOAD action.
     */
    private int source;
    private RewardTrialView vipTrialListener;

    public DocUnableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        // The binding already exists here, so the attributes can be applied straight to its views.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DocUnableView);

        // Styleable index 1 sets the icon and falls back to the default icon; index 0 below sets
        // the background and falls back to transparent.
        int drawableId = a.getResourceId(1, R.drawable.doc_unable_default_icon);
        binding.ivUnable.setImageResource(drawableId);
        drawableId = a.getResourceId(1, R.drawable.doc_unable_default_icon);
        binding.ivUnable.setImageResource(drawableId);

        int backgroundColor = a.getColor(0, Color.TRANSPARENT);
        binding.docSView.setBackgroundColor(backgroundColor);

        // The TypedArray goes back to the pool and must not be read after this.
        a.recycle();
    }

    /**
     * With complete false, the current time is stored, and loadBannerAd skips any banner for the
     * next 30 seconds; with true (release or a reload), the timer is left alone. The container is
     * emptied before the banner is destroyed, and the field still points to the old banner.
     */
    private void destroyBanner(boolean complete) {
        if (!complete) {
            AppPrefs.getInstance().setDocShowAdTime(System.currentTimeMillis());
        }

        if (binding != null) binding.autoCenterLayout.removeAllViews();

        if (bannerView != null) {
            bannerView.destroy();
        }
    }

    /**
     * Ends with listener.onFinished either at once, when a preview copy already exists, or later
     * from the transfer's onSuccess.
     */
    private void startDownload() {
        if (doc == null) return;

        // exist
        if (handleExistingFile(doc)) {
            if (listener != null) listener.onFinished();
            return;
        }

        // This record carries the version as text, while handleExistingFile's record sets the
        // suffix and no version.
        DownloadInfo info = new DownloadInfoBuilder()
                .setQuqiId(doc.quqiId)
                .setNodeId(doc.nodeId)
                .setTreeId(doc.treeId)
                .setParentId(doc.parentId)
                .setName(doc.title)
                .setSize(doc.size)
                .setFileType(doc.fileType)
                .setVersion(doc.version + "")
                .setDownloadListener(new SimpleTransferListener() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        if (listener != null) listener.onFinished();
                    }
                })
                .build();

        // Both callbacks return early if the activity has been destroyed or the document was
        // cleared, so no toast appears over a closed page; an error toast appears only for a
        // non-empty message.
        DownloadBuilder.download(activity, info, new AddQueueListener() {
            @Override
            public void onCancel(String error) {
                if (ActivityUtils.isDestroyed(activity)) return;

                if (doc == null) return;

                if (!TextUtils.isEmpty(error)) {
                    ToastUtils.show(activity, error);
                }
            }

            @Override
            public void onComplete() {
                if (ActivityUtils.isDestroyed(activity)) return;

                if (doc == null) return;

                TransferToast.show(activity, true, 1);
            }
        });
    }

    /**
     * Builds the cache key from the ids and the version joined by underscores; for example quqiId
     * 7, treeId 3, nodeId 42 and version 2 give "7_3_42_2". On a hit it stores a completed
     * download record, asks the media scanner to index the file and shows a toast. Returning true
     * tells startDownload to skip the network download.
     */
    private boolean handleExistingFile(DocDetail doc) {
        if (doc == null) return false;

        String exitPath = PreviewDataCache.getInstance().getData(doc.quqiId + "_" + doc.treeId + "_" + doc.nodeId + "_" + doc.version);
        File file = new File(exitPath);
        if (file.exists() || file.isFile()) {
            DownloadInfo info = new DownloadInfoBuilder()
                    .setQuqiId(doc.quqiId)
                    .setNodeId(doc.nodeId)
                    .setTreeId(doc.treeId)
                    .setParentId(doc.parentId)
                    .setFileType(doc.fileType)
                    .setName(doc.title)
                    .setSuffix(doc.suffix)
                    .setSize(doc.size)
                    .build();
            info.setPath(exitPath);
            info.setTransferState(TransferState.STATE_COMPLETE);

            GreenDaoHelper.getInstance().getDownloadInfoDao().insert(info);

            // The scan broadcast lets other apps see the file without waiting for a rescan.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.fromFile(file);
            intent.setData(uri);
            getContext().sendBroadcast(intent);

            ToastUtils.show(getContext(), getContext().getString(R.string.doc_unable_retry, 1));
            return true;
        } else {
            return false;
        }
    }

    /**
     * The button stays disabled until setDocument gets a non-null document; the panel starts in
     * the idle loading state.
     */
    private void initView(Context context) {
        binding = DocUnableViewLayoutBinding.inflate(LayoutInflater.from(context), this, true);
        ViewUtils.setViewEnabled(binding.tvDown, false);
        binding.tvDown.setOnClickListener(view -> onActionClick(context, view));

        showIdle();
    }

    /**
     * Every branch except OPEN_VIP returns early when there is no document.
     */
    private void onActionClick(Context context, View v) {
        switch (buttonType) {
            case ButtonType.DOWNLOAD:
                // For source 2 the button moves the file instead of downloading it: a FileData is
                // stored as JSON under a fixed cache key before the directory picker opens, rooted
                // at the node and given the parent path.
                if (source == 2) {
                    if (doc == null) return;
                    PreviewDataCache.getInstance().saveData("TRANSFER_OUT_DATA_CACHE",
                            GsonHelper.getInstance().toJson(new FileData(doc.quqiId, doc.nodeId, doc.parentId, doc.fileType, doc.title, doc.size, doc.lastEditorName, doc.updateTime, doc.suffix)));
                    GarveVelLauncher.create()
                            .setConfig(CloudDirectoryPickerConfig.create(4)
                                    .setParentPath(parentPath)
                                    .setRootPath(doc.nodeId + "")
                                    .setFolderId(doc.quqiId))
                            .launch(context);
                } else {
                    startDownload();
                }
                break;
            case ButtonType.FEED_BACK:
                if (doc == null) return;
                WebPageLauncher.openFeedbackPage(context, doc.quqiId, doc.nodeId, doc.title, doc.fileType);
                break;
            case ButtonType.OPEN_VIP:
                // Needs no document; it logs the click with the current VIP type, then opens the
                // VIP page.
                EventTracker.track(getContext(), "docPre_promote_click", AccountManager.getInstance().getVipType() + "");
                WebPageLauncher.openVipPage(getContext(), 3);
                break;
            case ButtonType.OTHER_APP:
                if (doc == null) return;
                // Does nothing when no cached path exists; the cast needs the view's context to be
                // an Activity.
                String cached = CachedFiles.getCachedFilePath(doc.quqiId, doc.nodeId, doc.version);
                if (!TextUtils.isEmpty(cached)) {
                    CommonUtils.openFile(new File(cached), (Activity) context);
                }
                break;
        }
    }

    /**
     * Logs a separate event from setStateMsg and does not change visibility or the button.
     */
    private void showMemberHint(String msg) {
        EventTracker.track(getContext(), "doc_preview_more_member", AccountManager.getInstance().getVipType() + "");
        binding.tvTips.setText(msg);
    }

    /**
     * Only DOWNLOAD changes visibility. Callers run showContent first, which makes the button
     * visible, so the hide for source 3 without admin rights must come after it. The other types
     * keep whatever visibility is already set.
     */
    private void setButtonType(@ButtonType int type) {
        buttonType = type;
        switch (type) {
            case ButtonType.DOWNLOAD:
                // 无下载权限
                if (source == 3 && !masterOrAdmin) {
                    binding.tvDown.setVisibility(GONE);
                } else if (source == 2) {
                    binding.tvDown.setVisibility(VISIBLE);
                    binding.tvDown.setText("移出");
                } else {
                    binding.tvDown.setVisibility(VISIBLE);
                    binding.tvDown.setText("下载");
                }
                break;
            case ButtonType.FEED_BACK:
                binding.tvDown.setText("问题反馈");
                break;
            case ButtonType.OPEN_VIP:
                binding.tvDown.setText("提升上限");
                break;
            case ButtonType.OTHER_APP:
                binding.tvDown.setText("其他应用打开");
                break;
        }
    }

    /**
     * Logs the message itself as the failure event's value.
     */
    private void setStateMsg(String msg) {
        EventTracker.track(getContext(), "doc_preview_fail", msg);
        binding.tvTips.setText(msg);
    }

    public int getButtonType() {
        return buttonType;
    }

    /**
     * Skips the banner for VIP type 4 unless the host is NovelReaderPage.
     */
    public void loadBannerAd() {
        if (!(activity instanceof NovelReaderPage) && AccountManager.getInstance().getVipType() == 4) {
            return;
        }
        // The throttle applies to every host: if a banner was closed at 100000 ms and a reload
        // comes at 120000 ms, the gap of 20000 is under 30000 and nothing loads; at 131000 ms it
        // loads.
        if (System.currentTimeMillis() - AppPrefs.getInstance().getDocShowAdTime() < 30 * 1000) {
            return;
        }
        // The old banner is destroyed with complete true, so replacing it does not restart the
        // 30-second timer.
        if (bannerView != null) destroyBanner(true);
        bannerView = new ATBannerView(activity);
        bannerView.setPlacementId("your_placement_id");
        int mScreenWidth = StatusBarUtils.getScreenWidth(getContext());
        // Sizes the banner to the full screen width and lets its height wrap.
        bannerView.setLayoutParams(new FrameLayout.LayoutParams(mScreenWidth, FrameLayout.LayoutParams.WRAP_CONTENT));
        binding.autoCenterLayout.addView(bannerView);
        bannerView.setBannerAdListener(new ATBannerExListener() {
            @Override
            public void onDeeplinkCallback(boolean isSuccess, ATAdInfo atAdInfo, boolean isRefresh) {

            }

            @Override
            public void onDownloadConfirm(Context context, ATAdInfo atAdInfo, ATNetworkConfirmInfo atNetworkConfirmInfo) {

            }

            @Override
            public void onBannerLoaded() {
                AppLogger.logInfo("loadBannerAd: onBannerLoaded ");
            }

            @Override
            public void onBannerFailed(AdError adError) {
                AppLogger.logInfo("loadBannerAd: onBannerFailed: " + adError.getFullErrorInfo());
            }

            // A click or close removes the banner and starts the 30-second pause.
            @Override
            public void onBannerClicked(ATAdInfo atAdInfo) {
                destroyBanner(false);
            }

            @Override
            public void onBannerShow(ATAdInfo atAdInfo) {
            }

            @Override
            public void onBannerClose(ATAdInfo atAdInfo) {
                destroyBanner(false);
            }

            @Override
            public void onBannerAutoRefreshed(ATAdInfo atAdInfo) {

            }

            @Override
            public void onBannerAutoRefreshFail(AdError adError) {

            }
        });
        bannerView.loadAd();
    }

    /**
     * Frees the banner without touching the stored ad time; the host calls this when the panel
     * goes away.
     */
    public void release() {
        destroyBanner(true);
    }

    // 开始预览的时候初始化View
    public void bindDocument(AppCompatActivity activity, DocDetail doc, int source, String parentPath) {
        // These fields are set before setDocument and loadBannerAd, since the banner needs the
        // activity and the later state methods read source.
        this.activity = activity;
        this.source = source;
        this.parentPath = parentPath;

        // With a null document or no matching team, masterOrAdmin keeps its old value.
        if (doc != null) {
            Team team = AccountManager.getInstance().findTeam(doc.quqiId);
            if (team != null) masterOrAdmin = team.isMasterOrAdmin();
        }

        setDocument(doc);
        loadBannerAd();

        EventTracker.track(getContext(), "doc_preview", AccountManager.getInstance().getVipType() + "");
    }

    /**
     * A cached copy that exists and is a regular file offers opening it in another app. Otherwise
     * the message depends on the source: 2 first, then 3 without admin rights, then the default;
     * the button becomes DOWNLOAD. For example, source 3 for a member who is not an admin shows
     * state 4 and hides the button.
     */
    public void refreshState() {
        if (doc == null) return;

        String cached = CachedFiles.getCachedFilePath(doc.quqiId, doc.nodeId, doc.version);
        if (!TextUtils.isEmpty(cached)) {
            File file = new File(cached);
            if (file.exists() && file.isFile()) {
                showContent();
                setStateMsg(getContext().getString(R.string.doc_unable_state_3));
                setButtonType(ButtonType.OTHER_APP);
                return;
            }
        }

        showContent();
        if (source == 2) {
            setStateMsg(getContext().getString(R.string.doc_unable_state_5));
        } else if (source == 3 && !masterOrAdmin) {
            setStateMsg(getContext().getString(R.string.doc_unable_state_4));
        } else {
            setStateMsg(getContext().getString(R.string.doc_unable_state_2));
        }
        setButtonType(ButtonType.DOWNLOAD);
    }

    /**
     * Swaps the indeterminate bar for the determinate one, which setProgress then moves.
     */
    public void showProgress() {
        binding.tvTips.setVisibility(GONE);
        binding.tvDown.setVisibility(GONE);
        binding.loadingBar.setVisibility(GONE);
        binding.pbLoadingProgress.setVisibility(VISIBLE);
        binding.tvUpdate.setVisibility(VISIBLE);
    }

    public void showContent() {
        binding.tvUpdate.setVisibility(GONE);
        binding.pbLoadingProgress.setVisibility(GONE);
        binding.loadingBar.setVisibility(GONE);

        binding.tvTips.setVisibility(VISIBLE);
        binding.tvDown.setVisibility(VISIBLE);
    }

    /**
     * Unlike showContent, this leaves the button's visibility and buttonType as they were; a null
     * or empty error uses a fixed fallback text.
     */
    public void showError(String error) {
        binding.tvUpdate.setVisibility(GONE);
        binding.pbLoadingProgress.setVisibility(GONE);
        binding.loadingBar.setVisibility(GONE);

        binding.tvTips.setVisibility(VISIBLE);
        if (error == null || error.isEmpty()) {
            error = "加载失败";
        }
        binding.tvTips.setText(error);
    }

    /**
     * The button is set to FEED_BACK, so a click opens the feedback page with the document's ids.
     */
    public void showFailure(String info) {
        showContent();
        setStateMsg(info);
        setButtonType(ButtonType.FEED_BACK);
    }

    /**
     * Runs loadBannerAd again, under the same VIP and 30-second rules.
     */
    public void setActivity(AppCompatActivity activity) {
        this.activity = activity;
        this.loadBannerAd();
    }

    public void setFileIcon(String type) {
        binding.ivUnable.setImageResource(FileIcons.iconForTypeName(type));
    }

    public void setFileSize(long size) {
        binding.tvTips2.setText("文件大小：" + FileUtils.formatFileSize(size));
    }

    public void setListener(DocUnableListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the handler set in initView, so onActionClick no longer runs; a null listener is
     * ignored.
     */
    public void setOnButtonClickListener(OnClickListener listener) {
        if (listener != null) {
            binding.tvDown.setOnClickListener(listener);
        }
    }

    public void setProgress(int progress) {
        binding.pbLoadingProgress.setProgress(progress);
    }

    public void setVipTrialDelegate(RewardTrialView delegate) {
        vipTrialListener = delegate;
    }

    /**
     * GONE hides only the inner docSView and leaves this layout's own visibility as it is; other
     * values go to the FrameLayout and do not change docSView.
     */
    @Override
    public void setVisibility(int visibility) {
        if (visibility == GONE) {
            binding.docSView.setVisibility(GONE);
        } else {
            super.setVisibility(visibility);
        }
    }

    /**
     * The determinate bar is INVISIBLE rather than GONE, so it keeps its space while the
     * indeterminate bar shows.
     */
    public void showIdle() {
        binding.tvTips.setVisibility(GONE);
        binding.tvDown.setVisibility(GONE);
        binding.pbLoadingProgress.setVisibility(INVISIBLE);
        binding.loadingBar.setVisibility(VISIBLE);
        binding.tvUpdate.setVisibility(VISIBLE);
    }

    /**
     * Reads either the office or the ebook limit for the user's VIP type and for VIP type 4. Users
     * below type 4 see both sizes, the OPEN_VIP button, and a refresh of the trial view if one is
     * set. Users at type 4 get a message chosen by source and the DOWNLOAD button.
     */
    public void showVipLimit(String name) {
        showContent();

        // VIP权益配置信息
        VipRightsConfig vipRightsConfig = AccountManager.getInstance().getVipRightsConfig();
        // VIP等级4的权益与当前用户的权益
        VipRightsConfig.RightsConfig hint = VipRightsConfig.getRightByVip(vipRightsConfig, 4);
        VipRightsConfig.RightsConfig currentRights = VipRightsConfig.getRightByVip(vipRightsConfig, AccountManager.getInstance().getVipType());
        int current = currentRights.officeSize;
        int maxSize = hint.officeSize;
        String type = "文档";
        if (FileTypeSets.isEbookType(name)) {
            maxSize = hint.eBookSize;
            current = currentRights.eBookSize;
            type = "电子书";
        }

        if (AccountManager.getInstance().getVipType() != 4) {
            showMemberHint(getResources().getString(R.string.play_size_limit, FileUtils.formatSizeMbOrGb(current), FileUtils.formatSizeMbOrGb(maxSize)));
            setButtonType(ButtonType.OPEN_VIP);

            if (vipTrialListener != null) {
                vipTrialListener.refresh();
            }
        } else {
            // 用户VIP等级等于4

            if (source == 2) {
                showMemberHint(getResources().getString(R.string.play_type_limit_3, FileUtils.formatSizeMbOrGb(current), type));
            } else if (source == 3 && !masterOrAdmin) {
                showMemberHint(getResources().getString(R.string.play_type_limit_2, FileUtils.formatSizeMbOrGb(current), type));
            } else {
                showMemberHint(getResources().getString(R.string.play_type_limit_1, FileUtils.formatSizeMbOrGb(current), type));
            }
            setButtonType(ButtonType.DOWNLOAD);
        }
    }

    public void showOpenInOtherApp() {
        showContent();
        setStateMsg(getContext().getString(R.string.doc_unable_state_1));
        setButtonType(ButtonType.OTHER_APP);
    }

    /**
     * A null document clears the field but leaves the button enabled, with the old size and icon,
     * so the click branches that need a document just return.
     */
    public void setDocument(DocDetail doc) {
        this.doc = doc;
        if (doc != null) {
            ViewUtils.setViewEnabled(binding.tvDown, true);
            setFileSize(doc.size);
            setFileIcon(doc.fileType);
        }
    }

    /**
     * Overload that takes a drawable id directly instead of mapping a type name.
     */
    public void setFileIcon(@DrawableRes int resId) {
        binding.ivUnable.setImageResource(resId);
    }

    /**
     * Called when a cached copy is found or when a queued download succeeds.
     */
    public interface DocUnableListener {
        void onFinished();
    }
}
