/*
 * Binds the download transfer list into a RecyclerView with two row kinds, both backed by
 * DownloadInfo. View type 0 is a file row with thumbnail, name, size, progress and status; any
 * other type is a group header with an optional bulk button. The adapter keeps its own copy of the
 * items, which setData replaces wholesale along with the select-mode flag. refreshItemProgress
 * triggers a lighter payload rebind that updates only progress, size and speed. Every tap, long
 * press, checkbox and action button goes to its listener with the holder's adapter position at
 * click time.
 */
package com.alranix.drivepro.pages.transferList.download;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.IndexSelectListener;
import app.callbacks.TabIndexListener;
import app.callbacks.ItemLongClickListener;
import app.callbacks.PageSelectListener;

import com.prirevio.library.widget.EllipsisTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;
import com.alranix.drivepro.utils.transfer.exception.TransferException;

import signature.VersionSignature;

import java.util.ArrayList;
import java.util.List;

import app.env.FileUrls;
import app.env.FileUtils;

import listener.OnItemClickListener;

import app.bootstrap.ImageLoader;

import app.filetype.FileIcons;
import app.filetype.FileTypeSets;

import app.util.TimeFormatter;

public class TransferDownloadAdapter extends RecyclerView.Adapter<TransferDownloadAdapter.BaseHolder> {

    private Context context;
    /**
     * A raw list whose elements are cast to DownloadInfo. The constructor and setData copy the
     * caller's elements into it, so later changes to the caller's list stay unseen until setData
     * runs again.
     */
    private List items;
    private LayoutInflater inflater;
    private IndexSelectListener checkListener;
    private PageSelectListener buttonClickListener;
    private TabIndexListener groupButtonListener;
    private OnItemClickListener itemClickListener;
    private ItemLongClickListener itemLongClickListener;

    /**
     * Read by every file row at bind time, which is why setData rebinds the whole list.
     */
    private boolean selectMode;

    public TransferDownloadAdapter(Context context, List arrayList) {
        this.context = context;
        items = new ArrayList<>();
        items.addAll(arrayList);
        inflater = LayoutInflater.from(context);
    }

