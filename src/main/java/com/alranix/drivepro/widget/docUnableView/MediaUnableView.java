/*
 * Shows a placeholder when a media file cannot be previewed: a message line plus one action button
 * whose label and click behaviour depend on buttonType and pageMode. Callers run bind() first to
 * supply the activity, document, page mode and picker path. They then call showErrorState or
 * showQuotaLimit, which set the message and choose the button type. One click handler, installed
 * at construction, switches on buttonType to download or move the file, open feedback or VIP
 * pages, or open a cached copy externally. Downloads first look for a cached local copy, and
 * finished downloads are reported through StateListener.
 */
package com.alranix.drivepro.widget.docUnableView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.garvevel.GarveVelLauncher;
import app.filetype.FileTypeSets;
import app.session.AccountManager;
import app.share2.TransferToast;
import app.util.ActivityUtils;
import app.util.ViewUtils;

import toast.ToastUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.R;
import com.alranix.drivepro.db.GreenDaoHelper;
import com.alranix.drivepro.model.DocDetail;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.VipRightsConfig;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.cloudDirectoryPicker.CloudDirectoryPickerConfig;
import com.alranix.drivepro.utils.transfer.download.model.DownloadBuilder;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfoBuilder;
import com.alranix.drivepro.utils.transfer.iterface.AddQueueListener;
import com.alranix.drivepro.utils.transfer.iterface.SimpleTransferListener;

import java.io.File;

import app.env.CachedFiles;
import app.env.CommonUtils;
import app.env.FileUtils;
import app.env.PreviewDataCache;
import app.env.WebPageLauncher;
import com.alranix.drivepro.utils.transfer.TransferState;

public class MediaUnableView extends FrameLayout {

    /**
     * Only bind() sets this; startDownload and its queue callbacks use it, so a download started
     * before bind() passes null.
     */
    private AppCompatActivity activity;
    private TextView stateText, actionButton;
    private DocDetail docDetail;
    /**
     * Values 2 and 3 change behaviour: 2 turns the type-0 button into a move action, and 3 hides
     * it for users who are not master or admin.
     */
    private int pageMode;
    private String pickerPath;
    /**
     * Stays false, or keeps its last value, when bind() gets a null document or no team matches
     * its quqiId.
     */
    private boolean masterOrAdmin;
    /**
     * 0 means download or move, 1 feedback, 2 VIP page, 3 open with another app; the click handler
     * in initView switches on it.
     */
    private @ButtonType int buttonType;
    private StateListener listener;

    public MediaUnableView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Only type 0 changes visibility; the other types change only the label and leave visibility
     * as setDocDetail or setButtonVisibility left it.
     */
    private void setButtonType(@ButtonType int type) {
        this.buttonType = type;

        switch (buttonType) {
            case 0:
                if (pageMode == 3 && !masterOrAdmin) {
                    actionButton.setVisibility(View.GONE);
                } else {
                    if (pageMode == 2) {
                        actionButton.setVisibility(View.VISIBLE);
                        actionButton.setText("移出");
                    } else {
                        actionButton.setVisibility(View.VISIBLE);
                        actionButton.setText("下载");
                    }
                }
                break;
            case 1:
                actionButton.setText("问题反馈");
                break;
            // Catches every value other than 0, 1 and 3; for example, type 2 shows the raise-limit
            // label. Case 3 still matches even though it follows default.
            default:
                actionButton.setText("提升上限");
                break;
            case 3:
                actionButton.setText("其他应用打开");
                break;
        }
    }

    public int getButtonType() {
        return buttonType;
    }

    /**
     * A null document returns early without hiding the button, but it is still stored, so most
     * click actions then return without doing anything.
     */
    public void setDocDetail(DocDetail docDetail) {
        this.docDetail = docDetail;
        if (docDetail == null) {
            return;
        }
        ViewUtils.setVisible(actionButton, true);
    }

    private void setStateMsg(String msg) {
        stateText.setText(msg);
    }

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    public void setButtonVisibility(int visibility) {
        if (actionButton != null) {
            actionButton.setVisibility(visibility);
        }
    }

    /**
     * Replaces the dispatching listener installed in initView, so buttonType no longer has any
     * effect; null is ignored and keeps the built-in behaviour.
     */
    public void setOnButtonClickListener(View.OnClickListener clickListener) {
        if (clickListener == null) {
            return;
        }
        actionButton.setOnClickListener(clickListener);
    }

