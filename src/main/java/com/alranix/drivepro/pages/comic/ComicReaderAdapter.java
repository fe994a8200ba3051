/*
 * Shows comic page images in a RecyclerView, one image per row, and sizes each row to the aspect
 * ratio of the image loaded into it. Items are replaced as a whole with setItems or grown at the
 * front or back with addItems, and each bound item is cast to EncryptedInfo. The first image that
 * reports a usable size records its ratio in firstItemRatio. Rows bound after that reuse this
 * ratio before their own image arrives, so rows already take a page shape while loading.
 */
package com.alranix.drivepro.pages.comic;

import com.bumptech.glide.request.RequestListener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.load.engine.GlideException;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.MangaReaderItemLayoutBinding;
import com.alranix.drivepro.model.EncryptedInfo;
import com.alranix.drivepro.utils.glide.MyGlideUrl;

import app.bootstrap.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.DataSource;

/**
 * @Description 漫画阅读器适配器
 */
public class ComicReaderAdapter extends RecyclerView.Adapter<ComicReaderAdapter.ComicViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Raw list of EncryptedInfo entries. getItems returns this same instance, so callers read and
     * change the live list.
     */
    private List items;
    /**
     * Ratio string in "width:height" form, taken from the first image with a positive intrinsic
     * size, for example "800:1200". It is never reset, so it also survives setItems.
     */
    private String firstItemRatio;

    public ComicReaderAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList();
    }

    public void addItems(List items, boolean isPrefix) {
        if (items != null) {
            if (isPrefix) {
                this.items.addAll(0, items);
                // For a prefix insert the new rows take positions 0 to items.size() - 1, and every
                // existing row moves down by that many.
                notifyItemRangeInserted(0, items.size());
            } else {
                this.items.addAll(items);
                // The start position is the old size: with 10 rows and 5 added, the size is now 15
                // and the insert starts at 15 - 5 = 10.
                notifyItemRangeInserted(this.items.size() - items.size(), items.size());
            }
        }
    }

    public List getItems() {
        return items;
    }

    @Override
    public void onBindViewHolder(@NonNull ComicViewHolder holder, int position) {
        // Only a row with no ratio yet gets the shared ratio. Height 0 lets ConstraintLayout
        // derive the height from the width and the ratio, so an empty row is not collapsed while
        // its image loads.
        if (this.firstItemRatio != null) {
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.binding.imageCover.getLayoutParams();
            if (params.dimensionRatio == null || params.dimensionRatio.isEmpty()) {
                params.height = 0;
                params.dimensionRatio = this.firstItemRatio;
                holder.binding.imageCover.setLayoutParams(params);
            }
        }

        EncryptedInfo item = (EncryptedInfo) items.get(position);
        ImageLoader.with(context)
                .load(new MyGlideUrl(item.url, item.cacheKey))
                .placeholder(R.drawable.default_cover)
                .listener(new RequestListener() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                        // Returning false lets Glide handle the failure as usual, which keeps the
                        // placeholder or error display on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return this.applyRatio((Drawable) resource, model, target, dataSource, isFirstResource);
                    }

                    public boolean applyRatio(@NonNull Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        int height = drawable.getIntrinsicHeight();
                        int width = drawable.getIntrinsicWidth();
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) holder.binding.imageCover.getLayoutParams();
                        // Drawables without an intrinsic size report -1, so only positive sizes
                        // can build a valid ratio.
                        if (height > 0 && width > 0) {
                            String itemRatio = width + ":" + height;
                            if (firstItemRatio == null || firstItemRatio.isEmpty()) {
                                firstItemRatio = itemRatio;
                            }
                            // Layout params change only when the ratio differs, for example when a
                            // recycled holder still carries the previous page's ratio.
                            if (!itemRatio.equals(params.dimensionRatio)) {
                                params.height = 0;
                                params.dimensionRatio = width + ":" + height;
                            }
                        } else {
                            // Clearing the ratio and using WRAP_CONTENT lets the view measure
                            // itself when no size is known.
                            params.dimensionRatio = "";
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        }

                        holder.binding.imageCover.setLayoutParams(params);
                        // Returning false means Glide still sets the drawable on the target after
                        // the params change.
                        return false;
                    }
                })
                .into(holder.binding.imageCover);
    }

    @NonNull
    @Override
    public ComicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ComicViewHolder(MangaReaderItemLayoutBinding.inflate(this.inflater, parent, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        // A null argument leaves the adapter empty. The whole list is redrawn because the rows
        // change as a whole.
        notifyDataSetChanged();
    }

    /**
     * 漫画项的 ViewHolder
     */
    static class ComicViewHolder extends RecyclerView.ViewHolder {
        private final MangaReaderItemLayoutBinding binding;

        ComicViewHolder(MangaReaderItemLayoutBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
