/*
 * Binds pictures into grid cells, loading each file with Glide and labelling those that are
 * animated or that FormatUtil.isMoreThanTriple accepts. It keeps a private copy of its items,
 * replaced only by updateItems, and reports taps by adapter position to the listener set with
 * setOnItemClickListener.
 */
package com.prirevio.filepicker.activity.pickAvatar;

import imageoptions.ImageRequestOptions;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.filepicker.R;
import com.prirevio.filepicker.bean.BKFile;
import com.prirevio.filepicker.util.FormatUtil;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import filetype.FileTypeHelper;
import listener.OnItemClickListener;

public class PhotoListAdapter extends RecyclerView.Adapter<PhotoListAdapter.PhotoViewHolder> {
    private Context context;
    private List<BKFile> items;
    private LayoutInflater inflater;
    private OnItemClickListener clickListener;

    public PhotoListAdapter(Context context, List<BKFile> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // Copies the list, so later changes to the caller's list appear only after updateItems.
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    private void onItemClicked(PhotoViewHolder holder, View v) {
        if (this.clickListener != null) {
            // Reads the position at tap time; it is -1 when the holder is no longer bound, which
            // PhotoListActivity rejects.
            this.clickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    public List<BKFile> getItems() {
        // Returns a copy of the list, though its BKFile elements are shared.
        return new ArrayList<>(items);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        BKFile file = items.get(position);
        Glide.with(context)
                .load(new File(file.getPath()))
                .apply(new ImageRequestOptions().placeholder(R.drawable.picker_default_img))
                .into(holder.imageView);

        // Always hidden here, which also clears it on a recycled cell.
        holder.durationView.setVisibility(View.GONE);
        // The animated tag wins over the long-image tag, and the final else hides the tag so a
        // recycled cell drops an old label.
        if (FileTypeHelper.isAnimatedPath(file.getThumbnail()) || FileTypeHelper.isAnimatedMimeType(file.getMimeType())) {
            holder.tagView.setVisibility(View.VISIBLE);
            holder.tagView.setText("动图");
        } else {
            if (FormatUtil.isMoreThanTriple(file.getWidth(), file.getHeight())) {
                holder.tagView.setVisibility(View.VISIBLE);
                holder.tagView.setText("长图");
            } else {
                holder.tagView.setVisibility(View.GONE);
            }
        }

        holder.itemView.setOnClickListener(v -> {
            onItemClicked(holder, v);
        });
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.fp_file_item_grid_layout, parent, false);
        return new PhotoViewHolder(itemView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder ignores viewType, so every status uses the same grid layout.
        return items.get(position).getStatus();
    }

    public void updateItems(List<BKFile> items) {
        this.items.clear();
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView durationView;
        TextView tagView;

        PhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_preview);
            tagView = itemView.findViewById(R.id.tv_img_tag);
            durationView = itemView.findViewById(R.id.tv_duration);
        }
    }
}
