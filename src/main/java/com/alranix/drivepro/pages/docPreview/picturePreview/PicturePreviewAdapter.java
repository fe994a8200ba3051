/*
 * Supplies a ViewPager with one PhotoPreviewLayout page per PictureDetail, built on demand from
 * the adapter's fixed sizing, origin and source settings. Each page's size, error, load and click
 * events go to the optional AdapterListener or OnItemClickListener, tagged with the page's
 * position. The adapter keeps its own copy of the list. update replaces that copy and calls
 * notifyDataSetChanged, and getItemPosition then decides which pages to rebuild. destroyItem
 * releases and detaches pages unless the activity is gone or the page sits at primaryPosition.
 */
package com.alranix.drivepro.pages.docPreview.picturePreview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.alranix.drivepro.model.PictureDetail;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemClickListener;

import app.util.AppLogger;

import preview.AdapterListener;
import preview.PageView;

public class PicturePreviewAdapter extends PagerAdapter {
    private final Activity activity;
    private boolean allowZoom;
    /**
     * Holds PictureDetail elements as a raw List; instantiateItem casts each one on access.
     */
    private final List pictures;
    /**
     * The initial -1 matches no page index, so destroyItem then protects no page.
     */
    private int primaryPosition = -1;

    private final int maxWidth;
    private final int maxHeight;
    private final @OriginPicFrom int originFrom;
    private final String sourceKey;
    private final String sourceName;
    private int initialPosition = -1;
    private int startIndex = 0;

    private OnItemClickListener clickListener;
    private AdapterListener previewCallback;

    public PicturePreviewAdapter(Activity activity, boolean allowZoom, List pictures, int maxWidth, int maxHeight, @OriginPicFrom int originFrom, String sourceKey, String sourceName) {
        this.activity = activity;
        this.allowZoom = allowZoom;
        // A private copy, so later changes to the caller's list don't reach the pager; a null
        // argument gives an empty adapter with count 0.
        this.pictures = new ArrayList();
        if (pictures != null) {
            this.pictures.addAll(pictures);
        }
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        this.originFrom = originFrom;
        this.sourceKey = sourceKey;
        this.sourceName = sourceName;
    }

    public boolean isActivityInvalid() {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public View getCurrentView() {
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        AppLogger.logInfo("QLog", "destroyItem: ------------" + position);
        // While the activity is null, finishing or destroyed, the page is neither released nor
        // removed from the container.
        if (isActivityInvalid()) {
            return;
        }
        if (primaryPosition == position) {
            return;
        }
        // Only PageView instances get release(); any other object is just detached.
        if (object instanceof PageView) {
            PageView pageView = (PageView) object;
            pageView.release();
        }
        container.removeView((View) object);
    }


    public void setPreviewCallback(AdapterListener previewCallback) {
        this.previewCallback = previewCallback;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setAllowZoom(boolean allowZoom) {
        this.allowZoom = allowZoom;
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and rebuild the page after
        // notifyDataSetChanged. Otherwise super returns POSITION_UNCHANGED and the page stays.
        if (pictures != null && !pictures.contains(object)) {
            return POSITION_NONE;
        }
        return super.getItemPosition(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        PictureDetail item = (PictureDetail) pictures.get(position);
        AppLogger.logInfo("update: ------instantiateItem " + position);

        PhotoPreviewLayout page = new PhotoPreviewLayout(activity, allowZoom, item, maxWidth, maxHeight, originFrom, sourceKey, sourceName);

        // Each callback captures the position the page was built at, so a page made at index 3
        // reports onError(3) even after update changes the list.
        page.setOnPhotoPreviewListener(new PhotoPreviewLayout.PhotoPreviewListener() {
            @Override
            public void onTooLargeChanged(boolean show) {
                if (previewCallback != null) {
                    previewCallback.onSizeChecked(position, show);
                }
            }

            @Override
            public void onLoadFailed(PictureDetail file) {
                if (previewCallback != null) {
                    previewCallback.onError(position);
                }
            }

            @Override
            public void onDetailLoaded(PictureDetail file) {
                if (previewCallback != null) {
                    previewCallback.onDetailLoaded(position);
                }
            }

            @Override
            public void onClick() {
                if (clickListener != null) {
                    clickListener.onItemClick(position);
                }
            }
        });

        page.setTag(position);
        container.addView(page);
        return page;
    }

    /**
     * Clears first, then copies the new items. A null argument makes addAll throw after the clear,
     * which leaves the list empty.
     */
    public void update(List<PictureDetail> pictureDetails) {
        AppLogger.logInfo("update: ------");
        pictures.clear();
        pictures.addAll(pictureDetails);
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity is the match.
        return view == object;
    }
}
