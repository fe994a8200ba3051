/*
 * Lists a folder's files and subfolders for the cloud file picker, with a check mark and an info
 * line per row. The adapter keeps its own list of FileData and, whenever that list is not empty,
 * appends a footer item whose itemType is 6660. getItemViewType returns each item's itemType, and
 * onCreateViewHolder uses it to pick a footer, a placeholder for type 106 or a file row. Icons
 * come from a locally cached preview file when one exists for an image, otherwise from the item's
 * icon URL or default icon. Check clicks and row clicks go to two separate listeners.
 */
package com.alranix.drivepro.pages.cloudFilePicker.personal;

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
import app.env.FileUtils;
import app.env.PreviewDataCache;
import app.filetype.FileTypes;
import app.bootstrap.ImageLoader;
import app.bootstrap.ImageRequestBuilder;
import signature.VersionSignature;

public class CloudFileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List files;
    private OnItemClickListener checkClickListener;
    private OnItemClickListener itemClickListener;


    public CloudFileListAdapter(Context context, List files) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.files = new ArrayList<>();
        // Unlike the team adapter there is no null check, so files must not be null; the footer is
        // appended after the copy so it sits last.
        this.files.addAll(files);
        addFooterItem();
    }

    /**
     * The footer is recognised by itemType 6660, and getItemViewType turns that into a
     * FooterViewHolder.
     */
    public void addFooterItem() {
        // An empty list gets no footer, so an empty folder shows zero rows.
        if (this.files.size() > 0) {
            files.add(new FileData(context.getString(R.string.cloud_no_more), 6660));
        }
    }

    public void loadIcon(FileData item, ImageView imageView) {
        if (item == null || imageView == null) {
            return;
        }
        // Built first as the fallback: the icon URL wrapped with its cache key when iconUrl is
        // set, else the default icon, with the item's version as signature and the default icon on
        // error.
        ImageRequestBuilder requestBuilder = ImageLoader.with(context)
                .load(item.iconUrl != null ? new MyGlideUrl(item.iconUrl, item.iconCacheKey) : item.iconDefault)
                .signature(new VersionSignature(item.version))
                .error(item.iconDefault);
        if (item.isImg) {
            // The cache key joins quqiId, the constant 1, nodeId and version with underscores,
            // e.g. quqiId 5, nodeId 9 and version 3 give 5_1_9_3.
            String filePath = PreviewDataCache.getInstance().getData(item.quqiId + "_" + 1 + "_" + item.nodeId + "_" + item.version);
            // The local file is used only when the cached path has an image file name and points
            // to an existing regular file; otherwise control falls through to the fallback
            // request.
            if (FileTypes.isImageFileName(filePath)) {
                File imageFile = new File(filePath);
                if (imageFile.exists() && imageFile.isFile()) {
                    ImageLoader.with(context)
                            .load(imageFile)
                            .signature(new VersionSignature(item.version))
                            .placeholder(item.iconDefault)
                            .error(requestBuilder)
                            .into(imageView);
                    return;
                }
            }
        }
        requestBuilder.placeholder(item.iconDefault).into(imageView);
    }

    public void setOnCheckClickListener(OnItemClickListener itemClickListener) {
        this.checkClickListener = itemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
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
     * Replaces everything and appends a new footer, so data should hold only file items; an empty
     * list leaves no footer.
     */
    public void setData(List data) {
        this.files.clear();
        this.files.addAll(data);
        addFooterItem();
        notifyDataSetChanged();
    }

    public boolean updateFooterName(String name) {
        // Renames the last item only when it is the footer; the refresh and the true result depend
        // only on name being non-null and the list having items.
        if (name != null && files.size() > 0) {
            FileData lastItem = (FileData) files.get(files.size() - 1);
            if (lastItem.itemType == 6660) {//看lastItem是不是footerItem
                lastItem.setName(name);
            }
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Placeholder rows have no content to bind, so this returns before reading the item.
        if (viewHolder instanceof PlaceholderViewHolder) {
            return;
        }
        FileData item = (FileData) files.get(position);
        if (viewHolder instanceof FooterViewHolder) {
            ((FooterViewHolder) viewHolder).titleView.setText(item.getName());
            return;
        }
        FileViewHolder holder = (FileViewHolder) viewHolder;
        if (holder.checkView != null) {
            holder.checkView.setEnabled(!item.isDeleted());
        }
        // Deleted items are drawn at 40% opacity and disabled, and their check view is disabled as
        // well.
        holder.itemView.setAlpha(item.isDeleted() ? 0.4f : 1.0f);
        holder.itemView.setEnabled(!item.isDeleted());

        holder.nameView.setTextWithSuffix(item.getName(), item.getExt());
        if (item.isDir()) {
            // Folders show the date and child count; files show the date, formatted size and last
            // editor.
            holder.infoView.setText(item.date + "  " + item.childNum + "项");
        } else {
            holder.infoView.setText(item.date + "  " + FileUtils.formatFileSize(item.size) + "  " + item.getLastEditorName());
        }
        loadIcon(item, holder.iconView);
        holder.checkView.setSelected(item.isChecked);
        holder.checkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkClickListener != null) {
                    // getAdapterPosition is read at click time, so the position stays current
                    // after items move; the footer is last, so file positions match indexes in
                    // files.
                    checkClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(viewHolder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 6660) {
            return new FooterViewHolder(inflater.inflate(R.layout.file_list_footer_item, viewGroup, false));
        } else if (viewType == 106) {
            return new PlaceholderViewHolder(inflater.inflate(R.layout.file_list_item_placeholder, viewGroup, false));
        } else {
            return new FileViewHolder(inflater.inflate(R.layout.copy_file_item_layout, viewGroup, false));
        }
    }

    static class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class FileViewHolder extends RecyclerView.ViewHolder {
        public ImageView checkView;
        public ImageView iconView;
        EllipsisTextView nameView;
        TextView infoView;

        public FileViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            infoView = itemView.findViewById(R.id.tv_info);
            iconView = itemView.findViewById(R.id.iv_icon);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public FooterViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_info);
        }
    }
}
