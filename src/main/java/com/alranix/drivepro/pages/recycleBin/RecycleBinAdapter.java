/*
 * Renders recycle-bin entries in two row layouts. Entries whose itemType is 100 get the group row,
 * which shows only a date, and all others get the file row with name, size, deleter name, icon and
 * a selection marker. The adapter owns a copy of the list, which updateItems replaces wholesale. A
 * selectionMode flag drives both marker visibility and whether row clicks reach the listener, and
 * changing either rebinds every row.
 */
package com.alranix.drivepro.pages.recycleBin;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.RecycleData;

import java.util.ArrayList;
import java.util.List;

import app.env.FileUtils;

import listener.OnItemClickListener;

public class RecycleBinAdapter extends RecyclerView.Adapter<RecycleBinAdapter.BaseViewHolder> {
    /**
     * Raw list, cast to RecycleData on each read; any other element type throws
     * ClassCastException.
     */
    private List items;
    private LayoutInflater inflater;
    private boolean selectionMode;
    private OnItemClickListener mListener;

    public RecycleBinAdapter(Context context, List items) {
        this.inflater = LayoutInflater.from(context);
        // Copied so that updateItems can clear and refill it without touching the caller's list.
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.selectionMode = true;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        RecycleData item = (RecycleData) items.get(position);
        if (holder instanceof FolderViewHolder) {
            ((FolderViewHolder) holder).dateText.setText(item.date);
        } else if (holder instanceof FileViewHolder) {
            FileViewHolder fileHolder = (FileViewHolder) holder;
            if (selectionMode) {
                fileHolder.checkBox.setVisibility(View.VISIBLE);
                fileHolder.checkBox.setSelected(item.isChecked);
            } else {
                fileHolder.checkBox.setVisibility(View.GONE);
                // Reset so that a recycled holder leaves selection mode unselected.
                fileHolder.checkBox.setSelected(false);
            }
            fileHolder.nameText.setText(item.name);
            fileHolder.sizeText.setText(FileUtils.formatFileSize(item.size)+"  "+item.deleteUserName);
            fileHolder.iconView.setImageResource(item.iconDefault);
        }
        // A fresh listener on each bind captures the bound position; clicks are dropped outside
        // selection mode or before a listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode && mListener != null) {
                    mListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every viewType other than 100 falls back to the file row.
        if (viewType == 100) {
            return new FolderViewHolder(inflater.inflate(R.layout.recycle_bin_item_group_layout, parent, false));
        }
        return new FileViewHolder(inflater.inflate(R.layout.recycle_bin_item_layout, parent, false));
    }

    void setItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public void updateItems(List itemList) {
        // itemList must be non-null, because the old rows are cleared before it is read.
        items.clear();
        items.addAll(itemList);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        RecycleData item = (RecycleData) items.get(position);
        return item.itemType;
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FolderViewHolder extends BaseViewHolder {
        TextView dateText;

        FolderViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.textSubtitle);
        }
    }

    static class FileViewHolder extends BaseViewHolder {
        TextView nameText, sizeText;
        ImageView iconView;
        ImageView checkBox;

        FileViewHolder(View view) {
            super(view);
            // The name goes into textSubtitle, the size line into text_title, and the selection
            // marker is the thumbView image.
            nameText = view.findViewById(R.id.textSubtitle);
            sizeText = view.findViewById(R.id.text_title);
            iconView = view.findViewById(R.id.iv_icon);
            checkBox = view.findViewById(R.id.thumbView);
        }
    }
}
