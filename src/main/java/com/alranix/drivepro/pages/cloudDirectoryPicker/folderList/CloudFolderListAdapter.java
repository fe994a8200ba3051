/*
 * Binds a list of FileData folders to RecyclerView rows that show each folder's name and report
 * row taps to an OnItemClickListener by adapter position. It keeps its own copy of the items,
 * which setData replaces as a whole.
 */
package com.alranix.drivepro.pages.cloudDirectoryPicker.folderList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.fileList.FileData;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

public class CloudFolderListAdapter extends RecyclerView.Adapter<CloudFolderListAdapter.FolderViewHolder> {

    private LayoutInflater inflater;
    private List items;
    private OnItemClickListener listener;

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * reach the adapter; list must be non-null and hold FileData elements.
     */
    public CloudFolderListAdapter(Context context, List list) {
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
        items.addAll(list);
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new FolderViewHolder(inflater.inflate(R.layout.item_cloud_dir_picker_folder_list_adapter, parent, false));
    }

    @Override
    public void onBindViewHolder(FolderViewHolder holder, final int position) {
        final FileData folder = (FileData) items.get(position);
        holder.nameView.setText(folder.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reads the position at click time rather than the bound position, which can
                    // be stale after items move; the value is RecyclerView.NO_POSITION if the row
                    // is no longer in the adapter.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Clears the items, refills them from list and redraws every row.
     */
    public void setData(List list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class FolderViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public FolderViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.item_txtV_name);
        }
    }
}
