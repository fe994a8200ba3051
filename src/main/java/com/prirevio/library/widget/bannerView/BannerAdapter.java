/*
 * Builds the pages of a banner pager: one full-size, center-cropped ImageView per BannerItem, with
 * its image loaded by Glide from the item's URL. It holds its own copy of the item list, which
 * setItems swaps out wholesale. Its getItemPosition answer makes every data change rebuild all
 * pages. Page clicks go with their item to an optional click listener, and an optional touch
 * listener is set on each page created after it is supplied.
 */
package com.prirevio.library.widget.bannerView;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class BannerAdapter extends PagerAdapter {
    
    private Context context;
    private List<BannerItem> items;
    private BannerClickListener pageClickListener;
    private View.OnTouchListener touchListener;
    
    public BannerAdapter(Context context, List<BannerItem> itemList) {
        this.context = context;
        // A copy, so when the caller clears or refills its own list the pager's data stays
        // unchanged until setItems is called.
        this.items = new ArrayList<>();
        items.addAll(itemList);
    }
    
    private void onItemClicked(BannerItem item, View view) {
        if (pageClickListener != null) {
            pageClickListener.onItemClick(item);
        }
    }
    
    public void setPageClickListener(BannerClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
    }
    
    public void setTouchListener(View.OnTouchListener touchListener) {
        this.touchListener = touchListener;
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
    
    public void setItems(List items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    
    @Override
    public @NonNull
    Object instantiateItem(@NonNull ViewGroup container, int position) {
        BannerItem item = items.get(position);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(layoutParams);
        Glide.with(context).load(item.getImageUrl()).centerCrop().into(imageView);
        if (touchListener != null) {
            imageView.setOnTouchListener(touchListener);
        }
        // Captures this page's own item, and the listener is read at click time, so a listener set
        // later still receives it.
        imageView.setOnClickListener(view -> onItemClicked(item, view));
        container.addView(imageView);
        return imageView;
    }
    
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Reports every page as gone, so notifyDataSetChanged destroys and recreates all pages
        // rather than keeping stale images.
        return POSITION_NONE;
    }
    
    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
