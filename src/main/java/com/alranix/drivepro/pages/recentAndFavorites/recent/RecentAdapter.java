/*
 * Binds a mixed list of Recent records to a RecyclerView, using itemType to choose between a file
 * row and a date header row. The adapter keeps its own copy of the list, which replaceItems
 * refills and getItems exposes to the fragment for position lookups. File rows report taps through
 * one ItemClickListener with an action code: 0 for a row tap, 1 for a checkbox tap. Icons use a
 * locally cached preview for images and videos when one exists, and otherwise the network or
 * default icon.
 */
package com.alranix.drivepro.pages.recentAndFavorites.recent;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemClickListener;

import com.prirevio.library.widget.EllipsisTextView;
import com.alranix.drivepro.R;
import com.bumptech.glide.Priority;
import com.alranix.drivepro.model.recent.Recent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.env.PreviewDataCache;

import app.bootstrap.ImageLoader;
import app.bootstrap.ImageRequestBuilder;
import signature.VersionSignature;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.BaseViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private ItemClickListener itemClickListener;
    private List items;

    /**
     * Copies the given list into a new ArrayList, so later changes to the caller's list do not
     * show up here.
     */
    public RecentAdapter(Context context, List list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        items = new ArrayList();
        items.addAll(list);
    }

    /**
     * Reports action 1. It is wired to the checkbox, so RecentFragment treats a checkbox tap as a
     * selection toggle.
     */
    private void onItemLongClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, 1);
        }
    }

    private void onItemClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, 0);
        }
    }

    public List getItems() {
        return items;
    }

    public void loadIcon(Recent recent, ImageView iconView) {
        if (recent == null || iconView == null) {
            return;
        }
        // This is the fallback request: it loads the remote icon if there is one, otherwise the
        // default icon, and also shows the default icon on error.
        ImageRequestBuilder backUp = ImageLoader.with(context)
                .load((recent.iconUrl != null) ? recent.iconUrl : recent.iconDefault)
                .signature(new VersionSignature(recent.version))
                .priority(Priority.HIGH)
                .error(recent.iconDefault);
        // 图片和视频优先使用本地缓存的预览图，网络图标作为后备
        if (recent.isImg || recent.isVideo) {
            // The cache key joins quqiId, a literal 1, nodeId and version; for example, quqiId 7,
            // nodeId 42 and version 3 give "7_1_42_3".
            String filePath = PreviewDataCache.getInstance().getData(recent.quqiId + "_1_" + recent.nodeId + "_" + recent.version);
            File previewFile = (filePath != null) ? new File(filePath) : null;
            // The preview is used only when the path names an existing regular file. backUp is
            // attached as its fallback, and the return keeps the second load below from replacing
            // it.
            if (previewFile != null && previewFile.exists() && previewFile.isFile()) {
                ImageLoader.with(context)
                        .loadFile(previewFile)
                        .signature(new VersionSignature(recent.version))
                        .placeholder(recent.iconDefault)
                        .fallbackTo(backUp)
                        .into(iconView);
                return;
            }
        }
        backUp.placeholder(recent.iconDefault)
                .into(iconView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the record's itemType. onCreateViewHolder maps 0 to a file row and
        // every other value to a date row.
        return ((Recent) items.get(position)).itemType;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        Recent recent = (Recent) items.get(position);
        if (holder instanceof FileViewHolder) {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            loadIcon(recent, fileViewHolder.iconView);
            fileViewHolder.nameView.setText(recent.name);
            fileViewHolder.teamView.setText("群组: " + recent.getTeamName());
            // The checkbox mirrors the record's isSelected flag, so selection changes appear once
            // the list is replaced.
            fileViewHolder.checkView.setSelected(((Recent) items.get(position)).isSelected);
            // These lambdas capture the position at bind time; replaceItems calls
            // notifyDataSetChanged, which rebinds every row and refreshes the captured values.
            fileViewHolder.checkView.setOnClickListener(v -> {
                onItemLongClick(position, v);
            });
            fileViewHolder.itemView.setOnClickListener(v -> {
                onItemClick(position, v);
            });
        } else {
            DateViewHolder dateViewHolder = (DateViewHolder) holder;
            dateViewHolder.dateView.setText(recent.date);
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new FileViewHolder(inflater.inflate(R.layout.recent_list_item_layout, parent, false));
        }
        return new DateViewHolder(inflater.inflate(R.layout.recent_list_item_date_layout, parent, false));
    }

    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        BaseViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FileViewHolder extends BaseViewHolder {
        ImageView actionView;
        ImageView checkView;
        ImageView iconView;
        EllipsisTextView nameView;
        TextView teamView;

        FileViewHolder(View itemView) {
            super(itemView);
            nameView = (EllipsisTextView) itemView.findViewById(R.id.tv_name);
            teamView = (TextView) itemView.findViewById(R.id.tv_belong_to);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            actionView = (ImageView) itemView.findViewById(R.id.iv_menu);
            checkView = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }

    static class DateViewHolder extends BaseViewHolder {
        TextView dateView;

        DateViewHolder(View itemView) {
            super(itemView);
            dateView = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener2) {
        itemClickListener = itemClickListener2;
    }

    /**
     * A null list just empties the adapter.
     */
    public void replaceItems(List list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }
}
