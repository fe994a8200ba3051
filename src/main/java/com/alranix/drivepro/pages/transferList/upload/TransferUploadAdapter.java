/*
 * Drives a RecyclerView list of upload entries that mixes group header rows and file rows, picking
 * the row layout from each entry's item type. File rows show an icon or media thumbnail, the name,
 * size, progress and a status label and icon derived from the transfer state. Header rows show a
 * title and an optional group button. Callers replace the whole list and select mode through
 * setData, and call refreshItemProgress to redraw only the progress parts of one row through the
 * payload bind. Taps, long presses and icon clicks go to whichever listeners are set, and do
 * nothing when a listener is null.
 */
package com.alranix.drivepro.pages.transferList.upload;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.IndexSelectListener;
import app.callbacks.TabIndexListener;
import app.callbacks.ItemLongClickListener;
import app.callbacks.PageSelectListener;

import com.prirevio.library.widget.EllipsisTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.utils.transfer.exception.TransferException;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import app.menu.OnMenuClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.env.FileUtils;

import listener.OnItemClickListener;

import app.util.TimeFormatter;

import app.bootstrap.ImageLoader;

import app.filetype.FileIcons;
import app.filetype.FileTypes;

public class TransferUploadAdapter extends RecyclerView.Adapter<TransferUploadAdapter.BaseViewHolder> {

    private Context context;
    /**
     * Set only through setData. It decides whether unfinished file rows show the check icon
     * instead of the state icon.
     */
    private boolean selectMode;
    /**
     * Raw list owned by the adapter. Every element is cast to UploadInfo when read, so any other
     * element type fails with a ClassCastException at bind time.
     */
    private List uploadList;
    private LayoutInflater inflater;

    private IndexSelectListener checkClickListener;
    private ItemLongClickListener itemLongClickListener;
    private PageSelectListener stateClickListener;
    private OnItemClickListener itemClickListener;
    private OnMenuClickListener menuClickListener;
    private TabIndexListener groupButtonClickListener;

    /**
     * Copies the given entries into a new list, so later changes to the caller's list do not reach
     * the adapter until setData. A null list throws from addAll.
     */
    public TransferUploadAdapter(Context context, List datas) {
        this.context = context;
        uploadList = new ArrayList();
        uploadList.addAll(datas);
        inflater = LayoutInflater.from(context);
    }