    /**
     * Two outcomes: a cached local copy finishes at once and reports onDownloadDone; otherwise a
     * download is queued and onDownloadDone fires later from the transfer listener.
     */
    private void startDownload() {
        if (docDetail == null) {
            return;
        }
        if (handleLocalFile(docDetail)) {
            if (listener != null) {
                listener.onDownloadDone();
            }
            return;
        }

        DownloadInfo downloadInfo = new DownloadInfoBuilder().setQuqiId(docDetail.quqiId)
                .setNodeId(docDetail.nodeId).setTreeId(docDetail.treeId).setParentId(docDetail.parentId)
                .setName(docDetail.title).setSize(docDetail.size).setFileType(docDetail.fileType)
                .setVersion(docDetail.version + "")
                .setDownloadListener(new SimpleTransferListener() {
                    @Override
                    public void onSuccess() {
                        super.onSuccess();
                        //下载完成
                        if (listener != null) {
                            listener.onDownloadDone();
                        }
                    }
                }).build();

        // The queue callbacks report only whether enqueueing worked; each toast is skipped if the
        // activity was destroyed or the document cleared meanwhile.
        DownloadBuilder.download(activity, downloadInfo, new AddQueueListener() {
            @Override
            public void onCancel(String msg) {
                if (!ActivityUtils.isActivityDestroyed(activity) && docDetail != null) {
                    if (!TextUtils.isEmpty(msg)) {
                        ToastUtils.showToast(activity, msg);
                    }
                }
            }

            @Override
            public void onComplete() {
                if (!ActivityUtils.isActivityDestroyed(activity) && docDetail != null) {
                    // Shows the transfer toast for a count of one file.
                    TransferToast.show(activity, true, 1);
                }
            }
        });
    }

    //文件是否在本地保存过
    private boolean handleLocalFile(DocDetail detail) {
        // Returns true only when the preview cache already holds a file for this exact version, so
        // nothing needs to be downloaded.
        if (detail == null) {
            return false;
        }
        // The key joins four ids with underscores; quqiId 7, treeId 1, nodeId 42 and version 3
        // give "7_1_42_3", which PreviewDataCache maps to a stored file path.
        String key = detail.quqiId + "_" + detail.treeId + "_" + detail.nodeId + "_" + detail.version;
        String cacheKey = PreviewDataCache.getInstance().getData(key);
        File file = new File(cacheKey);

        if (file.exists() || file.isFile()) {
            // The cached file is recorded as a download row marked STATE_COMPLETE that points at
            // the cache path, without copying the file.
            DownloadInfo model = new DownloadInfoBuilder().setQuqiId(detail.quqiId).setNodeId(detail.nodeId)
                    .setTreeId(detail.treeId).setParentId(detail.parentId).setFileType(detail.fileType)
                    .setName(detail.title).setSuffix(detail.suffix).setSize(detail.size).build();
            model.setPath(cacheKey);
            model.setTransferState(TransferState.STATE_COMPLETE);
            GreenDaoHelper.getInstance().getDownloadInfoDao().insert(model);

            // Asks the media scanner to index the file so media providers pick it up.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            ToastUtils.showToast(getContext(), getContext().getString(R.string.transfer_completed, 1));
            return true;
        }
        return false;
    }

