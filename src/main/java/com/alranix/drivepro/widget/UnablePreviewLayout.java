/*
 * Shows an overlay panel when a document can't be previewed in place, and lets the user act on it:
 * open a cached copy with another app, move the file out through a directory picker, raise a size
 * limit, send feedback, or download the file. setState picks the message and button for a numeric
 * state. The button's click handler later reads the button text back to decide what to do, so the
 * two must agree. A download started here stores its task id against the document in
 * PreviewDataCache, and resolveDownloadState reads it back. It then either shows a paused-style
 * progress view with the shared TransferListener attached, or falls back to a static state. The
 * same cache maps a key of the form quqiId_treeId_nodeId_version to a downloaded file path, which
 * the state choice and the click handler both check.
 */
package com.alranix.drivepro.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.callbacks.LoginListener;

import app.env.CommonUtils;
import app.env.FileUtils;
import app.env.NetworkUtils;
import app.env.PreviewDataCache;
import app.env.WebPageLauncher;

import app.garvevel.GarveVelLauncher;
import app.filetype.FileTypeSets;
import app.session.AccountManager;
import app.util.AppLogger;

import toast.ToastUtils;
import analytics.EventTracker;
import io.reactivex.functions.Consumer;
import callback.ConfirmCallback;

import com.prirevio.filepicker.util.GsonHelper;
import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.VipRightsConfig;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.utils.transfer.TransferManager;
import com.alranix.drivepro.utils.transfer.TransferState;
import com.alranix.drivepro.utils.transfer.download.model.DownloadBuilder;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoBuilder;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoHelper;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.utils.transfer.iterface.TransferListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.File;
import com.alranix.drivepro.utils.transfer.TransferConstant;

/**
 * Must be created with a FragmentActivity (in practice an AppCompatActivity) as its context: the
 * click handlers cast context to Activity, AppCompatActivity and FragmentActivity.
 */
public class UnablePreviewLayout extends FrameLayout {

    /**
     * Alternative view that showNormalLayout makes visible in place of the panel; stays null until
     * setNormalLayout is called.
     */
    private View normalLayout;
    private ConstraintLayout rootLayout;
    private ImageView iconView;
    private TextView titleView;
    private TextView msgView;
    private TextView stateMsgView;
    private CornerTextView buttonView;
    private ProgressBar progressBar;
    private TextView progressText;
    private ImageView downControlView;

    private DocDetail docDetail;
    /**
     * Read by setState and the button handler: 2 means the file can only be moved out, and 3
     * combined with isMember false hides the action button.
     */
    private int sourceType;
    private Context context;
    private boolean isMember;
    /**
     * Parent path handed to the directory picker when the move-out action launches it.
     */
    private String targetPath;

    /**
     * Control icons for the downloading, paused and failed states, fixed once by the lightType
     * attribute so the theme can't change for the life of the view.
     */
    private final int downloadingIcon;
    private final int pausedIcon;
    private final int failedIcon;

    private DownloadInfo downloadInfo;     // 下载任务
    /**
     * Created lazily by initTransferListener and reused for every task attached afterwards.
     */
    private TransferListener transferListener;      // 下载进度监听

    public UnablePreviewLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        rootLayout = (ConstraintLayout) LayoutInflater.from(context).inflate(R.layout.layout_unable_preview, null);
        iconView = rootLayout.findViewById(R.id.icon_view);
        titleView = rootLayout.findViewById(R.id.title_view);
        msgView = rootLayout.findViewById(R.id.msg_view);
        stateMsgView = rootLayout.findViewById(R.id.state_msg_view);
        buttonView = rootLayout.findViewById(R.id.button_view);
        progressBar = rootLayout.findViewById(R.id.progress_bar);
        progressText = rootLayout.findViewById(R.id.progress_text);
        downControlView = rootLayout.findViewById(R.id.down_control_view);
        // The layout was inflated with no parent, so it has no layout params of its own; -1 for
        // both sides is MATCH_PARENT, making the panel fill this frame.
        rootLayout.setLayoutParams(new LayoutParams(-1, -1));
        addView(rootLayout);