    /**
     * Bounds-checked lookup that returns null for a negative or too-large position. This also
     * covers the -1 that getAdapterPosition can report to the click listeners.
     */
    public UploadInfo getItem(int position) {
        if (position >= 0 && uploadList != null && uploadList.size() > position) {
            return (UploadInfo) uploadList.get(position);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return uploadList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 0 selects the file layout in onCreateViewHolder and any other value selects a
        // group header. Unlike getItem, there is no bounds check here.
        return ((UploadInfo) uploadList.get(position)).getItemType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        UploadInfo info = (UploadInfo) uploadList.get(position);
        if (holder instanceof FileViewHolder) {
            // Normalises a missing suffix on the entry itself, so the toLowerCase calls below
            // cannot hit null and later binds of the same entry see an empty suffix.
            if (info.suffix == null) {
                info.suffix = "";
            }
            FileViewHolder fileHolder = (FileViewHolder) holder;
            fileHolder.nameText.setTexts(info.name);
            // The extension icon is drawn as the image when there is no file model, and as the
            // placeholder while a thumbnail loads.
            int res = FileIcons.iconForExtension(info.suffix.toLowerCase());
            Object model = null;
            // Video and image files are loaded from their local path so the loader can draw a
            // thumbnail. Only videos show the type marker, and any other type gets the plain icon.
            if (FileTypes.isVideoExtension(info.suffix.toLowerCase())) {
                fileHolder.typeMarker.setVisibility(View.VISIBLE);
                model = new File(info.path);
            } else if (FileTypes.isImageExtension(info.suffix.toLowerCase())) {
                fileHolder.typeMarker.setVisibility(View.GONE);
                model = new File(info.path);
            } else {
                fileHolder.typeMarker.setVisibility(View.GONE);
            }
            //noinspection unchecked
            ImageLoader.with(context)
                    .load(model == null ? res : model)
                    .placeholder(res)
                    .into(fileHolder.icon);

            int checkRes = info.isChecked ? R.drawable.transfer_check_on : R.drawable.transfer_check_off;
            // The status text is re-enabled on every bind because state 7 disables it and holders
            // are recycled between rows.
            fileHolder.statusText.setEnabled(true);
            // state 8: transfer finished
            if (info.getTransferState() == 8) {
                // A finished row hides its progress and state views and always shows the check
                // icon, whatever selectMode is. Its size text shows the modification date followed
                // by the size.
                fileHolder.stateIcon.setVisibility(View.GONE);
                fileHolder.statusText.setVisibility(View.GONE);
                fileHolder.progressBar.setVisibility(View.GONE);
                fileHolder.checkIcon.setVisibility(View.VISIBLE);
                fileHolder.checkIcon.setImageResource(checkRes);
                fileHolder.sizeText.setText(
                        TimeFormatter.formatDate(info.getModifyTime()) +
                                "  " + FileUtils.formatFileSize(info.size));
            } else {
                fileHolder.progressBar.setVisibility(View.VISIBLE);
                // For unfinished rows, select mode swaps the state icon for the check icon so the
                // row can be ticked.
                if (selectMode) {
                    fileHolder.stateIcon.setVisibility(View.GONE);
                    fileHolder.checkIcon.setVisibility(View.VISIBLE);
                    fileHolder.checkIcon.setImageResource(checkRes);
                } else {
                    fileHolder.stateIcon.setVisibility(View.VISIBLE);
                    fileHolder.checkIcon.setVisibility(View.GONE);
                }
                fileHolder.statusText.setVisibility(View.VISIBLE);
                // The percentage is truncated from total progress over total size: 512 of 2048
                // gives 0.25*100 = 25. With float division, a size of 0 gives NaN or Infinity,
                // which cast to 0 or Integer.MAX_VALUE. The min on the next line caps the latter
                // at 100, as it does any progress above the size.
                int totalProgress = (int) ((float) info.getTotalProgress() / (float) info.getTotalSize() * 100);
                totalProgress = Math.min(totalProgress, 100);
                fileHolder.sizeText.setText(FileUtils.formatFileSize(info.size) + "(" + totalProgress + "%)");
                fileHolder.progressBar.setProgress(totalProgress);
                // States 1 to 5 use the paused drawable and states 6 and 7 the failed drawable.
                // State 2 shows the current speed, and state 7 shows an error message with the
                // status text disabled. Any other value leaves the label and icon from whatever
                // this recycled holder showed last.
                switch (info.getTransferState()) {
                    case 1:
                        fileHolder.statusText.setText("文件读取中...");
                        fileHolder.stateIcon.setImageResource(R.drawable.transfer_state_paused);
                        break;
                    case 2:
                        fileHolder.statusText.setText(FileUtils.formatTransferSpeed(info.getSpeed()));
                        fileHolder.stateIcon.setImageResource(R.drawable.transfer_state_paused);
                        break;
                    case 3:
                        fileHolder.statusText.setText("等待网络...");
                        fileHolder.stateIcon.setImageResource(R.drawable.transfer_state_paused);
                        break;
                    case 4:
                        fileHolder.statusText.setText("等待Wi-Fi...");
                        fileHolder.stateIcon.setImageResource(R.drawable.transfer_state_paused);
                        break;
                    case 5:
                        fileHolder.statusText.setText("等待上传...");
                        fileHolder.stateIcon.setImageResource(R.drawable.transfer_state_paused);
                        break;
                    case 6:
                        fileHolder.statusText.setText("已暂停");
                        fileHolder.stateIcon.setImageResource(R.drawable.transfer_state_failed);
                        break;
                    case 7:
                        // The message is built by TransferException from the entry's error code
                        // together with its stored message.
                        String errMsg = TransferException.getErrMsg(info.getErrorCode(), info.getErrMsg());
                        fileHolder.statusText.setText(errMsg);
                        if (info.getErrorCode() != 15) {
                            info.getErrorCode();
                        }
                        fileHolder.statusText.setEnabled(false);
                        fileHolder.stateIcon.setImageResource(R.drawable.transfer_state_failed);
                        break;
                }
            }
            // Listeners are re-created on every bind and read holder.getAdapterPosition() at click
            // time. They therefore report the row's current position, not the position it was
            // bound at.
            fileHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.getAdapterPosition());
                    }
                }
            });
            fileHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemLongClickListener != null) {
                        itemLongClickListener.onIndexSelected(holder.getAdapterPosition());
                        return true;
                    }
                    // With no long-click listener the long press stays unconsumed, so the normal
                    // click listener also fires when the finger lifts.
                    return false;
                }
            });

            // A tap on the check icon goes to its own listener, apart from the row click, so
            // ticking a row does not also open it.
            fileHolder.checkIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkClickListener != null) {
                        checkClickListener.onIndexSelected(holder.getAdapterPosition());
                    }
                }
            });
            fileHolder.stateIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stateClickListener != null) {
                        stateClickListener.onPageSelected(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            // Any holder that is not a FileViewHolder is treated as a group header, matching
            // onCreateViewHolder's choice for non-zero view types.
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.groupTitle.setText(info.getName());
            // Button state 1 and state 2 show the button with different labels. Any other value
            // hides it.
            if (info.getGroupButtonState() == 1) {
                groupHolder.groupButton.setVisibility(View.VISIBLE);
                groupHolder.groupButton.setText("全部暂停");
            } else if (info.getGroupButtonState() == 2) {
                groupHolder.groupButton.setVisibility(View.VISIBLE);
                groupHolder.groupButton.setText("全部继续");
            } else {
                groupHolder.groupButton.setVisibility(View.GONE);
            }
            // Reports the groupButtonState of the entry bound here, read when tapped, so the
            // listener can tell which of the two labels was showing.
            groupHolder.groupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (groupButtonClickListener != null) {
                        groupButtonClickListener.onTabIndexChanged(info.groupButtonState);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position, List payloads) {
        // Empty payloads mean a full bind. Any payload, such as the one from refreshItemProgress,
        // updates only the size text, progress bar and speed label. This path uses getProgress and
        // getSize rather than the totals used in the full bind, shows speed whatever the state,
        // and leaves group holders untouched.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        } else {
            UploadInfo info = (UploadInfo) uploadList.get(position);
            int totalProgress = (int) ((float) info.getProgress() / (float) info.getSize() * 100);
            totalProgress = Math.min(totalProgress, 100);
            if (holder instanceof FileViewHolder) {
                FileViewHolder myHolder = (FileViewHolder) holder;
                myHolder.sizeText.setText(FileUtils.formatFileSize(info.size) + "(" + totalProgress + "%)");
                myHolder.progressBar.setProgress(totalProgress);
                myHolder.statusText.setText(FileUtils.formatTransferSpeed(info.getSpeed()));
            }
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Only view type 0 inflates the file row layout. Every other type, such as a header's,
        // inflates the group layout.
        if (viewType == 0) {
            View itemView = inflater.inflate(R.layout.transfer_item_layout, parent, false);
            holder = new FileViewHolder(itemView);
        } else {
            View itemView = inflater.inflate(R.layout.transfer_item_group_layout, parent, false);
            holder = new GroupViewHolder(itemView);
        }
        return holder;
    }

    public void setCheckClickListener(IndexSelectListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    public void setMenuClickListener(OnMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }

    public void setGroupButtonClickListener(TabIndexListener groupButtonClickListener) {
        this.groupButtonClickListener = groupButtonClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setItemLongClickListener(ItemLongClickListener itemLongClickListener) {
        this.itemLongClickListener = itemLongClickListener;
    }

    public void setStateClickListener(PageSelectListener stateClickListener) {
        this.stateClickListener = stateClickListener;
    }

    /**
     * Replaces the contents of the same list object in place and sets selectMode.
     * notifyDataSetChanged then rebinds every row, which is how a change of select mode reaches
     * rows already on screen.
     */
    public void setData(List datas, boolean selectMode) {
        uploadList.clear();
        uploadList.addAll(datas);
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    /**
     * The non-null payload sends the rebind through the three-argument onBindViewHolder, which
     * skips reloading the icon and re-creating listeners. The payload's value is never inspected
     * there.
     */
    public void refreshItemProgress(int position) {
        notifyItemChanged(position, "tag");
    }

    /**
     * A common base type lets the adapter be typed over both the file and the group holder.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FileViewHolder extends BaseViewHolder {

        public ImageView icon;
        public ImageView typeMarker;
        public EllipsisTextView nameText;
        public TextView sizeText;
        public TextView statusText;
        public ImageView stateIcon;
        public ImageView checkIcon;
        public ProgressBar progressBar;

        /**
         * Looks up each child view once when the holder is created, so binds reuse the references
         * instead of searching the row again.
         */
        public FileViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            typeMarker = itemView.findViewById(R.id.iv_type_marker);
            nameText = itemView.findViewById(R.id.tv_name);
            sizeText = itemView.findViewById(R.id.tv_size);
            statusText = itemView.findViewById(R.id.tv_upload_state);
            checkIcon = itemView.findViewById(R.id.cb_check);
            stateIcon = itemView.findViewById(R.id.iv_upload_state);
            progressBar = itemView.findViewById(R.id.pg_upload);
        }
    }

    static class GroupViewHolder extends BaseViewHolder {

        public TextView groupTitle, groupButton;

        /**
         * Holds the title and button views of a group header row, looked up once from the inflated
         * group layout.
         */
        public GroupViewHolder(View itemView) {
            super(itemView);
            groupTitle = itemView.findViewById(R.id.group_title);
            groupButton = itemView.findViewById(R.id.tv_group_button);
        }
    }

}
