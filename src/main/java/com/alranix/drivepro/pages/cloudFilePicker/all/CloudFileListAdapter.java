/*
 * Adapter for the cloud file picker that shows FileData rows in three layouts, chosen by each
 * item's itemType: 6660 for a name row, 106 for a placeholder and anything else for a file row.
 * Whenever a non-empty list is set, through the constructor or replaceFiles, a name row built from
 * the string com_copy_to_name2 is appended at the end, and renameLastItem can retitle it later.
 * File rows show the name with its extension, a marker for videos, the checked state and an icon.
 * For images, the icon comes from a locally cached preview file when one exists.
 */
package com.alranix.drivepro.pages.cloudFilePicker.all;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.library.widget.EllipsisTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.utils.glide.MyGlideUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

import signature.VersionSignature;

import app.bootstrap.ImageLoader;
import app.bootstrap.ImageRequestBuilder;

import app.env.PreviewDataCache;

import app.filetype.FileTypes;

public class CloudFileListAdapter extends RecyclerView.Adapter<CloudFileListAdapter.BaseFileViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private OnItemClickListener itemClickListener;
    private List<FileData> files;

    /**
     * The files list must be non-null, since it goes straight into ArrayList.addAll.
     */
    public CloudFileListAdapter(Context context, List files) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.files = new ArrayList();
        this.files.addAll(files);
        appendNameItem();
    }

    /**
     * An empty list gets no name row, so an empty adapter keeps a count of 0. The row is built
     * with 6660, the value onCreateViewHolder maps to the name layout.
     */
    public void appendNameItem() {
        if (this.files.size() > 0) {
            this.files.add(new FileData(context.getString(R.string.com_copy_to_name2), 6660));
        }
    }

    public void loadIcon(FileData data, ImageView view) {
        if (null == data || null == view) {
            return;
        }
        // The base request loads iconUrl through MyGlideUrl with its cache key when iconUrl is
        // set, and the default icon resource otherwise. VersionSignature ties cached images to
        // data.version, so a new version loads again, and errors fall back to iconDefault.
        ImageRequestBuilder imageRequest = ImageLoader.with(context).loadModel(data.iconUrl != null ?
                new MyGlideUrl(data.iconUrl, data.iconCacheKey) : Integer.valueOf(data.iconDefault)).signature(new VersionSignature(data.version)).error(data.iconDefault);
        if (data.isImg) {
            // The preview cache key is quqiId_1_nodeId_version: quqiId 5, nodeId 9 and version 2
            // give "5_1_9_2". The local file is used only if the value names an image file that
            // exists, with the remote request as its thumbnail; otherwise control falls through to
            // the base request.
            String value = PreviewDataCache.getInstance().getData(data.quqiId + "_" + 1 + "_" + data.nodeId + "_" + data.version);
            if (FileTypes.isImageFileName(value)) {
                File file = new File(value);
                if (file.exists() && file.isFile()) {
                    ImageLoader.with(context).loadFile(file).signature(new VersionSignature(data.version)).placeholder(data.iconDefault).thumbnail(imageRequest).into(view);
                    return;
                }
            }
        }
        imageRequest.placeholder(data.iconDefault).into(view);
    }

    @Override
    public void onBindViewHolder(BaseFileViewHolder holder, int position) {
        // Placeholder rows bind no data.
        if (holder instanceof PlaceholderViewHolder) {
            return;
        }
        FileData data = (FileData) files.get(position);
        if (holder instanceof NameItemViewHolder) {
            ((NameItemViewHolder) holder).nameView.setText(data.getName());
            return;
        }
        FileViewHolder fileViewHolder = (FileViewHolder) holder;
        if (null != fileViewHolder.selectView) {
            fileViewHolder.selectView.setEnabled(!data.isDeleted());
            fileViewHolder.selectView.setVisibility(data.isDir() ? View.INVISIBLE : View.VISIBLE);
        }
        fileViewHolder.itemView.setAlpha(data.isDeleted() ? 0.4F : 1);
        fileViewHolder.itemView.setEnabled(!data.isDeleted());
        fileViewHolder.nameView.setTextWithSuffix(data.getName(), data.getExt());
        fileViewHolder.vipView.setVisibility(data.isVideo ? View.VISIBLE : View.INVISIBLE);
        loadIcon(data, fileViewHolder.iconView);
        fileViewHolder.selectView.setSelected(data.isChecked);
        fileViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != itemClickListener) {
                    // getAdapterPosition is read at click time, so the listener gets the row's
                    // current position even after items shift.
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
        // isEnable has the final say on alpha and enabled state: a deleted row first dimmed to 0.4
        // ends at 1.0 and enabled if isEnable is true, and at 0.3 and disabled if it is false.
        if (data.isEnable()) {
            fileViewHolder.itemView.setEnabled(true);
            fileViewHolder.itemView.setAlpha(1.0F);
            return;
        }
        fileViewHolder.itemView.setEnabled(false);
        fileViewHolder.itemView.setAlpha(0.3F);
    }

    @Override
    public BaseFileViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The type comes from getItemViewType, which returns the item's itemType.
        if (type == 6660) {
            return new NameItemViewHolder(inflater.inflate(R.layout.node_name_item, parent, false));
        } else if (type == 106) {
            return new PlaceholderViewHolder(inflater.inflate(R.layout.file_list_placeholder, parent, false));
        } else {
            return new FileViewHolder(inflater.inflate(R.layout.node_file_item, parent, false));
        }
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public int getItemViewType(int position) {
        return ((FileData) files.get(position)).itemType;
    }

    /**
     * Swaps in the new contents, appends the name row again and refreshes the whole list.
     */
    public void replaceFiles(List files) {
        this.files.clear();
        this.files.addAll(files);
        appendNameItem();
        notifyDataSetChanged();
    }

    /**
     * The name is applied only when the last item has itemType 6660. The list is still refreshed
     * and true returned whenever name is non-null and the list is non-empty; otherwise nothing
     * changes and the result is false.
     */
    public boolean renameLastItem(String name) {
        if (null != name && this.files.size() > 0) {
            FileData lastItem = (FileData) this.files.get(files.size() - 1);
            if (lastItem.itemType == 6660) {
                lastItem.setName(name);
            }
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Common base type, so a single adapter can return all three holder kinds from
     * onCreateViewHolder.
     */
    abstract static class BaseFileViewHolder extends RecyclerView.ViewHolder {
        public BaseFileViewHolder(View view) {
            super(view);
        }
    }

    static class FileViewHolder extends BaseFileViewHolder {
        EllipsisTextView nameView;
        public ImageView iconView;
        public ImageView vipView;
        public ImageView selectView;

        public FileViewHolder(View view) {
            super(view);
            this.nameView = view.findViewById(R.id.tv_name);
            this.iconView = view.findViewById(R.id.iv_icon);
            this.vipView = view.findViewById(R.id.iv_vip);
            this.selectView = view.findViewById(R.id.iv_select);
        }
    }

    static class NameItemViewHolder extends BaseFileViewHolder {
        private TextView nameView;

        public NameItemViewHolder(View view) {
            super(view);
            this.nameView = (TextView) view.findViewById(R.id.text_title);
        }
    }

    static class PlaceholderViewHolder extends BaseFileViewHolder {
        public PlaceholderViewHolder(View view) {
            super(view);
        }
    }
}
