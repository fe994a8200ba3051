/*
 * Shows a list of FileShare records in a RecyclerView, with an optional trailing footer row. Each
 * item's getItemType decides its view type: type 6660 gets the load-more layout bound to a
 * TitleViewHolder, and any other type gets the file row bound to a FileViewHolder. setData
 * replaces the list, appends the footer and refreshes, and setLastItemName later rewrites the
 * footer's text. Row and checkbox taps report the holder's current adapter position to listeners
 * that the owning screen sets.
 */
package com.alranix.drivepro.pages.fileShareAndSquare.listPage.squareList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.IndexSelectListener;
import app.filetype.FileIcons;
import listener.GoodsClickListener;
import app.util.TimeFormatter;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.FileShare;

import java.util.ArrayList;
import java.util.List;

public class SquareFileAdapter extends RecyclerView.Adapter<SquareFileAdapter.BaseViewHolder> {

    /**
     * Holds FileShare objects, since every read casts to FileShare. After setData, its last
     * element is the footer row whenever any data was given.
     */
    private List items;
    /**
     * Chooses the footer text in addFooter and is set by setData.
     */
    private boolean hasMore = false;
    private LayoutInflater inflater;
    private Context context;
    private GoodsClickListener itemClickListener;
    private IndexSelectListener checkListener;

    /**
     * Copies the given elements into a new list, so later changes to the caller's list don't
     * affect the adapter. No footer is added here; only setData adds one.
     */
    public SquareFileAdapter(Context context, List items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        if (items != null) {
            this.items.addAll(items);
        }
        hasMore = false;
    }

    /**
     * An empty list gets no footer, so an empty result shows zero rows. When hasMore is true the
     * footer text is bottom_no_more, otherwise it is pull_up_load_more.
     */
    private void addFooter() {
        if (items.size() > 0) {
            items.add(new FileShare(context.getString(hasMore ? R.string.bottom_no_more : R.string.pull_up_load_more)));
        }
    }

    /**
     * A position at or beyond the list size returns null instead of throwing.
     */
    public FileShare getItem(int position) {
        if (items != null && items.size() > position) {
            return (FileShare) items.get(position);
        }
        return null;
    }

    /**
     * Maps status to a label. Status 0 shows the formatted expire time, or the permanent label
     * when the expire time is -1. Status 2 and status 4 give fixed expired and banned labels. Any
     * other status, for example 1, falls back to the permanent label, and null gives an empty
     * string.
     */
    public String getStatusText(FileShare shareInfo) {
        if (shareInfo == null) {
            return "";
        }
        switch (shareInfo.getStatus()) {
            case 0:
                if (shareInfo.getExpireTime() == -1) {
                    return "永久";
                }
                return TimeFormatter.formatFullDateTime(shareInfo.getExpireTime());
            case 2:
                return "已过期";
            case 4:
                return "被封禁";
            default:
                return "永久";
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseViewHolder holder, int position) {
        // getItemViewType chose the holder type from this same item, so the instanceof check below
        // matches the item's kind.
        final FileShare fileInfo = (FileShare) items.get(position);
        if (holder instanceof FileViewHolder) {
            FileViewHolder viewHolder = (FileViewHolder) holder;
            viewHolder.iconView.setImageResource(FileIcons.iconForTypeName(fileInfo.getFileType()));
            // The displayed name is name followed directly by ext, with nothing between them.
            viewHolder.nameView.setText(fileInfo.getName() + fileInfo.getExt());
            viewHolder.timeView.setText(TimeFormatter.formatRelativeDay(fileInfo.getAddTime()));
            // The status label is inserted as the argument of the vip_expire_at format string.
            viewHolder.statusView.setText(context.getString(R.string.vip_expire_at, getStatusText(fileInfo)));
            viewHolder.checkView.setSelected(fileInfo.isChecked());
            viewHolder.checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkListener != null) {
                        // Reads the position at tap time rather than the bound position, so it
                        // stays correct after the list shifts. It can be -1 while the row is being
                        // removed, and the receiver must handle that.
                        checkListener.onIndexSelected(holder.getAdapterPosition());
                    }
                }
            });
        } else {
            TitleViewHolder titleHolder = (TitleViewHolder) holder;
            titleHolder.titleView.setText(fileInfo.getName());
        }
        // This listener is set for both row kinds, so footer taps also reach itemClickListener;
        // the list page filters them out by item type.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onGoodsClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Whatever getItemType returns is passed to onCreateViewHolder, where only 6660 selects
        // the load-more layout.
        FileShare fileInfo = (FileShare) items.get(position);
        return fileInfo.getItemType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 6660 is the item type of the footer row
        if (viewType == 6660) {
            return new TitleViewHolder(inflater.inflate(R.layout.item_type_load_more, parent, false));
        }
        return new FileViewHolder(inflater.inflate(R.layout.file_share_page_item, parent, false));
    }

    public void setCheckListener(IndexSelectListener listener) {
        this.checkListener = listener;
    }

    public void setItemClickListener(GoodsClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces the contents, stores hasMore for the footer text and then appends the footer.
     * Because the footer is added after the data, it ends the list.
     */
    public void setData(List data, boolean hasMore) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        this.hasMore = hasMore;
        addFooter();
        notifyDataSetChanged();
    }

    /**
     * Returns false only for a null name or an empty list. The last item is renamed only when its
     * type is 6660; otherwise nothing changes, but the adapter still refreshes and the method
     * returns true.
     */
    public boolean setLastItemName(String name) {
        if (name == null || items.size() <= 0) {
            return false;
        }
        FileShare lastShare = (FileShare) items.get(items.size() - 1);
        if (lastShare.getItemType() == 6660) {
            lastShare.name = name;
        }
        notifyDataSetChanged();
        return true;
    }

    static class FileViewHolder extends BaseViewHolder {
        private ImageView iconView;
        private TextView nameView;
        private TextView timeView;
        private TextView statusView;
        private ImageView checkView;

        public FileViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_icon);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
            statusView = itemView.findViewById(R.id.tv_status);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }

    static class TitleViewHolder extends BaseViewHolder {

        private TextView titleView;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            // The load-more layout's text view is also looked up by tv_time.
            titleView = itemView.findViewById(R.id.tv_time);
        }
    }

    static abstract class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }

    }
}
