/*
 * Backs a RecyclerView of file entries kept in one list, `items`, which mixes data rows with
 * synthetic rows: an optional leading entry (type 123 in display mode 2, or 121/122 in display
 * mode 3) and a trailing 6660 summary row. setData and setFilteredData replace the list and then
 * call refreshFooter, which resets headerCount and re-adds the leading and trailing rows.
 * headerCount counts the leading synthetic rows, and toDataPosition subtracts it from an adapter
 * position. getItemViewType returns each entry's itemType, onCreateViewHolder maps that type to a
 * holder, and onBindViewHolder fills the holder according to layoutMode, displayMode, filtered,
 * selectionMode and hideSelect. Clicks, long presses and check-view taps all go through one
 * RangeListener callback, together with the adapter position.
 */
package com.alranix.drivepro.pages.fileList;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.RangeListener;

import com.alranix.drivepro.R;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.alranix.drivepro.databinding.EmptyItemLayoutBinding;
import com.alranix.drivepro.databinding.EncryptedSpaceEntryItemBinding;
import com.alranix.drivepro.databinding.FileAlbumItemLayoutBinding;
import com.alranix.drivepro.databinding.FileGridItemLayoutBinding;
import com.alranix.drivepro.databinding.ItemNewCreateGroupBinding;
import com.alranix.drivepro.databinding.ItemTypeLoadMoreBinding;
import com.alranix.drivepro.databinding.PrivateSpaceEntryItemBinding;
import com.alranix.drivepro.databinding.PrivateSpaceEntryThumbItemLayoutBinding;
import com.alranix.drivepro.databinding.StFileListItemGroupLayoutBinding;
import com.alranix.drivepro.databinding.StFileRowItemLayoutBinding;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.utils.glide.MyGlideUrl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.bootstrap.ImageLoader;
import app.bootstrap.ImageRequestBuilder;
import app.env.FileUtils;
import app.env.PreviewDataCache;
import app.prefs.AppPrefs;
import util.DensityUtils;
import util.FileNameTextUtils;
import app.util.StatusBarUtils;

