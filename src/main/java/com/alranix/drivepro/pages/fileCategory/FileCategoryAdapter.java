/*
 * Binds a mixed FileData list as four row kinds: title, group header, file and media thumbnail.
 * Each item's itemType picks its layout. The list is held by reference, so changes the caller
 * makes show only after the adapter is notified. Row clicks, long clicks and check-box taps all go
 * to one RangeListener as (position, category-or-10002, isLong). The expanded flag, fixed at
 * construction, makes group rows show a check box instead of action icons. Media thumbnails use a
 * locally cached preview file when one exists, before the remote or default icon.
 */
package com.alranix.drivepro.pages.fileCategory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.RangeListener;

import com.prirevio.library.widget.EllipsisTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.utils.glide.MyGlideUrl;

import java.io.File;
import java.util.List;

import app.env.FileUtils;
import app.env.PreviewDataCache;

import app.bootstrap.ImageLoader;
import app.bootstrap.ImageRequestBuilder;
import app.bootstrap.ImageRequestManager;

import signature.VersionSignature;

public class FileCategoryAdapter extends RecyclerView.Adapter<FileCategoryAdapter.BaseViewHolder> {

    /**
     * Not copied; getItemViewType and onBindViewHolder both index it by adapter position, so it
     * must not change without a notify.
     */
    private List files;
    private Context context;
    private RangeListener listener;
    /**
     * Passed back unchanged to the listener on every row click and long click.
     */
    private int category;
    private LayoutInflater inflater;
    /**
     * When true, every group row shows its check box, and type-100 group rows also hide their type
     * icon and action button.
     */
    private boolean expanded;

    public FileCategoryAdapter(Context context, List files, int category, boolean expanded, RangeListener listener) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.files = files;
        this.category = category;
        this.expanded = expanded;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        final FileData data = (FileData) files.get(position);
        if (holder instanceof TitleViewHolder) { // 标题菜单
            ((TitleViewHolder) holder).titleView.setText(data.getName());
            return;
        } else if (holder instanceof GroupViewHolder) { // 类型与编辑人分组
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            groupHolder.groupNameView.setText(data.groupName);
            // Type-101 groups never show arrow, action button or type icon; only the check box
            // follows expanded.
            if (data.itemType == 101) {
                groupHolder.expandArrow.setVisibility(View.GONE);
                groupHolder.actionButton.setVisibility(View.GONE);
                groupHolder.typeIcon.setVisibility(View.GONE);
                groupHolder.checkBox.setVisibility(expanded ? View.VISIBLE : View.GONE);
            } else {
                groupHolder.expandArrow.setVisibility(View.VISIBLE);
                groupHolder.expandArrow.setImageResource(data.isExpand ? R.drawable.category_arrow_expanded : R.drawable.category_arrow_collapsed);
                if (expanded) {
                    groupHolder.checkBox.setVisibility(View.VISIBLE);
                    groupHolder.actionButton.setVisibility(View.GONE);
                    groupHolder.typeIcon.setVisibility(View.GONE);
                } else {
                    groupHolder.checkBox.setVisibility(View.GONE);
                    // dir and wiki get just the action button. img and video also get a type icon,
                    // each with its own drawable. Any other group type gets neither.
                    if ("dir".equals(data.groupType) || "wiki".equals(data.groupType)) {
                        groupHolder.actionButton.setVisibility(View.VISIBLE);
                        groupHolder.typeIcon.setVisibility(View.GONE);
                    } else if ("img".equals(data.groupType)) {
                        groupHolder.actionButton.setVisibility(View.VISIBLE);
                        groupHolder.typeIcon.setVisibility(View.VISIBLE);
                        groupHolder.typeIcon.setImageResource(R.drawable.category_type_icon_1);
                    } else if ("video".equals(data.groupType)) {
                        groupHolder.actionButton.setVisibility(View.VISIBLE);
                        groupHolder.typeIcon.setVisibility(View.VISIBLE);
                        groupHolder.typeIcon.setImageResource(R.drawable.category_type_icon_2);
                    } else {
                        groupHolder.actionButton.setVisibility(View.GONE);
                        groupHolder.typeIcon.setVisibility(View.GONE);
                    }
                    groupHolder.actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    groupHolder.typeIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                }
            }
        } else if (holder instanceof FileViewHolder) { // 文件
            FileViewHolder fileHolder = (FileViewHolder) holder;
            fileHolder.nameView.setTextWithSuffix(data.getName(), data.getExt());
            // Folders show date and child count; files show date, formatted size and last editor.
            // Parts are separated by two spaces.
            if (data.isDir()) {
                fileHolder.infoView.setText(data.date + "  " + data.childNum + "项");
            } else {
                fileHolder.infoView.setText(data.date + "  " + FileUtils.formatFileSize(data.size) + "  " + data.getLastEditorName());
            }
            ImageLoader.with(context).loadResource(data.iconDefault).signature(new VersionSignature(data.version))
                    .placeholder(data.iconDefault).error(data.iconDefault).into(fileHolder.iconView);
        } else if (holder instanceof MediaViewHolder) {
            MediaViewHolder mediaHolder = (MediaViewHolder) holder;
            loadIcon(data, mediaHolder.thumbnailView);
            if (data.isVideo) {
                mediaHolder.playLayout.setVisibility(View.VISIBLE);
                mediaHolder.playIcon.setVisibility(View.VISIBLE);
            } else {
                mediaHolder.playLayout.setVisibility(View.INVISIBLE);
                mediaHolder.playIcon.setVisibility(View.INVISIBLE);
            }
        }

