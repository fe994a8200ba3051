/*
 * Grid adapter for a team's owned banners: each cell loads the banner image and shows a check mark
 * on the one whose URL equals the selected URL. Data and selection arrive separately through
 * setBanners and setSelectedUrl, and either call rebinds every cell, so the mark is right
 * whichever response arrives first.
 */
package com.alranix.drivepro.pages.bannerMarket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bootstrap.ImageLoader;

import com.alranix.drivepro.R;
import com.alranix.drivepro.model.TeamBanner;

import java.util.ArrayList;
import java.util.List;

public class ExistingBannerAdapter extends RecyclerView.Adapter<ExistingBannerAdapter.ExistingBannerViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private List<TeamBanner> banners;
    /**
     * Null until setSelectedUrl is called, so no cell is checked before then.
     */
    private String selectedUrl;

    public ExistingBannerAdapter(Context context, List<TeamBanner> customers) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        banners = new ArrayList<>();
        banners.addAll(customers);
    }

    @Override
    public int getItemCount() {
        return banners.size();
    }

    @NonNull
    @Override
    public ExistingBannerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.quqi_gallery_item_layout, parent, false);
        return new ExistingBannerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ExistingBannerViewHolder holder, int position) {
        TeamBanner banner = banners.get(position);
        // The match is an exact string comparison of the banner's URL with the selected URL.
        holder.checkView.setVisibility(banner.getUrl().equals(selectedUrl) ? View.VISIBLE : View.GONE);
        ImageLoader.with(context)
                .load(banner.getUrl())
                .placeholder(R.drawable.banner_placeholder)
                .error(R.drawable.banner_error)
                .into(holder.imageView);
    }

    public void setSelectedUrl(String selectedUrl) {
        this.selectedUrl = selectedUrl;
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the adapter's own list, so the caller's list is not kept.
     */
    public void setBanners(List<TeamBanner> data) {
        banners.clear();
        banners.addAll(data);
        notifyDataSetChanged();
    }

    static class ExistingBannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView checkView;

        public ExistingBannerViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_icon);
            checkView = itemView.findViewById(R.id.tv_check);
        }
    }
}
