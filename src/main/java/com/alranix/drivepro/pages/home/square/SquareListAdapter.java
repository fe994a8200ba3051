/*
 * Feeds a RecyclerView with square posts, up to two native ad slots and a trailing text row, all
 * held as SquareRes.Dynamic entries in one list whose itemType picks the holder. setItems fills
 * the list and appends the footer. onBindViewHolder then fills post rows, records where each ad
 * slot was bound and attaches the ad view that updateAdView last stored for that slot. Taps on a
 * post row go to the ItemClickListener with the holder's current position and a numeric action
 * code. updateLoadingState or updateFooterText can later swap the footer text, and both look only
 * at the final entry.
 */
package com.alranix.drivepro.pages.home.square;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ItemClickListener;

import com.anythink.nativead.api.ATNativeAdView;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alranix.drivepro.R;
import com.alranix.drivepro.model.SquareRes;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.env.FileUrls;
import app.env.FileUtils;

import app.util.StatusBarUtils;

import app.session.AccountManager;

import app.util.AppLogger;

import util.DensityUtils;

import app.bootstrap.ImageLoader;

import app.filetype.FileIcons;

public class SquareListAdapter extends RecyclerView.Adapter<SquareListAdapter.BaseViewHolder> {
    private Context context;
    private LayoutInflater inflater;

    /**
     * Fixed thumbnail box in pixels, 165 dp wide and 220 dp tall, applied before each thumbnail
     * load. coverHeight also bounds the long side once the image size is known.
     */
    private int coverWidth;
    private int coverHeight;
    /**
     * Untyped list, but every read casts its entries to SquareRes.Dynamic, so only such entries
     * may be added.
     */
    private List items;
    private int adBottomMargin = 8;
    private ItemClickListener actionListener;

    private ATNativeAdView firstAdView;
    private ATNativeAdView secondAdView;
    private boolean firstAdCompact;
    private boolean secondAdCompact;
    /**
     * Adapter positions where each ad slot was last bound, returned by getAdPosition. They stay 0
     * until that slot's row has been bound once.
     */
    private int firstAdPosition;
    private int secondAdPosition;
    /**
     * Width-filling 16:9 box plus 126 dp of extra room. For example, if the screen is 1080 px wide
     * and dpToPx gives 48 for 16 dp and 378 for 126 dp: (1080 - 96) * 9 / 16 = 553.5, plus 378
     * gives 931.5, truncated to 931.
     */
    private final int adHeight;
    /**
     * When true, titles are rendered as HTML from highlightTitle and the footer reports the result
     * count.
     */
    private boolean isSearching;

    public SquareListAdapter(Context context) {
        this(context, false);
    }