    public DownloadInfo getItem(int position) {
        // Returns null for negative or out-of-range positions, such as -1 from a click on a row
        // that is being removed.
        if (position >= 0 && items != null && items.size() > position) {
            return (DownloadInfo) items.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each row declares its own type; onCreateViewHolder maps 0 to the file layout and any
        // other value to the group layout.
        DownloadInfo item = (DownloadInfo) items.get(position);
        return item.getItemType();
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseHolder holder, int position) {
        final Object obj = items.get(position);

        if (holder instanceof DownloadItemHolder) {
            final DownloadInfo info = (DownloadInfo) obj;
            int iconId = FileIcons.iconForTypeNameAlt(info.fileType);
            Object icon;
            String url;
            // Images and videos load a thumbnail URL built from the item's ids, and only videos
            // show the play overlay. Other types get an empty URL, so the loader falls back to the
            // type icon resource.
            if (FileTypeSets.isImageType(info.fileType)) {
                icon = url = FileUrls.getThumbnailUrlByKey(info.quqiId, info.nodeId);
                ((DownloadItemHolder) holder).playIcon.setVisibility(View.GONE);
            } else if (FileTypeSets.isVideoType(info.fileType)) {
                icon = url = FileUrls.getVideoThumbnailUrlByKey(info.quqiId, info.nodeId);
                ((DownloadItemHolder) holder).playIcon.setVisibility(View.VISIBLE);
            } else {
                icon = url = "";
                ((DownloadItemHolder) holder).playIcon.setVisibility(View.GONE);
            }

            // iconId is also the placeholder while a thumbnail loads; the item version is passed
            // as the load signature.
            ImageLoader.with(context)
                    .load(url.length() == 0 ? iconId : icon)
                    .signature(new VersionSignature(info.getVersion()))
                    .placeholder(iconId)
                    .into(((DownloadItemHolder) holder).icon);

            // A name that already ends with the extension is shown as is, such as "a.pdf" with
            // "pdf". Otherwise the extension goes in separately, as "a" with "pdf".
            if (info.name != null && info.mimeType != null && info.name.endsWith(info.mimeType)) {
                ((DownloadItemHolder) holder).nameView.setTexts(info.name);
            } else {
                ((DownloadItemHolder) holder).nameView.setTextWithSuffix(info.name, info.mimeType);
            }

            // Holders are recycled, so the status view is re-enabled here; the switch below
            // disables it again only for state 7.
            int checkIconId = info.isChecked ? R.drawable.icon_p_check : R.drawable.icon_p_uncheck;

            ((DownloadItemHolder) holder).statusView.setEnabled(true);

            // Every state other than 8 shows the progress bar; in select mode the checkbox takes
            // the place of the action button.
            if (info.getTransferState() != 8) {
                ((DownloadItemHolder) holder).progressBar.setVisibility(View.VISIBLE);
                if (selectMode) {
                    ((DownloadItemHolder) holder).actionView.setVisibility(View.GONE);
                    ((DownloadItemHolder) holder).checkBox.setVisibility(View.VISIBLE);
                    ((DownloadItemHolder) holder).checkBox.setImageResource(checkIconId);
                } else {
                    ((DownloadItemHolder) holder).actionView.setVisibility(View.VISIBLE);
                    ((DownloadItemHolder) holder).checkBox.setVisibility(View.GONE);
                }
                ((DownloadItemHolder) holder).statusView.setVisibility(View.VISIBLE);

                // A truncated percentage capped at 100, so 512 of 2048 bytes gives 25. With size 0
                // the float division gives infinity, which the cap turns into 100. When progress
                // is also 0 it gives NaN, which casts to 0.
                int progress = (int) ((info.getProgress() / (float) info.getSize()) * 100);
                progress = Math.min(progress, 100);

                ((DownloadItemHolder) holder).sizeView.setText(FileUtils.formatFileSize(info.size) + "(" + progress + "%)");
                ((DownloadItemHolder) holder).progressBar.setProgress(progress);

                // States 1 and 2 show live speed with the pause icon. States 3, 4, 5 and 10 keep
                // the pause icon with a waiting-for-network, waiting-for-Wi-Fi, queued or
                // converting label. State 6 shows the play icon with a paused label.
                switch (info.getTransferState()) {
                    case 1:
                    case 2:
                        ((DownloadItemHolder) holder).actionView.setImageResource(R.drawable.icon_p_pause);
                        ((DownloadItemHolder) holder).statusView.setText(FileUtils.formatTransferSpeed(info.getSpeed()));
                        break;
                    case 6:
                        ((DownloadItemHolder) holder).actionView.setImageResource(R.drawable.icon_p_play);
                        ((DownloadItemHolder) holder).statusView.setText("已暂停");
                        break;
                    case 3:
                        ((DownloadItemHolder) holder).actionView.setImageResource(R.drawable.icon_p_pause);
                        ((DownloadItemHolder) holder).statusView.setText("等待网络...");
                        break;
                    case 4:
                        ((DownloadItemHolder) holder).actionView.setImageResource(R.drawable.icon_p_pause);
                        ((DownloadItemHolder) holder).statusView.setText("等待Wi-Fi...");
                        break;
                    case 5:
                        ((DownloadItemHolder) holder).statusView.setText("等待下载...");
                        ((DownloadItemHolder) holder).actionView.setImageResource(R.drawable.icon_p_pause);
                        break;
                    case 10:
                        ((DownloadItemHolder) holder).actionView.setImageResource(R.drawable.icon_p_pause);
                        ((DownloadItemHolder) holder).statusView.setText("文件转换中...");
                        break;
                    // Cloud documents and spreadsheets get a fixed not-supported text. Other types
                    // get the message TransferException builds from the error code and text. The
                    // status is then disabled and the play icon offered.
                    case 7:
                        if (FileTypeSets.isCloudDocumentType(info.fileType) || FileTypeSets.isCloudSpreadsheet(info.fileType)) {
                            ((DownloadItemHolder) holder).statusView.setText("不支持下载该类型文件");
                        } else {
                            ((DownloadItemHolder) holder).statusView.setText(TransferException.getErrMsg(info.getErrorCode(), info.getErrMsg()));
                        }
                        ((DownloadItemHolder) holder).statusView.setEnabled(false);
                        ((DownloadItemHolder) holder).actionView.setImageResource(R.drawable.icon_p_play);
                        break;
                }
            } else {
                // State 8 rows show the modify date and size with no progress or action controls,
                // and they always show the checkbox whatever selectMode is. A missing mime type is
                // filled from the name's extension and stored on the item itself.
                if (TextUtils.isEmpty(info.getMimeType())) {
                    String extension = FileUtils.getExtension(info.getName());
                    info.setMimeType(extension);
                }

                ((DownloadItemHolder) holder).actionView.setVisibility(View.GONE);
                ((DownloadItemHolder) holder).statusView.setVisibility(View.GONE);
                ((DownloadItemHolder) holder).progressBar.setVisibility(View.GONE);
                ((DownloadItemHolder) holder).checkBox.setVisibility(View.VISIBLE);
                ((DownloadItemHolder) holder).checkBox.setImageResource(checkIconId);
                ((DownloadItemHolder) holder).sizeView.setText(TimeFormatter.formatDate(info.getModifyTime()) + "  " + FileUtils.formatFileSize(info.size));
            }

            ((DownloadItemHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The position is read when the click happens, not captured at bind, so it
                        // stays right after rows are inserted or removed.
                        itemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });

            ((DownloadItemHolder) holder).itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // The long press is consumed only when a listener is set; returning false
                    // otherwise leaves the view its normal handling.
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onItemLongClick(holder.getAdapterPosition());
                        return true;
                    }
                    return false;
                }
            });

            ((DownloadItemHolder) holder).checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkListener != null) {
                        checkListener.onIndexSelected(holder.getAdapterPosition());
                    }
                }
            });

            ((DownloadItemHolder) holder).actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonClickListener != null) {
                        buttonClickListener.onPageSelected(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // Group header: state 1 shows a pause-all label, state 2 a resume-all label, and any
            // other value hides the button.
            GroupHolder groupHolder = (GroupHolder) holder;
            final DownloadInfo info = (DownloadInfo) obj;
            groupHolder.titleView.setText(info.getName());
            if (info.getGroupButtonState() == 1) {
                groupHolder.groupActionView.setVisibility(View.VISIBLE);
                groupHolder.groupActionView.setText("全部暂停");
            } else if (info.getGroupButtonState() == 2) {
                groupHolder.groupActionView.setVisibility(View.VISIBLE);
                groupHolder.groupActionView.setText("全部继续");
            } else {
                groupHolder.groupActionView.setVisibility(View.GONE);
            }

            groupHolder.groupActionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupButtonListener != null) {
                        // Passes on the state captured at bind, so the listener learns which bulk
                        // action the header offered.
                        groupButtonListener.onTabIndexChanged(info.groupButtonState);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position, @NonNull List payloads) {
        // Any non-empty payload, such as the "tag" sent by refreshItemProgress, takes the partial
        // path; an empty list falls back to the full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        final DownloadInfo info = (DownloadInfo) items.get(position);
        int progress = (int) ((info.getProgress() / (float) info.getSize()) * 100);
        progress = Math.min(progress, 100);

        // Only file rows are updated: size text, bar and speed are refreshed and the action icon
        // is set to pause, as for states 1 and 2. Name, thumbnail and listeners stay as they were.
        if (holder instanceof DownloadItemHolder) {
            ((DownloadItemHolder) holder).sizeView.setText(FileUtils.formatFileSize(info.size) + "(" + progress + "%)");
            ((DownloadItemHolder) holder).progressBar.setProgress(progress);
            ((DownloadItemHolder) holder).actionView.setImageResource(R.drawable.icon_p_pause);
            ((DownloadItemHolder) holder).statusView.setText(FileUtils.formatTransferSpeed(info.getSpeed()));
        }
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new DownloadItemHolder(inflater.inflate(R.layout.download_item_layout, parent, false));
        } else {
            return new GroupHolder(inflater.inflate(R.layout.download_item_group, parent, false));
        }
    }

    public void setOnItemCheckListener(IndexSelectListener checkListener) {
        this.checkListener = checkListener;
    }

    public void setOnGroupButtonListener(TabIndexListener groupButtonListener) {
        this.groupButtonListener = groupButtonListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setOnButtonClickListener(PageSelectListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
    }

    /**
     * Replaces all items and the select-mode flag together, then rebinds every row, since
     * selectMode changes each row's controls.
     */
    public void setData(List arrayList, boolean selectMode) {
        items.clear();
        items.addAll(arrayList);
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public void refreshItemProgress(int position) {
        // Passing a payload makes RecyclerView call the three-argument onBindViewHolder instead of
        // a full rebind.
        notifyItemChanged(position, "tag");
    }

    /**
     * Caches the file row's views once per holder, looked up by id in download_item_layout.
     */
    static class DownloadItemHolder extends BaseHolder {
        public EllipsisTextView nameView;
        public TextView sizeView;
        public ImageView icon;
        public ImageView playIcon;
        public TextView statusView;
        public ProgressBar progressBar;
        public ImageView checkBox;
        public ImageView actionView;

        public DownloadItemHolder(View itemView) {
            super(itemView);

            this.icon = itemView.findViewById(R.id.iv_icon);
            this.playIcon = itemView.findViewById(R.id.iv_play);
            this.nameView = itemView.findViewById(R.id.tv_file_name);
            this.sizeView = itemView.findViewById(R.id.tv_download_size);
            this.statusView = itemView.findViewById(R.id.tv_download_status);
            this.checkBox = itemView.findViewById(R.id.iv_select);
            this.actionView = itemView.findViewById(R.id.iv_action);
            this.progressBar = itemView.findViewById(R.id.pb_progress);
        }
    }

    static class GroupHolder extends BaseHolder {
        public TextView titleView;
        public TextView groupActionView;

        public GroupHolder(View itemView) {
            super(itemView);

            this.titleView = itemView.findViewById(R.id.tv_title);
            this.groupActionView = itemView.findViewById(R.id.tv_group_action);
        }
    }

    /**
     * Common supertype so the adapter can be typed over both holder kinds.
     */
    abstract static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
