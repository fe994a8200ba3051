/*
 * Backs a RecyclerView list of FileShare rows. Ordinary rows show an icon, the full name, the
 * relative add day, an expiry label and a check mark, and an optional last row serves as a
 * load-more footer. The adapter owns a private copy of the rows: updateFiles replaces that copy
 * and appends the footer, and setFooterText later relabels the footer in place. Taps are not acted
 * on here but forwarded by adapter position to the check and item listeners set from outside.
 */
package com.alranix.drivepro.pages.fileShareAndSquare.listPage.shareLits;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.IndexSelectListener;

import app.filetype.FileIcons;
import app.util.TimeFormatter;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.FileShare;

import java.util.ArrayList;
import java.util.List;

import listener.GoodsClickListener;

public class SharedFileAdapter extends RecyclerView.Adapter<SharedFileAdapter.BaseHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * A private ArrayList filled by copying, so appending the footer never touches the caller's
     * list; rows are cast to FileShare wherever they are read.
     */
    private List files;
    /**
     * Picks the footer label in addFooter: true gives the no-more text, false gives the
     * pull-up-to-load text.
     */
    private boolean showEndHint = false;
    private IndexSelectListener checkListener;
    private GoodsClickListener itemClickListener;

    /**
     * Starts with a copy of the given rows and no footer; a null list gives an empty adapter.
     */
    public SharedFileAdapter(Context context, List files) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.files = new ArrayList<>();
        if (files != null) this.files.addAll(files);
        showEndHint = false;
    }

    /**
     * Appends the footer only when there is at least one real row, so an empty result shows
     * nothing rather than a lone footer.
     */
    private void addFooter() {
        if (files.size() > 0)
            files.add(new FileShare(context.getString(showEndHint ? R.string.bottom_no_more : R.string.pull_up_load_more)));
    }

    /**
     * Returns null for positions at or beyond the end instead of throwing; a negative position
     * still reaches List.get.
     */
    public FileShare getFileShare(int position) {
        if (files != null && files.size() > position) return (FileShare) files.get(position);
        return null;
    }

    /**
     * Maps share status to expiry text: 2 gives expired and 4 gives banned. For 0 the text is
     * permanent when the expire time is -1 and the formatted date otherwise, and any other status
     * gives permanent. A null share gives an empty string.
     */
    public String getExpireText(FileShare detail) {
        if (detail == null) return "";
        switch (detail.getStatus()) {
            case 2:
                return "已过期";
            case 4:
                return "被封禁";
            case 0:
                if (detail.getExpireTime() == -1) {
                    return "永久";
                }
                return TimeFormatter.formatFullDateTime(detail.getExpireTime());
            default:
                return "永久";
        }
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Footer rows carry their label in the name field, so both holder kinds read from the same
        // FileShare.
        FileShare shareInfo = (FileShare) files.get(position);
        if (holder instanceof ItemHolder) {
            ((ItemHolder) holder).iconView.setImageResource(FileIcons.iconForTypeName(shareInfo.getFileType()));
            ((ItemHolder) holder).nameView.setText(shareInfo.getName() + shareInfo.getExt());
            ((ItemHolder) holder).timeView.setText(TimeFormatter.formatRelativeDay(shareInfo.getAddTime()));
            ((ItemHolder) holder).expireView.setText(context.getString(R.string.vip_expire_at, getExpireText(shareInfo)));
            ((ItemHolder) holder).checkView.setSelected(shareInfo.isChecked());
            ((ItemHolder) holder).checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so a
                    // row that moved since binding reports its current index, which may be -1
                    // while the row is being removed.
                    if (checkListener != null)
                        checkListener.onIndexSelected(holder.getAdapterPosition());
                }
            });
        } else {
            ((FooterHolder) holder).nameView.setText(shareInfo.getName());
        }
        // Set for both row kinds, so footer taps also reach the item listener, and the receiver
        // must filter them out.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null)
                    itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the row's own item type, which onCreateViewHolder compares with the
        // footer constant.
        return ((FileShare) files.get(position)).getItemType();
    }

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 6660 is the item type of the footer row
        if (viewType == 6660)
            return new FooterHolder(inflater.inflate(R.layout.item_type_load_more, parent, false));
        return new ItemHolder(inflater.inflate(R.layout.file_share_page_item, parent, false));
    }

    public void setOnCheckListener(IndexSelectListener listener) {
        this.checkListener = listener;
    }

    public void setOnItemClickListener(GoodsClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Replaces all rows, appends a footer labelled according to isChoosing, then redraws the whole
     * list.
     */
    public void updateFiles(List files, boolean isChoosing) {
        this.files.clear();
        if (files != null) this.files.addAll(files);
        showEndHint = isChoosing;
        addFooter();
        notifyDataSetChanged();
    }

    /**
     * Relabels the last row only if it has the footer type, yet refreshes and returns true for any
     * non-empty list with non-null text; false means nothing was done.
     */
    public boolean setFooterText(String text) {
        if (text != null && files.size() > 0) {
            FileShare lastFile = (FileShare) files.get(files.size() - 1);
            if (lastFile.getItemType() == 6660) lastFile.name = text;
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Holds the views of an ordinary row, looked up once per inflated view.
     */
    static class ItemHolder extends BaseHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView timeView;
        private TextView expireView;
        private ImageView checkView;

        public ItemHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_desc);
            expireView = itemView.findViewById(R.id.tv_expire);
            checkView = itemView.findViewById(R.id.iv_choose);
        }
    }

    /**
     * The footer layout reuses the tv_desc id for its single label.
     */
    static class FooterHolder extends BaseHolder {
        private TextView nameView;
        public FooterHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_desc);
        }
    }

    abstract static class BaseHolder extends RecyclerView.ViewHolder {
        public BaseHolder(View itemView) {
            super(itemView);
        }
    }
}