    public SquareListAdapter(Context context, boolean isSearching) {
        this.context = context;
        this.isSearching =  isSearching;
        this.inflater = LayoutInflater.from(context);
        this.coverHeight = DensityUtils.dpToPx(context, 220);
        this.coverWidth = DensityUtils.dpToPx(context, 165);
        items = new ArrayList();
        adBottomMargin = DensityUtils.dpToPx(context, 8);
        adHeight = (int) ((StatusBarUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 16) * 2) * 9 / 16f + DensityUtils.dpToPx(context, 126));
    }

    /**
     * Each tap handler reads the holder's position when the tap happens rather than at bind time,
     * so a row shifted by later changes still reports its current index. The third argument is the
     * action code.
     */
    private void onCoverClick(BaseViewHolder viewHolder, View v) {
        if (actionListener != null) {
            actionListener.onItemClick(v, viewHolder.getAbsoluteAdapterPosition(), 1);
        }
    }

    private void onAvatarClick(BaseViewHolder viewHolder, View v) {
        if (actionListener != null) {
            actionListener.onItemClick(v, viewHolder.getAbsoluteAdapterPosition(), 2);
        }
    }

    private void onLikeClick(BaseViewHolder viewHolder, View v) {
        if (actionListener != null) {
            actionListener.onItemClick(v, viewHolder.getAbsoluteAdapterPosition(), 3);
        }
    }

    private void onCommentClick(BaseViewHolder viewHolder, View v) {
        if (actionListener != null) {
            actionListener.onItemClick(v, viewHolder.getAbsoluteAdapterPosition(), 4);
        }
    }

    private void onShareClick(BaseViewHolder viewHolder, View v) {
        if (actionListener != null) {
            actionListener.onItemClick(v, viewHolder.getAbsoluteAdapterPosition(), 5);
        }
    }

    private void onMoreClick(BaseViewHolder viewHolder, View v) {
        if (actionListener != null) {
            actionListener.onItemClick(v, viewHolder.getAbsoluteAdapterPosition(), 0);
        }
    }

    private void onOtherClick(BaseViewHolder viewHolder, View v) {
        if (actionListener != null) {
            actionListener.onItemClick(v, viewHolder.getAbsoluteAdapterPosition(), 0);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The stored itemType doubles as the view type. 10003 and 10005 get their own holders in
        // onCreateViewHolder, and any other value gets the post layout.
        return ((SquareRes.Dynamic) items.get(position)).itemType;
    }

    /**
     * Returns the position recorded at the last bind of that slot, or 0 if the slot has not been
     * bound.
     */
    public int getAdPosition(boolean isFirstAd) {
        if (isFirstAd) {
            return firstAdPosition;
        } else {
            return secondAdPosition;
        }
    }

    public SquareRes.Dynamic getItem(int position) {
        // Negative and out-of-range positions return null instead of throwing.
        if (position < 0 || items == null || items.size() <= position) {
            return null;
        }
        return (SquareRes.Dynamic) items.get(position);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        SquareRes.Dynamic dynamic = (SquareRes.Dynamic) items.get(position);
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) viewHolder;
            headerViewHolder.titleView.setText(dynamic.extraText);
        } else if (viewHolder instanceof AdViewHolder) {
            // The list marks ad slots only by isFirstAD, so the position is recorded here to let
            // callers find each slot's row.
            if (dynamic.isFirstAD) {
                firstAdPosition = position;
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                // The container is emptied first, and the stored view is added only if it has no
                // parent.
                attachAdView(adViewHolder.adContainer, firstAdView, firstAdCompact);
            } else {
                secondAdPosition = position;
                AdViewHolder adViewHolder = (AdViewHolder) viewHolder;
                attachAdView(adViewHolder.adContainer, secondAdView, secondAdCompact);
            }
        } else {
            DynamicViewHolder dynamicViewHolder = (DynamicViewHolder) viewHolder;

            // The publisher's avatar is loaded into coverView.
            dynamicViewHolder.publisherView.setText(dynamic.getDynamicDesc().publisherName);
            dynamicViewHolder.teamView.setText("来自群组：" + dynamic.getDynamicDesc().teamName);
            ImageLoader.with(context).load(dynamic.getDynamicDesc().publisherAvatar).into(dynamicViewHolder.coverView);
            // The current user id is turned into a string to compare with publisherId. On a match
            // the view becomes INVISIBLE, which keeps its space in the layout; otherwise it is
            // shown.
            if (("" + AccountManager.getInstance().getUserId()).equals(dynamic.getDynamicDesc().publisherId)) {
                dynamicViewHolder.deleteView.setVisibility(View.INVISIBLE);
            } else {
                dynamicViewHolder.deleteView.setVisibility(View.VISIBLE);
            }
            dynamicViewHolder.likeView.setSelected(dynamic.getDynamicDesc().isLiked == 1);
            // Label rules: 0 or less shows 赞, 1 to 9999 shows the number, and anything above shows
            // 9999+ (for example 12000 gives 9999+).
            if (dynamic.getDynamicDesc().likedCount <= 0) {
                dynamicViewHolder.likeView.setText("赞");
            } else if (dynamic.getDynamicDesc().likedCount > 9999) {
                dynamicViewHolder.likeView.setText("9999+");
            } else {
                dynamicViewHolder.likeView.setText(dynamic.getDynamicDesc().likedCount + "");
            }
            // The box is reset to the fixed cover size on every bind. Without this, a recycled
            // holder keeps the shape fitted to a previous image until the new image arrives.
            ViewGroup.LayoutParams params = dynamicViewHolder.videoThumb.getLayoutParams();
            params.height = coverHeight;
            params.width = coverWidth;
            // Types 1 and 2 use the video layout and hide the file layout. All other types do the
            // reverse.
            if ((dynamic.getDynamicDesc().type == 1 || dynamic.getDynamicDesc().type == 2)) {
                dynamicViewHolder.fileContainer.setVisibility(View.GONE);
                dynamicViewHolder.videoContainer.setVisibility(View.VISIBLE);
                // During search the highlighted title is parsed as HTML. Otherwise the plain file
                // name is shown.
                dynamicViewHolder.videoTitle.setText(isSearching?Html.fromHtml(dynamic.getDynamicContent().highlightTitle):dynamic.getDynamicContent().fileName);
                if (dynamic.getDynamicDesc().type == 2) {
                    dynamicViewHolder.playIcon.setVisibility(View.VISIBLE);
                    dynamicViewHolder.durationView.setVisibility(View.VISIBLE);
                    // Seconds are split into minutes and seconds: 125 gives 02:05, and 6000 gives
                    // 100:00, since minutes are not capped. A duration of 0 or less clears the
                    // text.
                    if (dynamic.getDynamicContent().duration > 0) {
                        dynamicViewHolder.durationView.setText(String.format(Locale.CHINA, "%02d:%02d", dynamic.getDynamicContent().duration / 60, dynamic.getDynamicContent().duration % 60));
                    } else {
                        dynamicViewHolder.durationView.setText("");
                    }
                } else {
                    dynamicViewHolder.playIcon.setVisibility(View.GONE);
                    dynamicViewHolder.durationView.setVisibility(View.GONE);
                }
                dynamicViewHolder.videoThumb.setLayoutParams(params);
                // The thumbnail URL is rebuilt from the post id on every bind and written back
                // onto the content object, replacing whatever it held.
                dynamic.getDynamicContent().thumbUrl = FileUrls.getDynamicThumbnailUrl(dynamic.getDynamicDesc().id);
                ImageLoader.with(context)
                        .load(dynamic.getDynamicContent().thumbUrl)
                        .diskCacheStrategy(DiskCacheStrategy.DATA)
                        .placeholder(R.color.img_default_loading)
                        .listener(new RequestListener() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                                return false;
                            }

                            // Both callbacks return false, so Glide still hands the image or the
                            // error to the target. The listener only resizes the box.
                            @Override
                            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                return adjustCoverSize((Drawable) resource, model, target, dataSource, isFirstResource);
                            }

                            // A portrait image keeps coverHeight as its height and lets the width
                            // follow. A landscape or square image gets coverHeight as its width
                            // and a free height. For example, a 600x800 drawable becomes 220 dp
                            // tall, and an 800x600 one becomes 220 dp wide.
                            public boolean adjustCoverSize(Drawable drawable, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                                // Without a drawable there is nothing to measure, so the preset
                                // box stays.
                                if (drawable == null) {
                                    return false;
                                }
                                int h = drawable.getIntrinsicHeight();
                                int w = drawable.getIntrinsicWidth();
                                ViewGroup.LayoutParams params = dynamicViewHolder.videoThumb.getLayoutParams();
                                if (h > w) {
                                    params.height = coverHeight;
                                    params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                                } else {
                                    params.width = coverHeight;
                                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                                }
                                dynamicViewHolder.videoThumb.setLayoutParams(params);
                                return false;
                            }
                        }).into(dynamicViewHolder.videoThumb);
            } else {
                dynamicViewHolder.videoContainer.setVisibility(View.GONE);
                dynamicViewHolder.fileContainer.setVisibility(View.VISIBLE);
                dynamicViewHolder.fileTitle.setText(isSearching?Html.fromHtml(dynamic.getDynamicContent().highlightTitle):dynamic.getDynamicContent().fileName);
                // The icon comes from the content's file type name, and the byte size is formatted
                // for display.
                dynamicViewHolder.fileIcon.setImageResource(FileIcons.iconForTypeName(dynamic.getDynamicContent().fileType));
                dynamicViewHolder.fileSizeView.setText(FileUtils.formatFileSize(dynamic.getDynamicContent().size));
            }
            // Listeners are set again on every bind and capture the holder, not the position.
            // Codes by view: coverView 1, dateView 2, deleteView 3, moreView 4, likeView 5, and
            // both content containers 0.
            dynamicViewHolder.coverView.setOnClickListener(v -> {
                onCoverClick(viewHolder, v);
            });
            dynamicViewHolder.dateView.setOnClickListener(v -> {
                onAvatarClick(viewHolder, v);
            });
            dynamicViewHolder.deleteView.setOnClickListener(v -> {
                onLikeClick(viewHolder, v);
            });
            dynamicViewHolder.moreView.setOnClickListener(v -> {
                onCommentClick(viewHolder, v);
            });
            dynamicViewHolder.likeView.setOnClickListener(v -> {
                onShareClick(viewHolder, v);
            });
            dynamicViewHolder.videoContainer.setOnClickListener(v -> {
                onMoreClick(viewHolder, v);
            });
            dynamicViewHolder.fileContainer.setOnClickListener(v -> {
                onOtherClick(viewHolder, v);
            });
        }
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 10003: trailing text item, 10005: ad slot
        switch (viewType) {
            case 10003:
                return new HeaderViewHolder(inflater.inflate(R.layout.recycler_item_square_header, parent, false));
            case 10005:
                return new AdViewHolder(inflater.inflate(R.layout.recycler_item_ad, parent, false));
            default:
                return new DynamicViewHolder(inflater.inflate(R.layout.recycler_item_square, parent, false));
        }
    }

    public void setActionListener(ItemClickListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Only stores the view and its compact flag. Nothing is notified, so the new ad shows the next
     * time its slot's row is bound.
     */
    public void updateAdView(boolean isFirstAd, ATNativeAdView nativeAdView, boolean isCompact) {
        AppLogger.logInfo("updateAdView: isFirst = " + isFirstAd);
        if (isFirstAd) {
            firstAdView = nativeAdView;
            firstAdCompact = isCompact;
        } else {
            secondAdView = nativeAdView;
            secondAdCompact = isCompact;
        }
    }

    /**
     * Returns whether the ad view was added. onBindViewHolder ignores this value.
     */
    private boolean attachAdView(ViewGroup adContainer, View adView, boolean isCompact) {
        if (adContainer == null) {
            return false;
        }
        adContainer.removeAllViews();
        // A view that is still attached to another parent is not moved, so in that case the
        // container is left empty.
        if (adView != null && adView.getParent() == null) {
            // Compact ads wrap their content height. Others get the fixed adHeight computed in the
            // constructor.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, isCompact ? ViewGroup.LayoutParams.WRAP_CONTENT : adHeight);
            adView.setBackgroundColor(0xFFFFFFFF);
            params.bottomMargin = adBottomMargin;
            adContainer.addView(adView, params);
            adView.setVisibility(View.VISIBLE);
            return true;
        }
        return false;
    }

    /**
     * The list is copied, and a footer entry of type 10003 is appended only when the copy is not
     * empty. An empty or null input therefore leaves no rows at all.
     */
    public void setItems(List items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        if (!this.items.isEmpty()) {
            String footer;
            if (isSearching) {
                // The count is taken before the footer is added, so 20 results give 共20条搜索记录.
                footer = "共" + (this.items.size()) + "条搜索记录";
            } else {
                footer = context.getString(R.string.app_link_desktop);
            }
            this.items.add(new SquareRes.Dynamic(footer, 10003));
        }
        notifyDataSetChanged();
    }

    /**
     * Does nothing on an empty list.
     */
    public void updateLoadingState(boolean isLoading) {
        if (items == null || items.isEmpty()) {
            return;
        }
        int pos = items.size() - 1;
        // Only a footer entry is rewritten. While loading it shows the loading string. Otherwise
        // it shows a count that excludes the footer, so 21 entries give 共20条搜索记录. Only that row is
        // redrawn.
        if (((SquareRes.Dynamic) items.get(pos)).itemType == 10003) {
            ((SquareRes.Dynamic) items.get(pos)).extraText = isLoading?context .getString(com.alranix.drivepro.R.string.loading):"共" + (this.items.size() - 1) + "条搜索记录";
            notifyItemChanged(pos);
        }
    }
    
    /**
     * A null text restores the desktop link string. The whole list is redrawn even when the last
     * entry is not a footer, and the method returns true whenever the list is not empty.
     */
    public boolean updateFooterText(String footerText) {
        if (!items.isEmpty()) {
            SquareRes.Dynamic footerDynamic = (SquareRes.Dynamic) items.get(items.size() - 1);
            if (footerDynamic.itemType == 10003) {
                footerDynamic.extraText = footerText == null ? context.getString(R.string.app_link_desktop) : footerText;
            }
            notifyDataSetChanged();
            return true;
        }
        return false;
    }

    /**
     * Holder for the trailing text row.
     */
    static class HeaderViewHolder extends BaseViewHolder {

        private TextView titleView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holder whose empty frame receives a native ad view at bind time.
     */
    static class AdViewHolder extends BaseViewHolder {

        private FrameLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(com.alranix.drivepro.R.id.ad_container);
        }
    }

    /**
     * Each post row holds both the video and the file layouts. Binding shows one of them and hides
     * the other.
     */
    static class DynamicViewHolder extends BaseViewHolder {
        private ImageView coverView;
        private TextView publisherView;
        private TextView teamView;
        private TextView dateView;
        private TextView deleteView;
        private TextView moreView;
        private TextView likeView;
        private TextView shareView;
        private ViewGroup videoContainer;
        private ImageView videoThumb;
        private TextView videoTitle;
        private TextView durationView;
        private ImageView playIcon;
        private ViewGroup fileContainer;
        private ImageView fileIcon;
        private TextView fileTitle;
        private TextView fileSizeView;

        public DynamicViewHolder(View itemView) {
            super(itemView);
            coverView = itemView.findViewById(R.id.iv_cover);
            publisherView = itemView.findViewById(R.id.tv_publisher);
            teamView = itemView.findViewById(R.id.tv_name);
            dateView = itemView.findViewById(R.id.tv_date);
            deleteView = itemView.findViewById(R.id.tv_join);
            moreView = itemView.findViewById(R.id.tv_move);
            likeView = itemView.findViewById(R.id.tv_like);
            shareView = itemView.findViewById(R.id.tv_share);
            videoContainer = itemView.findViewById(R.id.container_video);
            videoThumb = itemView.findViewById(R.id.iv_video);
            videoTitle = itemView.findViewById(R.id.tv_title);
            durationView = itemView.findViewById(R.id.tv_duration);
            playIcon = itemView.findViewById(R.id.iv_video_type);
            fileContainer = itemView.findViewById(R.id.container_file);
            fileIcon = itemView.findViewById(R.id.iv_file_type);
            fileTitle = itemView.findViewById(R.id.tv_file_name);
            fileSizeView = itemView.findViewById(R.id.tv_file_size);
        }
    }

    /**
     * Common holder type that lets the adapter declare a single type parameter while
     * onCreateViewHolder returns any of the three holders.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder {

        public BaseViewHolder(View itemView) {
            super(itemView);
        }
    }
}