        // Both flags default to false when the attribute is absent; the TypedArray is recycled as
        // soon as they are read.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UnablePreviewLayout);
        boolean useNormalLayout = array.getBoolean(R.styleable.UnablePreviewLayout_useNormal, false);
        boolean lightType = array.getBoolean(R.styleable.UnablePreviewLayout_lightType, false);
        array.recycle();

        // showNormalLayout hides rootLayout. At construction normalLayout is still null, so when
        // useNormal is set, this only hides the panel.
        if (useNormalLayout) {
            showNormalLayout();
        }

        // Light type gives a transparent background with dark text and the project-style icons;
        // otherwise the panel is a translucent dark overlay with white text and the large
        // transparent icons.
        if (lightType) {
            rootLayout.setBackgroundColor(Color.TRANSPARENT);
            titleView.setTextColor(context.getResources().getColor(R.color.body_text_1));
            msgView.setTextColor(context.getResources().getColor(R.color.body_text_1));
            stateMsgView.setTextColor(context.getResources().getColor(R.color.body_text_white));
            progressText.setTextColor(context.getResources().getColor(R.color.body_text_1));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_project_layer));

            // The icon fields are final, so each branch must assign all three exactly once.
            downloadingIcon = R.drawable.ic_normal_project_pause;
            pausedIcon = R.drawable.ic_normal_project_down;
            failedIcon = R.drawable.ic_normal_project_down_failed;
            downControlView.setImageResource(R.drawable.ic_normal_project_down);
        } else {
            rootLayout.setBackgroundColor(Color.parseColor("#50000000"));
            titleView.setTextColor(context.getResources().getColor(R.color.white));
            msgView.setTextColor(context.getResources().getColor(R.color.white));
            stateMsgView.setTextColor(context.getResources().getColor(R.color.white));
            progressText.setTextColor(context.getResources().getColor(R.color.white));
            progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.progress_bar_small_round_layer));

            downloadingIcon = R.drawable.ic_transpar_pause_big;
            pausedIcon = R.drawable.ic_transpar_down_big;
            failedIcon = R.drawable.ic_transpar_down_failed_big;
            downControlView.setImageResource(R.drawable.ic_transpar_down_big);
        }

        buttonView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (docDetail == null) return;
                // Branch order matters. A cached local file is opened with another app (state 4),
                // and source type 2 always opens the move-out picker. Only after that is the action
                // chosen by the button's current text. These texts must stay identical to the ones
                // setState writes, or a click falls through to downloading.
                if (getLocalFilePath() != null) {
                    CommonUtils.openFile(new File(getLocalFilePath()), (Activity) context);
                    return;
                } else if (sourceType == 2) {
                    if (docDetail == null) return;
                    // The file's data is stored as JSON under a fixed key before the picker
                    // launches, so the picker can find out which file it is moving.
                    PreviewDataCache.getInstance().saveData("TRANSFER_OUT_DATA_CACHE",
                            GsonHelper.getInstance().toJson(new FileData(docDetail.quqiId, docDetail.nodeId,
                                    docDetail.parentId, docDetail.fileType, docDetail.title, docDetail.size,
                                    docDetail.lastEditorName, docDetail.updateTime, docDetail.suffix)));
                    // The picker is rooted at the document's node id, converted to a string,
                    // inside the document's quqiId.
                    GarveVelLauncher.create().setConfig(CloudDirectoryPickerConfig.create(4)
                                    .setParentPath(targetPath)
                                    .setRootPath(docDetail.nodeId + "")
                                    .setFolderId(docDetail.quqiId))
                            .launch(context);
                    return;
                } else if ("提升上限".equals(buttonView.getText())) {
                    // The scene id sent to the membership page follows the file type: ebooks get
                    // 6, images 4, anything else 3, each with its own tracking event.
                    int sceneId = 0;
                    if (docDetail != null) {
                        if (FileTypeSets.isEbookType(docDetail.fileType)) {
                            sceneId = 6;
                            EventTracker.trackEvent(context, "readEbook_promoteBtn_click");
                        } else if (FileTypeSets.isImageType(docDetail.fileType)) {
                            sceneId = 4;
                            EventTracker.trackEvent(context, "imagePreview_promoteBtn_click");
                        } else {
                            sceneId = 3;
                            EventTracker.trackEvent(context, "officePreview_promoteBtn_click");
                        }
                    }
                    WebPageLauncher.openVipPage(context, sceneId);
                    return;
                } else if ("问题反馈".equals(buttonView.getText())) {
                    if (docDetail == null) return;
                    WebPageLauncher.openFeedbackPage(context, docDetail.quqiId, docDetail.nodeId, docDetail.title, docDetail.fileType);
                    return;
                } else {

                    // Any other button text, such as 下载, builds a download task from the document
                    // detail; the version is passed as a string.
                    DownloadInfo info = new DownloadInfoBuilder()
                            .setQuqiId(docDetail.quqiId)
                            .setNodeId(docDetail.nodeId)
                            .setTreeId(docDetail.treeId)
                            .setParentId(docDetail.parentId)
                            .setName(docDetail.title)
                            .setSuffix(docDetail.suffix)
                            .setSize(docDetail.size)
                            .setFileType(docDetail.fileType)
                            .setVersion(docDetail.version + "")
                            .build();
                    // The task is queued through the activity; onComplete runs once the queue
                    // accepts it.
                    DownloadBuilder.download((AppCompatActivity) context, info, new AddQueueListener() {
                        @Override
                        public void onComplete() {
                            if (docDetail == null) return;
                            // The new task id is saved against this document so that restoreState,
                            // and any later resolveDownloadState, can find the task and switch the
                            // panel to the progress view.
                            PreviewDataCache.getInstance().savePreviewData(docDetail.quqiId, docDetail.treeId,
                                    docDetail.nodeId, docDetail.version, info.taskId);
                            restoreState();
                        }

                        @Override
                        public void onCancel(String msg) {
                            // A cancel with an empty or null message passes silently.
                            if (!TextUtils.isEmpty(msg)) {
                                showToast(msg);
                            }
                        }
                    });
                }
            }
        });

        // Pauses a running task; any other state resumes it, but only after the storage
        // permissions are granted.
        downControlView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloadInfo == null) return;

                // The state is captured at click time, so the failure check inside the permission
                // callback uses the state the user saw, not the state when the callback runs.
                int dataState = downloadInfo.getTransferState();
                if (TransferState.isStartState(dataState)) {
                    TransferManager.getDownloadManager(context).pause(downloadInfo);
                } else {
                    requestStoragePermission(new LoginListener() {
                        @Override
                        public void onSuccess() {
                            if (TransferState.isFailed(dataState)) {
                                // 重置重试次数
                                downloadInfo.setRetryNum(0);
                            }

                            // On a mobile connection the user is asked first; on any other network
                            // type the task resumes at once.
                            if (NetworkUtils.getNetworkType(context) == TransferConstant.NET_WORK_STATE_MOBILE) {
                                resumeWithNetworkConfirm();
                            } else {
                                TransferManager.getDownloadManager(context).resume(downloadInfo);
                            }
                        }
                    });
                }
            }

            // 非Wi-Fi网络下先弹窗确认，再按所选网络级别继续下载
            private void resumeWithNetworkConfirm() {

                showWifiWarningDialog(new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        // Both answers resume the download; they differ only in network level, 1
                        // after confirming and 0 after cancelling or dismissing.
                        downloadInfo.setNetworkLevel(1);
                        TransferManager.getDownloadManager(context).resume(downloadInfo);
                    }

                    @Override
                    public void onCancel(boolean isCancelButton) {
                        downloadInfo.setNetworkLevel(0);
                        TransferManager.getDownloadManager(context).resume(downloadInfo);
                    }
                });
            }
        });
    }

    /**
     * Only image files are reported; the reason string becomes the event label.
     */
    private void reportPreviewError(String reason) {
        if (docDetail != null && FileTypeSets.isImageType(docDetail.fileType)) {
            EventTracker.trackEventWithLabel(context, "img_preview_fail", reason);
        }
    }

    private void requestStoragePermission(LoginListener loginListener) {

        // Requests write and read storage together; RxPermissions emits a single Boolean that is
        // true only when every requested permission is granted.
        new RxPermissions((FragmentActivity) context)
                .request("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .subscribe(new Consumer() {
                    public void onPermissionResult(Boolean granted) {
                        // On denial the listener is never called and only a toast is shown.
                        if (granted) {
                            if (loginListener != null) {
                                loginListener.onSuccess();
                            }
                        } else {
                            showToast("无写入权限，请重试并允许");
                        }
                    }

                    @Override
                    public void accept(Object o) {
                        onPermissionResult((Boolean) o);
                    }
                });
    }

    /**
     * The cache key joins quqiId, treeId, nodeId and version with underscores, so ids 7, 1, 42 and
     * version 3 give "7_1_42_3".
     */
    public File getLocalFile() {
        if (docDetail == null) return null;

        String filePath = PreviewDataCache.getInstance().getData(docDetail.quqiId + "_"
                + docDetail.treeId + "_" + docDetail.nodeId + "_" + docDetail.version);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            // A cached path counts only if it still names an existing regular file; otherwise the
            // stale entry is removed, so later lookups skip the disk check and return null.
            if (file.exists() && file.isFile()) {
                return file;
            }

            PreviewDataCache.getInstance().removeData(docDetail.quqiId + "_" + docDetail.treeId
                    + "_" + docDetail.nodeId + "_" + docDetail.version);
        }
        return null;
    }

    /**
     * Returns null when there is no document detail or no usable cached file, which is how the
     * click handler and resolveDownloadState test whether a local copy exists.
     */
    public String getLocalFilePath() {
        if (docDetail == null) return null;
        return findLocalFilePath(docDetail.quqiId, docDetail.nodeId, docDetail.treeId, docDetail.version);
    }

    /**
     * 查询本地是否存在对应文件，有则返回路径
     */
    public String findLocalFilePath(long quqiId, long nodeId, long treeId, int version) {
        // The parameters arrive as quqiId, nodeId, treeId, but the key is built as
        // quqiId_treeId_nodeId_version, the same order getLocalFile uses.
        String filePath = PreviewDataCache.getInstance().getData(quqiId + "_" + treeId + "_" + nodeId + "_" + version);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (file.exists() && file.isFile()) {
                return filePath;
            }

            PreviewDataCache.getInstance().removeData(quqiId + "_" + treeId + "_" + nodeId + "_" + version);
        }
        return null;
    }

    /**
     * 显示默认布局
     */
    public void showNormalLayout() {
        // Does nothing before the panel is inflated; normalLayout is shown only if one was set,
        // but the panel is hidden either way.
        if (rootLayout != null) {
            if (normalLayout != null) {
                normalLayout.setVisibility(VISIBLE);
            }
            rootLayout.setVisibility(GONE);
        }
    }

    public void setIcon(@DrawableRes int resId) {
        if (iconView == null) return;
        iconView.setImageResource(resId);
    }

    public void setTitle(String title) {
        if (titleView == null) return;

        // Null text is shown as an empty string, here and in the other text setters.
        titleView.setText(title == null ? "" : title);
    }

    public void setMsg(String msg) {
        if (msgView == null) return;

        msgView.setText(msg == null ? "" : msg);
    }

    public void setStateMsg(String stateMsg) {
        if (stateMsgView == null) return;

        stateMsgView.setText(stateMsg == null ? "" : stateMsg);
    }

    public void setStateMsg(@StringRes int resId) {
        if (stateMsgView == null) return;

        // When the document allows only a thumbnail preview (previewTipType 2), the caller's
        // resource is replaced by the thumbnail tip and the button is hidden, whichever message
        // was asked for.
        if (docDetail != null && docDetail.previewTipType == 2) {
            setButtonVisibility(false);
            resId = R.string.format_label_only_thumb_preview_tip;
        }

        stateMsgView.setText(resId);
    }

    public void setButtonText(String buttonText) {
        if (buttonView == null) return;

        buttonView.setText(buttonText == null ? "" : buttonText);
    }

    public void setButtonVisibility(boolean visible) {
        if (buttonView == null) return;

        buttonView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setMaxProgress(int max) {
        // Negative maximums fall back to 100; zero is passed through unchanged.
        if (max < 0) {
            max = 100;
        }
        progressBar.setMax(max);
    }

    public void setProgress(int progress) {
        // Clamped to 0..100 whatever max was set, because the text always shows a percentage; 150
        // becomes 100 and shows "100%".
        if (progress < 0) progress = 0;
        if (progress > 100) progress = 100;
        progressBar.setProgress(progress);
        progressText.setText(progress + "%");
    }

    public void setNormalLayout(View view) {
        this.normalLayout = view;
    }

    public void setDownControlIcon(@DrawableRes int resId) {
        if (iconView == null) return;
        downControlView.setImageResource(resId);
    }

    // 显示下载状态
    public void setState(int state) {
        AppLogger.logInfo("setState: state = " + state);
        // State 0 swaps the button for the progress bar, text and control; the paused message is
        // later replaced by whatever the transfer listener reports.
        if (state == 0) {
            buttonView.setVisibility(GONE);
            progressBar.setVisibility(VISIBLE);
            progressText.setVisibility(VISIBLE);
            downControlView.setVisibility(VISIBLE);
            setStateMsg("已暂停下载");
            return;
        }
        // Every other state resets to the button-only view before checking docDetail, so with no
        // detail the button shows whatever text it already had.
        progressBar.setVisibility(GONE);
        progressText.setVisibility(GONE);
        downControlView.setVisibility(GONE);
        buttonView.setVisibility(VISIBLE);
        if (docDetail == null) return;
        if (state == 2) {
            setStateMsg(R.string.format_label_other_open_tips);
            buttonView.setText("其他应用打开");
            reportPreviewError(context.getString(R.string.format_label_change_down_tips));
            return;
        }
        if (state == 1) {
            if (sourceType == 2) {
                setStateMsg(R.string.format_label_change_down_tips);
                buttonView.setText("移出");
                buttonView.setVisibility(VISIBLE);
                reportPreviewError(context.getString(R.string.format_label_change_down_tips));
            } else if (sourceType == 3 && !isMember) {
                setStateMsg(R.string.format_label_public_down_tips);
                buttonView.setVisibility(INVISIBLE);
                reportPreviewError(context.getString(R.string.format_label_public_down_tips));
            } else {
                // 文件过大
                VipRightsConfig vipRightsConfig = AccountManager.getInstance().getVipRightsConfig();
                // Level 4 is treated as the top tier: its limits are shown next to the user's
                // current limits as the ceiling that upgrading reaches.
                VipRightsConfig.RightsConfig topRightsConfig = VipRightsConfig.getRightByVip(vipRightsConfig, 4);
                VipRightsConfig.RightsConfig nowRightsConfig = VipRightsConfig.getRightByVip(vipRightsConfig, AccountManager.getInstance().getVipType());
                int topMaxSize;
                int nowMaxSize;
                String type;
                // The limit compared depends on the file type: ebook, image, video, audio, with
                // every other type counted as an office document.
                if (FileTypeSets.isEbookType(docDetail.fileType)) {
                    topMaxSize = topRightsConfig.eBookSize;
                    nowMaxSize = nowRightsConfig.eBookSize;
                    type = "电子书";
                } else if (FileTypeSets.isImageType(docDetail.fileType)) {
                    EventTracker.trackEventWithLabel(context, "img_preview_more_member", AccountManager.getInstance().getVipType() + "");
                    topMaxSize = topRightsConfig.picSize;
                    nowMaxSize = nowRightsConfig.picSize;
                    type = "图片";
                } else if (FileTypeSets.isVideoType(docDetail.fileType)) {
                    topMaxSize = topRightsConfig.videoSize;
                    nowMaxSize = nowRightsConfig.videoSize;
                    type = "视频";
                } else if (FileTypeSets.isAudioType(docDetail.fileType)) {
                    topMaxSize = topRightsConfig.audioSize;
                    nowMaxSize = nowRightsConfig.audioSize;
                    type = "音频";
                } else {
                    topMaxSize = topRightsConfig.officeSize;
                    nowMaxSize = nowRightsConfig.officeSize;
                    type = "文档";
                }
                // This resource call applies the thumbnail-only check in setStateMsg(int); the
                // text is then replaced by one of the formatted messages below.
                setStateMsg(R.string.format_label_file_large_tips);
                // Below the top tier the button reads 提升上限, which the click handler routes to the
                // membership page; at the top tier it reads 下载, which starts a download.
                if (AccountManager.getInstance().getVipType() != 4) {
                    setStateMsg(getResources().getString(R.string.format_label_large_tips, FileUtils.formatSizeMbOrGb(nowMaxSize),
                            FileUtils.formatSizeMbOrGb(topMaxSize)));
                    buttonView.setText("提升上限");
                } else {
                    setStateMsg(getResources().getString(R.string.format_label_large_tips_top, FileUtils.formatSizeMbOrGb(nowMaxSize), type));
                    buttonView.setText("下载");
                }
                buttonView.setVisibility(VISIBLE);
            }
            return;
        }
        // Thumbnail-only mirrors state 1: move out for source type 2, no button for public files
        // without membership, otherwise offer a download.
        if (state == 3) {
            if (sourceType == 2) {
                setStateMsg(R.string.format_label_only_thumb_change_tips);
                buttonView.setText("移出");
                buttonView.setVisibility(VISIBLE);
                reportPreviewError(context.getString(R.string.format_label_only_thumb_change_tips));
            } else if (sourceType == 3 && !isMember) {
                setStateMsg(R.string.format_label_only_thumb_public_tips);
                buttonView.setVisibility(INVISIBLE);
                reportPreviewError(context.getString(R.string.format_label_only_thumb_public_tips));
            } else {
                setStateMsg(R.string.format_label_only_thumb_tips);
                buttonView.setText("下载");
                buttonView.setVisibility(VISIBLE);
                reportPreviewError(context.getString(R.string.format_label_only_thumb_tips));
            }
            return;
        }
        // State 4 is what resolveDownloadState picks when a cached local file exists; the click
        // handler then opens that file with another app.
        if (state == 4) {
            setStateMsg(R.string.format_label_system_error_tips);
            buttonView.setText("其他应用打开");
            reportPreviewError(context.getString(R.string.format_label_system_error_tips));
            return;
        }
        if (state == 5) {
            // The message is the server's previewTip, and 问题反馈 routes the click to the feedback
            // page with this document's ids.
            setStateMsg(docDetail.previewTip);
            buttonView.setText("问题反馈");
            reportPreviewError(docDetail.previewTip);
        }
    }

    /**
     * 初始化下载监听
     */
    public void initTransferListener() {
        // Only one listener is ever built; resolveDownloadState attaches this same instance to
        // each task it finds.
        if (transferListener != null) return;
        transferListener = new TransferListener() {
            @Override
            public void onStart() {
                setStateMsg("正在下载...");
                setDownControlIcon(downloadingIcon);
            }

            @Override
            public void onLoading(long total, long progress) {
                setDownControlIcon(downloadingIcon);
                setStateMsg("正在下载..." + FileUtils.formatTransferSpeed(downloadInfo.getSpeed()));
                // The percentage is taken from downloadInfo rather than the callback arguments: 50
                // of 200 bytes gives 25. A zero size makes the float division infinite or NaN,
                // which the int cast and setProgress clamp to 100 or 0.
                setProgress((int) (downloadInfo.getProgress() * 1f / downloadInfo.getSize() * 100));
            }

            @Override
            public void onSuccess() {
                // A finished download leaves the progress view for state 1 and drops the stored
                // task id, so the next resolveDownloadState finds no task.
                setState(1);
                if (docDetail != null) {
                    PreviewDataCache.getInstance().removePreviewDataById(docDetail.quqiId, docDetail.treeId,
                            docDetail.nodeId, docDetail.version);
                }
            }

            @Override
            public void onFailure() {
                // The progress view stays up with the failed icon, so the control can resume the
                // task with its retry count reset to zero.
                setStateMsg("下载失败...");
                setDownControlIcon(failedIcon);

                if (docDetail != null) {
                    PreviewDataCache.getInstance().removePreviewDataById(docDetail.quqiId, docDetail.treeId,
                            docDetail.nodeId, docDetail.version);
                }
            }

            @Override
            public void onRemoved() {
                // A task removed elsewhere is handled like a completion: the panel returns to
                // state 1 and the stored task id is cleared.
                setState(1);
                if (docDetail != null) {
                    PreviewDataCache.getInstance().removePreviewDataById(docDetail.quqiId, docDetail.treeId,
                            docDetail.nodeId, docDetail.version);
                }
            }

            @Override
            public void onPaused() {
                setStateMsg("已暂停下载");
                setDownControlIcon(pausedIcon);
            }

            @Override
            public void onWaiting() {
                setStateMsg("等待下载...");
                setDownControlIcon(downloadingIcon);
            }

            @Override
            public void onWaitingWifi() {
                setStateMsg("等待WiFi...");
                setDownControlIcon(downloadingIcon);
            }

            @Override
            public void onWaitingNetwork() {
                setStateMsg("等待网络...");
                setDownControlIcon(downloadingIcon);
            }
        };
    }

    public void showWifiWarningDialog(ConfirmCallback confirmCallback) {
        // The same callback receives both the confirm and the cancel result, as
        // resumeWithNetworkConfirm relies on.
        new NewCommonDialog.CommonDialogBuilder(context)
                .setTitle("提示")
                .setMessage("当前为非Wi-Fi网络, 继续传输可能产生流量资费!")
                .setConfirmText("继续")
                .setCallback(confirmCallback)
                .build().show();
    }

    public void showToast(String msg) {
        if (context == null) return;
        ToastUtils.show(context, msg);
    }

    // 恢复预览状态
    public void restoreState() {
        // Falls back to state 1 when no active task exists, or to state 4 when a cached file is
        // present.
        resolveDownloadState(1);
    }

    /**
     * defaultState is shown when there is neither an active task nor a cached local file.
     */
    public void resolveDownloadState(int defaultState) {
        if (docDetail == null) return;
        AppLogger.logInfo("startListener: ------------" + docDetail.title);
        // Reads the task id saved when the download was queued; a missing id leads to a null
        // DownloadInfo below.
        String downTaskId = PreviewDataCache.getInstance().getPreviewDataById(docDetail.quqiId,
                docDetail.treeId, docDetail.nodeId, docDetail.version);
        AppLogger.logInfo("startListener: downTaskId = " + downTaskId);
        downloadInfo = DownloadInfoHelper.getByTaskId(downTaskId);
        // A task in a state where in-preview download isn't allowed is treated like no task: its
        // mapping is removed and the field cleared, so the control's click handler ignores clicks.
        if (downloadInfo == null || !TransferState.isPreviewDownEnable(downloadInfo.getTransferState())) {
            AppLogger.logInfo("startListener: downloadInfo is null");
            if (downloadInfo != null) {
                AppLogger.logInfo("startListener: downloadInfo is null1");
                PreviewDataCache.getInstance().removePreviewDataByStrings(downloadInfo.quqiId,
                        downloadInfo.treeId, downloadInfo.nodeId, downloadInfo.version);
                downloadInfo = null;
            }
            int netState = defaultState;
            // A cached local file overrides the default with state 4, so the button can open it.
            if (getLocalFilePath() != null) {
                netState = 4;
            }
            setState(netState);
            return;
        }

        AppLogger.logInfo("startListener: downloadInfo is not null");
        // An active task shows the progress view at its current percentage before the listener is
        // attached.
        setState(0);
        setProgress((int) (downloadInfo.getProgress() * 1f / downloadInfo.getSize() * 100));
        initTransferListener();

        // The listener only hears later changes, so waiting states the task is already in are
        // replayed below to set the matching message and icon; other states keep the paused text
        // until the next callback.
        downloadInfo.setDownloadListener(transferListener);
        if (transferListener != null) {
            if (downloadInfo.getTransferState() == TransferState.STATE_WAITING_NETWORK) {
                // 唤醒onWaitingNetwork()
                transferListener.onWaitingNetwork();
            } else if (downloadInfo.getTransferState() == TransferState.STATE_WAITING_WIFI) {
                // 唤醒onWaitingWifi()
                transferListener.onWaitingWifi();
            } else if (TransferState.isWaitingState(downloadInfo.getTransferState())) {
                // 唤醒onWaiting()
                transferListener.onWaiting();
            }
        }
    }

    public void setOnUnablePreviewListener(OnUnablePreviewListener onUnablePreviewListener) {
    }

    public interface OnUnablePreviewListener {
    }
}