import signature.VersionSignature;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.BaseViewHolder> {

    private RangeListener listener;
    private final Context context;
    private final LayoutInflater inflater;
    private final List<FileData> items;
    /**
     * 0 makes the display-mode-3 header a 121 row and any other value makes it a 122 row; 1 also
     * gives group rows a bottom margin. The value is passed to the listener on clicks and long
     * presses.
     */
    private int layoutMode = 0;
    private boolean selectionMode;


    /**
     * When true, the footer shows the fixed no-more text, and group and album check views become
     * visible unless hideSelect is set.
     */
    private boolean filtered = false;
    /**
     * While true, buildTitleText returns the fixed pull-up text instead of folder and file counts.
     */
    private boolean showDefaultTitle = true;
    private boolean showHeader = true;
    private boolean showUpdateBadge = true;
    private int displayMode;
    /**
     * Pixel widths used to ellipsize names: rows use the screen width minus 112dp, and grid cells
     * use a third of the screen minus 50dp. On a 1080px screen where dp2px(112) is 336 and
     * dp2px(50) is 150, they come to 744 and 210.
     */
    private final int thumbWidth, gridWidth;
    /**
     * Number of synthetic rows at the front of items; refreshFooter rebuilds it from zero.
     */
    private int headerCount = 0;
    private boolean showCurrentDir = false;
    private String headerTitle = "0G/0G";
    private int bottomMarginPx = 8;

    /**
     * Read once from AppPrefs in the constructor; when true, check views are kept hidden during
     * binding.
     */
    private boolean hideSelect = false;

    public FileListAdapter(Context context, boolean showHeader, int displayMode) {
        this.context = context;
        bottomMarginPx = DensityUtils.dp2px(context, 8);
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
        this.showHeader = showHeader;
        this.displayMode = displayMode;
        this.selectionMode = false;
        thumbWidth = StatusBarUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 112.0F);
        gridWidth = StatusBarUtils.getScreenWidth(context) / 3 - DensityUtils.dp2px(context, 50.0F);
        hideSelect = AppPrefs.getInstance().isSelectHidden();
        // In display mode 2 with the header on, the list starts with the 123 entry before any data
        // arrives, and headerCount becomes 1.
        addEncryptedEntry();
        notifyDataSetChanged();
    }

    /**
     * Acts only with the header on and in display mode 3. With showCurrentDir set, it makes sure
     * index 0 holds a 121 or 122 row, then rewrites that row's type and title in place, so a
     * layoutMode change switches 121 and 122 without adding a second header. Without
     * showCurrentDir, it removes such a row and decrements headerCount.
     */
    private void refreshHeaderEntry() {
        if (!showHeader || displayMode != 3) {
            return;
        }
        if (showCurrentDir) {
            // 头部的私密空间入口项：121 为列表样式，122 为缩略图样式
            int defType = layoutMode == 0 ? 121 : 122;
            // A row is inserted only when index 0 is not already a 121 or 122 row, so repeated
            // calls never stack headers.
            if (items.isEmpty() || items.get(0).itemType != 121 && items.get(0).itemType != 122) {
                headerCount++;
                items.add(0, new FileData(headerTitle, defType));
            }
            items.get(0).itemType = defType;
            items.get(0).name = headerTitle;
        } else {
            if (!items.isEmpty() && (items.get(0).itemType == 121 ||
                    items.get(0).itemType == 122)) {
                headerCount--;
                items.remove(0);
            }
        }
        notifyDataSetChanged();
    }

    public void setCurrentDir(boolean isSameDir, String dirName) {
        // Returns early when neither the flag nor the title changed, which avoids a full rebind.
        if (showCurrentDir == isSameDir && headerTitle.equals(dirName)) {
            return;
        }
        showCurrentDir = isSameDir;
        headerTitle = dirName;
        refreshHeaderEntry();
    }

    /**
     * Repeated calls return at the mode check, so the 123 entry is added only when switching into
     * display mode 2.
     */
    public void enterEncryptedMode() {
        if (displayMode == 2) {
            return;
        }
        displayMode = 2;
        addEncryptedEntry();
        notifyDataSetChanged();
    }

    /**
     * Does not look for an existing 123 row, so every call that passes the check prepends one. The
     * callers here run it on a freshly replaced list or on a mode switch.
     */
    public void addEncryptedEntry() {
        if (!showHeader || displayMode != 2) {
            return;
        }
        headerCount++;
        items.add(0, new FileData("", 123));
    }

    /**
     * Rebuilds the synthetic rows after items has been replaced. For example, three data files in
     * display mode 2 give 123, the three files and a 6660 footer: five items with headerCount 1.
     * Empty data in display mode 2 leaves only the 123 row, because the footer is added only when
     * something follows the header rows.
     */
    public void refreshFooter() {
        headerCount = 0;
        addEncryptedEntry();
        refreshHeaderEntry();

        // 6660 为底部的统计项
        if (items.size() > getHeaderCount()) {
            items.add(new FileData(buildTitleText(), 6660));
        }
    }

    /**
     * The page switched to another group style (e.g. super group); every row is bound again.
     */
    public void refreshGroupStyle() {
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).itemType;
    }

    /**
     * Returns the backing list itself, header and footer rows included, not a copy.
     */
    public List getItems() {
        return items;
    }

    public int getHeaderCount() {
        return headerCount;
    }

    /**
     * The empty-list case comes first. Otherwise filtered overrides showDefaultTitle in choosing
     * between the fixed strings. With both flags off, rows of type 0, 1 or 2 are counted: 2
     * folders and 5 files give "2个文件夹, 5个文件", 5 files alone give "5个文件", and no countable rows
     * give the no_more_data string.
     */
    public String buildTitleText() {
        if (items == null || items.isEmpty()) {
            return context.getString(R.string.pull_up_load_more);
        } else if (showDefaultTitle || filtered) {
            return context.getString(filtered ? R.string.bottom_no_more : R.string.pull_up_load_more);
        } else {
            String content = "";
            int dirCount = 0;
            int fileCount = 0;
            for (FileData one : (List<FileData>) items) {
                // Only the data row types 0, 1 and 2 are counted, so header, group and footer rows
                // never add to the totals.
                if (one.itemType != 0 &&
                        one.itemType != 1 &&
                        one.itemType != 2) {
                    continue;
                }
                if (one.isDir()) {
                    ++dirCount;
                } else {
                    ++fileCount;
                }
            }
            if (dirCount > 0) {
                content += dirCount + "个文件夹";
            }
            if (fileCount > 0) {
                content += !content.isEmpty() ? ", " : "";
                content += fileCount + "个文件";
            }
            content = content.isEmpty() ? context.getString(R.string.no_more_data) : content;
            return content;
        }
    }

    /**
     * With one header row, adapter position 3 maps to data index 2. The trailing footer is not
     * accounted for.
     */
    public int toDataPosition(int position) {
        return position - getHeaderCount();
    }

    // 加载文件图标，图片和视频优先使用本地缓存的封面
    public void loadThumbnail(FileData fileData, ImageView imageView, boolean showDefaultIcon) {
        if (fileData == null || imageView == null) {
            return;
        }
        ImageRequestBuilder requestBuilder = ImageLoader.with(context)
                .load(!TextUtils.isEmpty(fileData.iconUrl) ?
                        new MyGlideUrl(fileData.iconUrl, fileData.iconCacheKey) : Integer.valueOf(fileData.iconDefault))
                .signature(new VersionSignature(fileData.version));
        if (fileData.isImg || fileData.isVideo) {
            String coverFilePath = PreviewDataCache.getInstance().getData(fileData.quqiId + "_" + 1 + "_" + fileData.nodeId + "_" + fileData.version);
            File coverFile = new File(coverFilePath);
            if (coverFile.exists() && coverFile.isFile()) {
                ImageRequestBuilder builder = ImageLoader.with(context)
                        .load(coverFile)
                        .signature(new VersionSignature(fileData.version))
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
                // Placeholder only on request; the grid passes false because its ivIcon already
                // shows iconDefault.
                if (showDefaultIcon) {
                    builder.placeholder(fileData.iconDefault);
                }
                // If the local cover fails to load, the remote or default icon request takes over
                // instead of leaving the view empty.
                builder.error(requestBuilder).into(imageView);
                return;
            }
        }
        if (showDefaultIcon) {
            requestBuilder.placeholder(fileData.iconDefault);
        }
        requestBuilder.into(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // These holders have nothing to bind, so they return before any data lookup and never get
        // click listeners.
        if (holder instanceof EmptyViewHolder || holder instanceof NewCreateGroupViewHolder) {
            // nothing to do
            return;
        }

        FileData data = items.get(position);
        // The footer only shows the text set by refreshFooter or updateTitle and gets no click
        // handling.
        if (holder instanceof LoadMoreViewHolder) {
            LoadMoreViewHolder viewHolder = (LoadMoreViewHolder) holder;
            viewHolder.binding.label.setText(data.getName());
            return;
        }
        if (holder.thumbView != null) {
            holder.thumbView.setEnabled(!data.isDeleted());
        }
        // Deleted entries are dimmed to 0.4 and disabled; grid cells later override the alpha with
        // 0.2.
        holder.itemView.setAlpha(data.isDeleted() ? 0.4f : 1.0f);
        holder.itemView.setEnabled(!data.isDeleted());
        if (holder instanceof EncryptedSpaceViewHolder) {
            // nothing to do
        } else if (holder instanceof PrivateSpaceEntryViewHolder) {
            PrivateSpaceEntryViewHolder viewHolder = (PrivateSpaceEntryViewHolder) holder;
            viewHolder.binding.titleText.setText(data.getName());
        } else if (holder instanceof PrivateSpaceThumbViewHolder) {
            PrivateSpaceThumbViewHolder viewHolder = (PrivateSpaceThumbViewHolder) holder;
            viewHolder.binding.titleText.setText(data.getName());
        } else if (holder instanceof GroupViewHolder) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.binding.fileListGroupSelectCount.setText(data.groupName);
            if (filtered && !hideSelect) {
                groupViewHolder.thumbView.setVisibility(View.VISIBLE);
            } else {
                groupViewHolder.thumbView.setVisibility(View.GONE);
            }
            // Display mode 4 switches the group header to white text on the pageBgToDark color.
            if (displayMode == 4) {
                groupViewHolder.binding.fileListGroupSelectCount.setTextColor(Color.WHITE);
                groupViewHolder.itemView.setBackgroundColor(context.getResources().getColor(R.color.pageBgToDark));
            }


            // The margin is set in both branches because holders are recycled across positions:
            // 8dp in layoutMode 1 and zero otherwise.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (layoutMode == 1) {
                layoutParams.bottomMargin = bottomMarginPx;
            } else {
                layoutParams.bottomMargin = 0;
            }
            holder.itemView.setLayoutParams(layoutParams);

        } else if (holder instanceof RowViewHolder) {
            RowViewHolder viewHolder = (RowViewHolder) holder;
            if (displayMode == 4) {
                viewHolder.binding.secondText.setTextColor(Color.WHITE);
            }
            FileNameTextUtils.setEllipsizedName(
                    viewHolder.binding.secondText, data.getName(), data.getExt(), thumbWidth
            );
            // Folders show the date and child count; files show the date, formatted size and last
            // editor.
            if (data.isDir()) {
                String info = data.date + "  " + data.childNum + "项";
                viewHolder.binding.firstText.setText(info);
            } else {
                String info = data.date + "  " + FileUtils.formatFileSize(data.size) + "  " + data.getLastEditorName();
                viewHolder.binding.firstText.setText(info);
            }

            // The thumbnail view is shown only for videos that have a remote icon URL or an
            // existing local cover; images and other files hide it.
            if (data.isImg || data.isVideo) {
                if (!TextUtils.isEmpty(data.iconUrl)) {
                    viewHolder.binding.thumbnail.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
                } else {
                    String coverFilePath = PreviewDataCache.getInstance().getData(data.quqiId + "_" + 1 + "_" + data.nodeId + "_" + data.version);
                    File coverFile = new File(coverFilePath);
                    if (coverFile.exists() && coverFile.isFile()) {
                        viewHolder.binding.thumbnail.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
                    } else {
                        viewHolder.binding.thumbnail.setVisibility(View.GONE);
                    }
                }
            } else {
                viewHolder.binding.thumbnail.setVisibility(View.GONE);
            }
            loadThumbnail(data, viewHolder.binding.iconImage, true);
            // Folders show a count capped at "99+" (150 shows "99+", 7 shows "7"); files show only
            // the fourthText marker with no number.
            if (showUpdateBadge && data.updateCount > 0) {
                if (data.isDir()) {
                    viewHolder.binding.thirdText.setVisibility(View.VISIBLE);
                    viewHolder.binding.fourthText.setVisibility(View.GONE);
                    viewHolder.binding.thirdText.setText(data.updateCount <= 99 ? "" + data.updateCount : "99+");
                } else {
                    viewHolder.binding.thirdText.setVisibility(View.GONE);
                    viewHolder.binding.fourthText.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.binding.thirdText.setVisibility(View.GONE);
                viewHolder.binding.fourthText.setVisibility(View.GONE);
            }
        } else if (holder instanceof GridViewHolder) {
            GridViewHolder gHolder = (GridViewHolder) holder;
            if (displayMode == 4) {
                gHolder.itemView.setBackgroundResource(R.drawable.file_group_item_bg);
                gHolder.binding.ivWjj2.setBackgroundResource(R.drawable.file_group_selection_bg);
                gHolder.binding.tvName.setTextColor(Color.WHITE);
            }
            FileNameTextUtils.setEllipsizedName(
                    gHolder.binding.tvName, data.getName(), data.getExt(), gridWidth
            );
            // Grid selection follows isChecked, and deleted cells use 0.2 alpha instead of the 0.4
            // set above.
            gHolder.itemView.setSelected(data.isChecked);
            gHolder.itemView.setAlpha(data.isDeleted() ? 0.2f : 1.0f);
            // The type icon is always set; for media with a remote icon or a local cover, the
            // preview also loads into tvState without a placeholder.
            gHolder.binding.ivIcon.setImageResource(data.iconDefault);
            if (data.isImg || data.isVideo) {
                if (!TextUtils.isEmpty(data.iconUrl)) {
                    gHolder.binding.tvState.setVisibility(View.VISIBLE);
                    loadThumbnail(data, gHolder.binding.tvState, false);
                    gHolder.binding.bgView.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
                } else {
                    String coverFilePath = PreviewDataCache.getInstance().getData(data.quqiId + "_" + 1 + "_" + data.nodeId + "_" + data.version);
                    File coverFile = new File(coverFilePath);
                    if (coverFile.exists() && coverFile.isFile()) {
                        gHolder.binding.tvState.setVisibility(View.VISIBLE);
                        loadThumbnail(data, gHolder.binding.tvState, false);
                        gHolder.binding.bgView.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
                    } else {
                        gHolder.binding.tvState.setVisibility(View.GONE);
                        gHolder.binding.bgView.setVisibility(View.GONE);
                    }
                }
            } else {
                gHolder.binding.tvState.setVisibility(View.GONE);
                gHolder.binding.bgView.setVisibility(View.GONE);
            }
            if (showUpdateBadge && data.updateCount > 0) {
                if (data.isDir()) {
                    gHolder.binding.tvSize.setVisibility(View.VISIBLE);
                    gHolder.binding.tvOpr.setVisibility(View.GONE);
                    gHolder.binding.tvSize.setText(data.updateCount <= 99 ? "" + data.updateCount : "99+");
                } else {
                    gHolder.binding.tvSize.setVisibility(View.GONE);
                    gHolder.binding.tvOpr.setVisibility(View.VISIBLE);
                }
            } else {
                gHolder.binding.tvSize.setVisibility(View.GONE);
                gHolder.binding.tvOpr.setVisibility(View.GONE);
            }
        } else if (holder instanceof AlbumViewHolder) {
            AlbumViewHolder viewHolder = (AlbumViewHolder) holder;
            // INVISIBLE rather than GONE keeps the check view's space in the album cell; ivSelect
            // and ivCheck appear only for videos.
            viewHolder.thumbView.setVisibility(filtered && !hideSelect ? View.VISIBLE : View.INVISIBLE);
            viewHolder.binding.ivSelect.setVisibility(data.isVideo ? View.VISIBLE : View.GONE);
            viewHolder.binding.ivCheck.setVisibility(data.isVideo ? View.VISIBLE : View.INVISIBLE);
        }
        // The listeners capture the position at bind time. Each method here that changes items is
        // followed by notifyDataSetChanged, which rebinds the rows and refreshes that position.
        holder.itemView.setOnLongClickListener(view -> onItemLongClick(position, view));
        holder.itemView.setOnClickListener(view -> onItemClick(position, view));
        if (holder.thumbView != null) {
            // In selection mode, or when hideSelect is set, a check view the branches above left
            // visible becomes INVISIBLE, while views already GONE stay GONE. The click handler is
            // attached either way.
            if ((selectionMode || hideSelect) && holder.thumbView.getVisibility() == View.VISIBLE) {
                holder.thumbView.setVisibility(View.INVISIBLE);
            }
            holder.thumbView.setOnClickListener(view -> onCheckClick(position, view));
            holder.thumbView.setSelected(data.isChecked);
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type not listed, including 0, falls through to the row layout.
        switch (viewType) {
            case 10001:
                return new EmptyViewHolder(EmptyItemLayoutBinding.inflate(inflater, parent, false));
            case 1:
                return new GridViewHolder(FileGridItemLayoutBinding.inflate(inflater, parent, false));
            case 2:
                return new AlbumViewHolder(FileAlbumItemLayoutBinding.inflate(inflater, parent, false));
            case 100:
                return new GroupViewHolder(StFileListItemGroupLayoutBinding.inflate(inflater, parent, false));
            case 106:
                return new NewCreateGroupViewHolder(ItemNewCreateGroupBinding.inflate(inflater, parent, false));
            case 6660:
                return new LoadMoreViewHolder(ItemTypeLoadMoreBinding.inflate(inflater, parent, false));
            case 123:
                return new EncryptedSpaceViewHolder(EncryptedSpaceEntryItemBinding.inflate(inflater, parent, false));
            case 121:
                return new PrivateSpaceEntryViewHolder(PrivateSpaceEntryItemBinding.inflate(inflater, parent, false));
            case 122:
                return new PrivateSpaceThumbViewHolder(PrivateSpaceEntryThumbItemLayoutBinding.inflate(inflater, parent, false));
            default:
                return new RowViewHolder(StFileRowItemLayoutBinding.inflate(inflater, parent, false));
        }
    }

    public void resetTitle() {
        showDefaultTitle = true;
        refreshTitle();
    }

    public void setListener(RangeListener listener) {
        this.listener = listener;
    }

    /**
     * layoutMode is stored before refreshFooter because refreshHeaderEntry uses it to choose
     * between 121 and 122.
     */
    public void setData(List data, int layoutMode, boolean showUpdateBadge) {
        this.showUpdateBadge = showUpdateBadge;
        this.layoutMode = layoutMode;
        items.clear();
        items.addAll(data);
        refreshFooter();
        notifyDataSetChanged();
    }

    public void setFilteredData(List data, boolean filtered) {
        items.clear();
        items.addAll(data);
        // filtered must be set before refreshFooter, which calls buildTitleText to create the
        // footer text.
        this.filtered = filtered;
        refreshFooter();
        notifyDataSetChanged();
    }


    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    public boolean refreshTitle() {
        return updateTitle(null);
    }

    /**
     * Does nothing with a single item or fewer; for example, a list holding only the 123 row
     * returns false without notifying. Otherwise it renames the last row only if it is the 6660
     * footer, using buildTitleText when content is null, and returns true even when there is no
     * footer.
     */
    public boolean updateTitle(@Nullable String content) {
        if (items.size() > 1) {
            FileData lastItem = items.get(items.size() - 1);
            if (lastItem.itemType == 6660) {
                lastItem.setName(content != null ? content : buildTitleText());
            }
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * 使用置底title
     */
    public boolean setShowDefaultTitle(boolean show) {
        showDefaultTitle = show;
        return refreshTitle();
    }

    public void onReset() {

    }

    /**
     * Long presses are ignored in selection mode. Returning false there reports the long press
     * as unhandled; otherwise it is reported as handled so no click follows.
     */
    private boolean onItemLongClick(int position, View view) {
        if (!selectionMode) {
            if (listener != null)
                listener.onRangeChanged(position, layoutMode, true);
            return true;
        }
        return false;
    }

    private void onItemClick(int position, View view) {
        if (listener != null) {
            listener.onRangeChanged(position, layoutMode, false);
        }
    }

    private void onCheckClick(int position, View view) {
        if (listener != null) {
            // 10002 表示勾选框被点击
            listener.onRangeChanged(position, 10002, false);
        }
    }

    /**
     * thumbView is the check view. It stays null in holders that never assign it, which is why
     * onBindViewHolder checks it for null.
     */
    static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView;

        BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    static class EmptyViewHolder extends BaseViewHolder {
        EmptyViewHolder(@NonNull EmptyItemLayoutBinding itemView) {
            // root view
            super(itemView.getRoot());
        }

    }

    static class PrivateSpaceEntryViewHolder extends BaseViewHolder {

        PrivateSpaceEntryItemBinding binding;

        public PrivateSpaceEntryViewHolder(@NonNull PrivateSpaceEntryItemBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    static class PrivateSpaceThumbViewHolder extends BaseViewHolder {

        PrivateSpaceEntryThumbItemLayoutBinding binding;

        public PrivateSpaceThumbViewHolder(@NonNull PrivateSpaceEntryThumbItemLayoutBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
        }
    }

    static class EncryptedSpaceViewHolder extends BaseViewHolder {

        public EncryptedSpaceViewHolder(@NonNull EncryptedSpaceEntryItemBinding itemView) {
            super(itemView.getRoot());
        }
    }

    static class RowViewHolder extends BaseViewHolder {
        StFileRowItemLayoutBinding binding;

        RowViewHolder(@NonNull StFileRowItemLayoutBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
            thumbView = binding.checkIcon;
        }
    }

    static class GridViewHolder extends BaseViewHolder {
        FileGridItemLayoutBinding binding;

        GridViewHolder(@NonNull FileGridItemLayoutBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
            thumbView = binding.ivThumb;
        }
    }

    static class AlbumViewHolder extends BaseViewHolder {
        FileAlbumItemLayoutBinding binding;

        AlbumViewHolder(@NonNull FileAlbumItemLayoutBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
            thumbView = binding.thumbView;
        }
    }

    static class GroupViewHolder extends BaseViewHolder {
        StFileListItemGroupLayoutBinding binding;

        GroupViewHolder(@NonNull StFileListItemGroupLayoutBinding itemView) {
            super(itemView.getRoot());
            binding = itemView;
            thumbView = binding.fileListGroupSelectBtn;
        }
    }

    static class NewCreateGroupViewHolder extends BaseViewHolder {
        public NewCreateGroupViewHolder(@NonNull ItemNewCreateGroupBinding itemView) {
            super(itemView.getRoot());
        }
    }

    static class LoadMoreViewHolder extends BaseViewHolder {
        ItemTypeLoadMoreBinding binding;

        public LoadMoreViewHolder(@NonNull ItemTypeLoadMoreBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

}
