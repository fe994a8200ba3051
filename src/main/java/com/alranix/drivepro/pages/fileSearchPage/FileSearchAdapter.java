/*
 * Shows file search results in a RecyclerView, ending with one footer row that displays a count or
 * a loading label. setFiles copies the results and appends a summary entry, and getItemViewType
 * maps each entry's itemType to a row layout. File rows load an icon, preferring a cached local
 * preview for images and videos. Three click targets per row are reported to one ItemClickListener
 * with action index 0, 1 or 2. setLoadingState rewrites only the footer's text in place.
 */
package com.alranix.drivepro.pages.fileSearchPage;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;
import app.bootstrap.ImageRequestBuilder;
import app.callbacks.ItemClickListener;
import app.env.PreviewDataCache;

import com.alranix.drivepro.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alranix.drivepro.databinding.ItemTypeLoadMoreBinding;
import com.alranix.drivepro.databinding.SearchFileRowItemLayoutBinding;
import com.alranix.drivepro.model.SearchedFileRes;
import com.alranix.drivepro.utils.glide.MyGlideUrl;

import signature.VersionSignature;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileSearchAdapter extends RecyclerView.Adapter<FileSearchAdapter.BaseViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Result entries followed by the footer entry, so getItemCount includes the footer.
     */
    private List files;
    private ItemClickListener itemClickListener;

    public FileSearchAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        files = new ArrayList();
    }

    /**
     * Whole-row clicks report action 0, the location text reports 1 and the action icon reports 2.
     * The position is read when the click happens, so it reflects later insertions or removals.
     */
    private void onFirstActionClick(BaseViewHolder baseViewHolder, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, baseViewHolder.getAbsoluteAdapterPosition(), 0);
        }
    }

    private void onSecondActionClick(BaseViewHolder baseViewHolder, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, baseViewHolder.getAbsoluteAdapterPosition(), 1);
        }
    }

    private void onThirdActionClick(BaseViewHolder baseViewHolder, View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, baseViewHolder.getAbsoluteAdapterPosition(), 2);
        }
    }

    /**
     * Returns null for an index at or past the end, which includes the footer's index plus one.
     */
    public SearchedFileRes.File getFileAt(int position) {
        return files != null && files.size() > position ?  (SearchedFileRes.File) files.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    /**
     * Each entry's own itemType selects the layout; onCreateViewHolder treats 10003 as the footer
     * and anything else as a file row.
     */
    @Override
    public int getItemViewType(int position) {
        return ((SearchedFileRes.File) files.get(position)).itemType;
    }

    /**
     * A remote request is always built first. It uses iconUrl with iconCacheKey when iconUrl is
     * set, and otherwise the default icon. Images and videos may swap in a local preview.
     */
    public void loadIcon(SearchedFileRes.File file, ImageView iconView) {
        if (file != null && iconView != null) {
            ImageRequestBuilder builder = ImageLoader.with(context)
                    .load(file.iconUrl != null ? new MyGlideUrl(file.iconUrl, file.iconCacheKey) : file.iconDefault)
                    .signature(new VersionSignature(file.version))
                    .error(file.iconDefault);

            if (file.isImg || file.isVideo) {
                // Cache key example: quqiId 5, nodeId 42, version 3 gives "5_1_42_3".
                String imgPath = PreviewDataCache.getInstance().getData("" + file.quqiId + '_' + 1 + '_' + file.nodeId + '_' + file.version);
                File pFile = new File(imgPath);
                // The local preview is shown, with the remote request as its thumbnail, and
                // returns early so the remote-only path below is skipped.
                if (pFile.exists() && pFile.isFile()) {
                    //加载缩略图
                    ImageLoader.with(context)
                            .load(pFile)
                            .signature(new VersionSignature(file.version))
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(file.iconDefault)
                            .thumbnail(builder)
                            .into(iconView);
                    return;
                }
            }

            // Reached for non-media files or when no local preview file exists.
            builder.placeholder(file.iconDefault).into(iconView);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        SearchedFileRes.File file = (SearchedFileRes.File) this.files.get(position);
        // Footer rows only show text; they get no icon and no click listeners.
        if (holder instanceof LoadMoreViewHolder) {
            ((LoadMoreViewHolder) holder).binding.label.setText(file.fileName);
        } else {
            FileViewHolder fileViewHolder = (FileViewHolder) holder;
            loadIcon(file, fileViewHolder.binding.thumbnail);
            // fileName may carry font-tag markup added by the search model, and fromHtml renders
            // it as styled text; the option suffix is appended before rendering.
            fileViewHolder.binding.ellipsisText.setText(Html.fromHtml(file.fileName + file.getOptSuffix()));
            fileViewHolder.binding.textWithIcon.setText("文件位置：" + file.getParentName());
            fileViewHolder.binding.icon.setVisibility(file.isVideo ? View.VISIBLE : View.GONE);
            // Listeners are set again on every bind, because a recycled holder may have held
            // another entry.
            holder.itemView.setOnClickListener(view -> onFirstActionClick(holder, view));
            ((FileViewHolder) holder).binding.textWithIcon.setOnClickListener(view -> onSecondActionClick(holder, view));
            ((FileViewHolder) holder).binding.actionIcon.setOnClickListener(view -> onThirdActionClick(holder, view));
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 10003) {
            return new LoadMoreViewHolder(ItemTypeLoadMoreBinding.inflate(inflater, parent, false));
        }
        return new FileViewHolder(SearchFileRowItemLayoutBinding.inflate(inflater, parent, false));
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * The footer counts only the given files. For example, three results produce four entries
     * whose last reads as a total of three. An empty or null list produces no footer.
     */
    public void setFiles(List files) {
        this.files.clear();
        if (files != null) {
            this.files.addAll(files);
            if (!this.files.isEmpty()) {
                this.files.add(new SearchedFileRes.File("共" + files.size() + "条搜索记录"));
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Does nothing if the list is empty or the last entry is not a footer.
     */
    public void setLoadingState(boolean loading) {
        if (!this.files.isEmpty()) {
            int lastIndex = this.files.size() - 1;
            if (((SearchedFileRes.File) this.files.get(lastIndex)).itemType == 10003) {
                // the last entry is the footer itself and is not counted
                ((SearchedFileRes.File) this.files.get(lastIndex)).fileName =
                        loading ? context.getString(R.string.loading) : "共" + (this.files.size() - 1) + "条搜索记录";
                // Only the footer row is redrawn, so file rows keep their loaded icons.
                this.notifyItemChanged(lastIndex);
            }
        }
    }

    /**
     * Common type so onCreateViewHolder can return either row kind.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    static class FileViewHolder extends BaseViewHolder {
        public SearchFileRowItemLayoutBinding binding;

        public FileViewHolder(SearchFileRowItemLayoutBinding fileRowBinding) {
            super(fileRowBinding.getRoot());
            this.binding = fileRowBinding;
        }
    }

    static class LoadMoreViewHolder extends BaseViewHolder {
        private final ItemTypeLoadMoreBinding binding;

        public LoadMoreViewHolder(ItemTypeLoadMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