    private void initView(Context context) {
        // Inflates into this FrameLayout itself, so the ids below are found among its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.cpt_media_unable_view, this);

        // Being clickable makes this view consume touches, so taps on the placeholder do not reach
        // views beneath it.
        setClickable(true);

        stateText = findViewById(R.id.msg_text);
        actionButton = findViewById(R.id.action_button);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (buttonType) {
                    case 0:
                        // In move mode the file's fields are saved as JSON under a fixed cache key
                        // before the cloud directory picker opens with config 4, parent
                        // pickerPath, root nodeId and folder quqiId.
                        if (pageMode == 2) {
                            if (docDetail == null) {
                                return;
                            }
                            FileData fileData = new FileData(docDetail.quqiId, docDetail.nodeId, docDetail.parentId, docDetail.fileType, docDetail.title, docDetail.size, docDetail.lastEditorName, docDetail.updateTime, docDetail.suffix);
                            PreviewDataCache.getInstance().saveData("TRANSFER_OUT_DATA_CACHE", GsonHelper.getInstance().toJson(fileData));

                            GarveVelLauncher.create().setConfig(CloudDirectoryPickerConfig.create(4).setParentPath(pickerPath).setRootPath(docDetail.nodeId + "").setFolderId(docDetail.quqiId)).launch(context);
                        } else {
                            startDownload();
                        }
                        break;
                    case 1:
                        if (docDetail == null) {
                            return;
                        }
                        WebPageLauncher.openFeedbackPage(context, docDetail.quqiId, docDetail.nodeId, docDetail.title, docDetail.fileType);
                        break;
                    // The VIP page needs no document, so this case has no null check.
                    case 2:
                        WebPageLauncher.openVipPage(getContext(), 4);
                        break;
                    case 3:
                        if (docDetail == null) {
                            return;
                        }
                        // Nothing happens if no cached path exists. The cast needs the view's
                        // context to be an Activity.
                        String path = CachedFiles.getCachedFilePath(docDetail.quqiId, docDetail.nodeId, docDetail.version);
                        if (!TextUtils.isEmpty(path)) {
                            CommonUtils.openFile(new File(path), (Activity) context);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Call before the show methods, because showQuotaLimit reads pageMode and masterOrAdmin, and
     * setButtonType reads them too.
     */
    public void bind(AppCompatActivity activity, DocDetail docDetail, int pageMode, String pickerPath) {
        this.activity = activity;
        this.pageMode = pageMode;
        this.pickerPath = pickerPath;

        Team team;
        if (docDetail != null && (team = AccountManager.getInstance().findTeam(docDetail.quqiId)) != null) {
            this.masterOrAdmin = team.isMasterOrAdmin();
        }

        setDocDetail(docDetail);

    }

    public void showErrorState(String msg) {
        setStateMsg(msg);
        // Type 1 makes the button open the feedback page for the current document.
        setButtonType(1);
    }

    //选择文件超过限制
    public void showQuotaLimit(String suffix) {
        // Picks video or picture limits from the suffix. It compares the baseline tier (VIP type
        // 4) with the user's current tier, and both branches report onQuotaChanged(true).
        VipRightsConfig vipRightsConfig = AccountManager.getInstance().getVipRightsConfig();

        VipRightsConfig.RightsConfig baseRights = VipRightsConfig.getRightByVip(vipRightsConfig, 4);
        VipRightsConfig.RightsConfig upLimitRights = VipRightsConfig.getRightByVip(vipRightsConfig, AccountManager.getInstance().getVipType());

        boolean isVideo = FileTypeSets.isVideoType(suffix);
        int baseSize, upSize;
        String type;
        if (isVideo) {
            baseSize = baseRights.videoSize;
            upSize = upLimitRights.videoSize;
            type = "视频";
        } else {
            baseSize = baseRights.picSize;
            upSize = upLimitRights.picSize;
            type = "图片";
        }

        // When the current VIP type is 4, both lookups use the same tier, so upSize equals
        // baseSize. The message then varies by pageMode, and the button becomes download or move
        // (type 0).
        if (AccountManager.getInstance().getVipType() == 4) {
            if (listener != null) {
                listener.onQuotaChanged(true);
            }
            if (pageMode == 2) {
                setStateMsg(getResources().getString(R.string.media_free_vip_need_description2, FileUtils.formatSizeMbOrGb(upSize), type));
            } else if (pageMode == 3 && !masterOrAdmin) {
                setStateMsg(getResources().getString(R.string.media_free_vip_need_description3, FileUtils.formatSizeMbOrGb(upSize), type));
            } else {
                setStateMsg(getResources().getString(R.string.media_free_vip_need_description1, FileUtils.formatSizeMbOrGb(upSize), type));
            }
            setButtonType(0);
        } else {
            // Other tiers see their own limit and the baseline limit: a 2 GB current limit against
            // 500 MB shows both sizes formatted, and type 2 leads to the VIP page.
            setStateMsg(getResources().getString(R.string.media_need_vip_description, FileUtils.formatSizeMbOrGb(upSize), FileUtils.formatSizeMbOrGb(baseSize)));

            setButtonType(2);
            if (listener != null) {
                listener.onQuotaChanged(true);
            }
        }
    }

    /**
     * This view only ever passes true to onQuotaChanged; onDownloadDone fires both on a cache hit
     * and when a queued download succeeds.
     */
    public interface StateListener {
        void onQuotaChanged(boolean isOverflow);

        void onDownloadDone();
    }
}
