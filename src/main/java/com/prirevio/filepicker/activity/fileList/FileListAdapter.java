/*
 * Binds a list of BKFile items to a RecyclerView in three row shapes, chosen per item by its
 * status: 0 gives a file row, 1 a media grid cell, and any other value a group header. The adapter
 * keeps a private copy of the items. setItems replaces that copy wholesale and getItems hands out
 * a fresh copy, so no outside list is ever shared with the adapter. Taps are turned into adapter
 * positions and forwarded to the optional OnItemClickListener and, for group headers only, to the
 * OnItemCheckListener. How a media cell fills its preview, tag and duration depends on
 * config.columnCount.
 */
package com.prirevio.filepicker.activity.fileList;

import imageoptions.ImageRequestOptions;

import android.content.Context;
import android.graphics.drawable.Drawable;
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
import com.prirevio.filepicker.config.FilePickerConfig;
import com.prirevio.filepicker.util.FormatUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import filetype.FileTypeHelper;
import checklistener.OnItemCheckListener;
import listener.OnItemClickListener;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.BaseViewHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Private copy of the rows, filled only by the constructor and setItems and never handed to a
     * caller.
     */
    private List<BKFile> items;
    private OnItemCheckListener checkClickListener;
    private OnItemClickListener itemClickListener;
    private FilePickerConfig config;

    public FileListAdapter(Context context, List<BKFile> items, FilePickerConfig config) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.items.addAll(items);
        this.config = config;
    }

    /**
     * Reports the holder's position at click time rather than at bind time, so the listener still
     * gets the right index after rows above it change. Does nothing when no check listener is set.
     */
    private void onCheckClicked(BaseViewHolder holder, View view) {
        if (checkClickListener != null) {
            checkClickListener.onCheck(holder.getAdapterPosition());
        }
    }

    private void onItemClicked(BaseViewHolder holder, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder.getAdapterPosition());
        }
    }

    /**
     * Returns a new list on each call, so a caller that adds or removes entries does not change
     * what the adapter shows.
     */
    public List<BKFile> getItems() {
        return new ArrayList<>(items);
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType comes from getItemViewType, that is the item's status. 0 inflates the list row,
        // 1 the grid cell, and every other value, negatives included, the group header layout.
        if (viewType == 0) {
            return new FileViewHolder(inflater.inflate(R.layout.fp_file_item_layout, parent, false));
        } else if (viewType == 1) {
            return new MediaViewHolder(inflater.inflate(R.layout.fp_file_item_grid_layout, parent, false));
        } else {
            return new GroupViewHolder(inflater.inflate(R.layout.fp_file_item_group_layout, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        BKFile item = items.get(position);
        if (holder instanceof FileViewHolder) {
            FileViewHolder fileHolder = (FileViewHolder) holder;
            fileHolder.icon.setImageResource(FileIcons.iconForExtension(item.getMimeType()));
            fileHolder.name.setText(item.getName());
            // INVISIBLE rather than GONE keeps the check slot's space, so names line up whether or
            // not a row is checked.
            fileHolder.checkedIcon.setVisibility(item.isChecked()?View.VISIBLE:View.INVISIBLE);
        } else if (holder instanceof MediaViewHolder) {
            // With two columns the cell can show a duration badge. A getModifiedSeconds value at
            // or below zero falls back to the default image, with the mime type as the tag.
            if (config.columnCount == 2) {
                MediaViewHolder mHolder = (MediaViewHolder) holder;
                mHolder.durationView.setVisibility(View.VISIBLE);
                if (item.getModifiedSeconds() <= 0) {
                    mHolder.preview.setImageResource(R.drawable.picker_default_img);
                    mHolder.tagView.setVisibility(View.VISIBLE);
                    mHolder.durationView.setVisibility(View.GONE);
                    mHolder.tagView.setText(item.getMimeType());
                } else {
                    Glide.with(context).load(new File(item.getPath())).apply(new ImageRequestOptions()
                            .placeholder(R.drawable.picker_default_img)).into(mHolder.preview);
                    mHolder.tagView.setVisibility(View.GONE);
                    mHolder.durationView.setVisibility(View.VISIBLE);
                    // Formats getModifiedSeconds as minutes and seconds with no hour part: 125
                    // gives "02:05" and 3725 gives "62:05".
                    mHolder.durationView.setText(String.format(Locale.CHINA, "%02d:%02d", (item.getModifiedSeconds() / 60), (item.getModifiedSeconds() % 60)));
                }
            } else {
                // Any column count other than 2 loads the file itself as the preview and never
                // shows a duration.
                final RequestBuilder<Drawable> builder = Glide.with(context)
                        .load(new File(item.getPath()))
                        .apply(new ImageRequestOptions()
                                .placeholder(R.drawable.picker_default_img));

                MediaViewHolder mHolder = (MediaViewHolder) holder;
                builder.into(mHolder.preview);
                mHolder.durationView.setVisibility(View.GONE);


                //判断是否为动图
                if (FileTypeHelper.isAnimatedPath(item.getThumbnail()) || FileTypeHelper.isAnimatedMime(item.getMimeType())) {
                    // The animated check runs first, so an animated item never gets the tag chosen
                    // from its width and height.
                    mHolder.tagView.setVisibility(View.VISIBLE);
                    mHolder.tagView.setText("动图");

                } else {

                    // Every branch sets tagView's visibility, so a recycled holder never keeps a
                    // tag from the item it showed before.
                    if (FormatUtil.isMoreThanTriple(item.getWidth(), item.getHeight())) {
                        mHolder.tagView.setVisibility(View.VISIBLE);
                        mHolder.tagView.setText("长图");
                    } else {
                        mHolder.tagView.setVisibility(View.GONE);
                    }
                }
            }
            // Media cells only toggle the icon's visibility and get no check listener of their
            // own.
            holder.checkedIcon.setVisibility(item.isChecked()?View.VISIBLE:View.INVISIBLE);
        } else {
            ((GroupViewHolder) holder).groupName.setText(item.getName());
            // Only group headers wire the check icon to the check listener. The image swap below
            // shows the state instead of hiding the icon.
            holder.checkedIcon.setOnClickListener(view -> onCheckClicked(holder, view));
            holder.checkedIcon.setImageResource(item.isChecked() ? R.drawable.picker_ic_dot_select_with_border : R.drawable.picker_ic_dot_normal);
        }
        // Set again on every bind, so a reused holder's listener points at this holder, and the
        // position is read when the tap happens.
        holder.itemView.setOnClickListener(view -> onItemClicked(holder, view));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The status value doubles as the view type that onCreateViewHolder switches on.
        return items.get(position).getStatus();
    }

    public void setCheckClickListener(OnItemCheckListener checkClickListener) {
        this.checkClickListener = checkClickListener;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Replaces all rows and rebinds everything through notifyDataSetChanged, so no per-item
     * animations run.
     */
    public void setItems(final List<BKFile> files) {
        items.clear();
        items.addAll(files);
        notifyDataSetChanged();
    }

    /**
     * 抽象 RecyclerView 中单个条目 View 封装类。
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        /**
         * Shared by every subclass so onBindViewHolder can set check state without knowing the
         * subtype. Each subclass constructor assigns it from tv_is_checked.
         */
        ImageView checkedIcon;

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class GroupViewHolder extends BaseViewHolder {
        TextView groupName;

        GroupViewHolder(View itemView) {
            super(itemView);
            groupName = itemView.findViewById(R.id.tv_group_name);
            checkedIcon = itemView.findViewById(R.id.tv_is_checked);
        }
    }

    static class MediaViewHolder extends BaseViewHolder {
        ImageView preview;
        TextView tagView, durationView;

        MediaViewHolder(View itemView) {
            super(itemView);
            preview = itemView.findViewById(R.id.iv_preview);
            tagView = itemView.findViewById(R.id.tv_img_tag);
            durationView = itemView.findViewById(R.id.tv_duration);
            checkedIcon = itemView.findViewById(R.id.tv_is_checked);
        }
    }

    static class FileViewHolder extends BaseViewHolder {
        ImageView icon;
        TextView name;

        FileViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            name = itemView.findViewById(R.id.tv_name);
            checkedIcon = itemView.findViewById(R.id.tv_is_checked);
        }
    }
}