        // position is captured at bind time, so the listener receives the index the row had when
        // last bound.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onRangeChanged(position, category, true);
                }
                // Returning false leaves the long press unconsumed, so the plain click below can
                // still fire on release.
                return false;
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRangeChanged(position, category, false);
                }
            }
        });
        // Title rows never assign checkBox, so it stays null and this step is skipped for them.
        if (holder.checkBox != null) {
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // 10002 takes the place of the category so a check-box tap can be told
                        // apart from a row click.
                        listener.onRangeChanged(position, 10002, false);
                    }
                }
            });
            holder.checkBox.setSelected(data.isChecked);
        }
    }

    public void loadIcon(FileData fileDetail, ImageView iconView) {
        if (fileDetail == null || iconView == null) {
            return;
        }
        ImageRequestManager requestManager = ImageLoader.with(context);
        String iconUrl = fileDetail.iconUrl;

        // 默认图标
        final ImageRequestBuilder request = requestManager.loadModel(iconUrl != null ? new MyGlideUrl(iconUrl, fileDetail.iconCacheKey) : fileDetail.iconDefault).
                signature(new VersionSignature(fileDetail.version)).error(fileDetail.iconDefault);

        // 本地图片缩略图
        if (fileDetail.isImg || fileDetail.isVideo) {
            // Space 5, node 9, version 2 gives 5_1_9_2; the cached value is used as a local file
            // path.
            String localId = fileDetail.quqiId + "_" + 1 + "_" + fileDetail.nodeId + "_" + fileDetail.version;
            String cachePath = PreviewDataCache.getInstance().getData(localId);
            File thumbnailFile = new File(cachePath);
            if (thumbnailFile.exists() && thumbnailFile.isFile()) {
                // The local file is loaded with the remote-or-default request as its thumbnail,
                // and returning here stops the fallback load below from also running.
                ImageLoader.with(context).loadFile(thumbnailFile).signature(new VersionSignature(fileDetail.version)).placeholder(fileDetail.iconDefault).thumbnail(request).into(iconView);
                return;
            }
        }
        // Reached for non-media items, or when no local thumbnail file exists.
        request.placeholder(fileDetail.iconDefault).into(iconView);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) { // 创建ViewHolder
        BaseViewHolder viewHolder;
        // 2 is a media thumbnail, 6660 a title, and 100 and 101 group headers; any other itemType
        // gets the file layout.
        switch (viewType) {
            case 2: {
                viewHolder = new MediaViewHolder(inflater.inflate(R.layout.file_album_item_layout, parent, false));
                break;
            }
            case 6660: {
                viewHolder = new TitleViewHolder(inflater.inflate(R.layout.item_type_load_more, parent, false));
                break;
            }
            case 100:
            case 101: {
                viewHolder = new GroupViewHolder(inflater.inflate(R.layout.file_list_item_group_layout, parent, false));
                break;
            }
            default: {
                viewHolder = new FileViewHolder(inflater.inflate(R.layout.file_category_list_item_layout, parent, false));
            }
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        FileData data = (FileData) files.get(position);
        // The item's own itemType is the view type, and onCreateViewHolder maps it to a layout.
        return data.itemType;
    }

    /**
     * Shared base so onBindViewHolder can set the check box once; every subclass except
     * TitleViewHolder assigns it.
     */
    static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView checkBox;

        BaseViewHolder(View view) {
            super(view);
        }
    }

    static class MediaViewHolder extends BaseViewHolder {
        ImageView thumbnailView;
        LinearLayout playLayout;
        ImageView playIcon;

        MediaViewHolder(View view) {
            super(view);
            thumbnailView = view.findViewById(R.id.iv_icon);
            checkBox = view.findViewById(R.id.thumbView);
            playLayout = view.findViewById(R.id.ll01);
            playIcon = view.findViewById(R.id.iv_select);
        }
    }

    static class FileViewHolder extends BaseViewHolder {
        EllipsisTextView nameView;
        TextView infoView;
        ImageView iconView;

        FileViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.textSubtitle);
            infoView = view.findViewById(R.id.text_title);
            iconView = view.findViewById(R.id.iv_icon);
            checkBox = view.findViewById(R.id.thumbView);
        }
    }

    static class GroupViewHolder extends BaseViewHolder {
        ImageView expandArrow;
        TextView groupNameView;
        ImageView actionButton;
        ImageView typeIcon;

        GroupViewHolder(View view) {
            super(view);
            groupNameView = view.findViewById(R.id.textSubtitle);
            checkBox = view.findViewById(R.id.thumbView);
            expandArrow = view.findViewById(R.id.expandArrow);
            actionButton = view.findViewById(R.id.actionButton);
            typeIcon = view.findViewById(R.id.typeIcon);
        }
    }

    static class TitleViewHolder extends BaseViewHolder {
        private TextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text_title);
        }
    }
}
