/*
 * Shows BKFile entries as rows of one layout in a RecyclerView and forwards row taps, as adapter
 * positions, to an optional OnItemClickListener. The adapter keeps its own copy of the list, which
 * setItems replaces wholesale. Folders and files share the row layout and differ only in what the
 * check slot shows and whether the uploaded tag appears.
 */
package com.prirevio.filepicker.activity.localExplorer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.filetype.FileIcons;

import com.prirevio.filepicker.R;
import com.prirevio.filepicker.bean.BKFile;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class LocalExplorerAdapter extends RecyclerView.Adapter<LocalExplorerAdapter.LocalFileViewHolder> {

    private LayoutInflater inflater;
    /**
     * Private copy, so changes to the caller's list show only after setItems.
     */
    private List<BKFile> items;
    private OnItemClickListener itemClickListener;

    public LocalExplorerAdapter(Context context, List<BKFile> items) {
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    /**
     * The position is read at click time, so it tracks the row's current place in the list.
     * Nothing happens when no listener is set.
     */
    private void onItemClicked(LocalFileViewHolder holder, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    static class LocalFileViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;
        ImageView checkedIcon, uploadedTag;

        LocalFileViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            uploadedTag = itemView.findViewById(R.id.iv_uploaded_tag);
            checkedIcon = itemView.findViewById(R.id.tv_is_checked);
        }
    }

    @NonNull
    @Override
    public LocalFileViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LocalFileViewHolder(
                inflater.inflate(R.layout.fp_file_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LocalFileViewHolder holder, int position) {
        BKFile item = items.get(position);
        holder.icon.setImageResource(FileIcons.iconForExtension(item.getMimeType()));
        holder.name.setText(item.getName());
        // Made visible on every bind because every row uses this slot. Directories show
        // ic_crumb_arrow, and files show a dot that reflects isChecked.
        holder.checkedIcon.setVisibility(View.VISIBLE);
        if (item.isDirectory()) {
            holder.checkedIcon.setImageResource(R.drawable.ic_crumb_arrow);
        } else {
            holder.checkedIcon.setImageResource(item.isChecked() ? R.drawable.picker_ic_dot_select_bigger : R.drawable.picker_ic_dot_normal);
        }
        // iv_uploaded_tag follows isSelected, separate from isChecked. GONE frees its space when
        // hidden.
        holder.uploadedTag.setVisibility(item.isSelected()?View.VISIBLE:View.GONE);
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clears and refills the private list, then rebinds all rows through notifyDataSetChanged.
     */
    public void setItems(final List<BKFile> files) {

        items.clear();
        items.addAll(files);
        notifyDataSetChanged();
    }
}
