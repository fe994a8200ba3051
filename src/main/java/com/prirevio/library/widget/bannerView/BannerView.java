/*
 * Shows a swipeable image banner with dot indicators, an optional rounded or arc outline, and
 * timed auto-advance. setDate wraps the items with a copy of the last in front and of the first at
 * the end, hands them to BannerAdapter and rebuilds the dots; when a scroll settles on a copy, the
 * view jumps without animation to the matching real page. Auto-play is one delayed message with
 * what 1: the handler advances a page, and the settled scroll queues the next message. Touching
 * cancels the message, releasing restarts it, and detaching pauses it until the view is
 * reattached.
 */
package com.prirevio.library.widget.bannerView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.prirevio.library.R;
import com.prirevio.library.widget.CornerLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class BannerView extends FrameLayout implements ViewPager.OnPageChangeListener,
        View.OnTouchListener {
    
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({Pattern.DEFAULT, Pattern.CORNER, Pattern.ARC})
    @interface Pattern {
    
        int DEFAULT = 0;
        int CORNER = 1;
        int ARC = 2;
    }
    
    /**
     * Fixed at CORNER, so the looping copies are always added for two or more items; this is
     * separate from the pattern attribute, which only picks the outline.
     */
    private final int loopMode = Pattern.CORNER;
    private final int defaultDelayTime = 5000;
    private Context context;
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    
    private List<BannerItem> items;
    private BannerAdapter adapter;
    private BannerClickListener pageClickListener;
    private boolean autoPlay;
    private int delayTime = defaultDelayTime;
    private boolean touching;
    private int currentPosition;
    private Handler handler;
    /**
     * Records on detach whether an advance was pending, so onAttachedToWindow restarts auto-play
     * only in that case.
     */
    private boolean resumeAutoPlay;
    
    private final int indicatorSize;
    private final int indicatorMargin;
    
    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    
    public BannerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.banner_view_layout, this, true);
        CornerLayout rootLayout = findViewById(R.id.root_layout);
        viewPager = findViewById(R.id.view_pager);
        indicatorLayout = findViewById(R.id.ll_indicator);
        View bottomArch = findViewById(R.id.iv_banner_bottom_arc);
    
        @SuppressLint("CustomViewStyleable")
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.BannerView);
        autoPlay = a.getBoolean(R.styleable.BannerView_isAutoPlay, false);
        delayTime = a.getInt(R.styleable.BannerView_delayTime, defaultDelayTime);
        // Chooses only the outline: DEFAULT hides the arc, CORNER rounds the root layout with
        // cornerRadius or the radius_10 dimension, and ARC shows the bottom arc image.
        int pattern = a.getInteger(R.styleable.BannerView_pattern, Pattern.DEFAULT);
        switch (pattern) {
            case Pattern.DEFAULT:
                bottomArch.setVisibility(View.GONE);
                break;
            case Pattern.CORNER:
                int cornerRadius = a.getDimensionPixelSize(R.styleable.BannerView_cornerRadius,
                        getResources().getDimensionPixelSize(R.dimen.radius_10));
                rootLayout.setRadius(cornerRadius);
                bottomArch.setVisibility(View.GONE);
                break;
            case Pattern.ARC:
                bottomArch.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        indicatorSize = a.getDimensionPixelSize(R.styleable.BannerView_indicatorSize,
                getResources().getDimensionPixelSize(R.dimen.view_pager_dot_height));
        indicatorMargin = a.getDimensionPixelSize(R.styleable.BannerView_indicatorMargin,
                getResources().getDimensionPixelSize(R.dimen.radius_5));
        a.recycle();
        viewPager.addOnPageChangeListener(this);
        viewPager.setOnTouchListener(this);
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                // Advances only for the auto-play message and only with at least two entries; the
                // next message is posted not here but by onPageScrollStateChanged once the scroll
                // settles.
                if (msg.what == 1 && viewPager != null && handler != null && items != null
                        && items.size() >= 2) {
                    currentPosition = viewPager.getCurrentItem();
                    currentPosition++;
                    viewPager.setCurrentItem(currentPosition);
                }
            }
        };
    }
    
    private boolean handleTouch(View v, MotionEvent event) {
        // Returns false in every case so the pager still scrolls and the page still receives its
        // click.
        if (!autoPlay) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                startAutoPlay();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                // The flag makes auto-play stop once per gesture rather than on every move event.
                if (!touching) {
                    touching = true;
                    stopAutoPlay();
                }
                break;
            default:
                break;
        }
        return false;
    }
    
    // Wraps the list with the last item in front and the first item at the end for seamless looping
    private void buildLoopItems(List<BannerItem> itemList) {
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }
        int addPosition = 0;
        if (itemList.size() > 1 && loopMode == Pattern.CORNER) {
            items.add(itemList.get(itemList.size() - 1));
            items.add(itemList.get(0));
            // Trace for [A, B, C]: after these adds items is [C, A], addPosition is 1, and
            // inserting the list there gives [C, A, B, C, A]. A single item gets no copies.
            addPosition = items.size() > 0 ? 1 : 0;
        }
        items.addAll(addPosition, itemList);
    }
    
    private void setupAdapter() {
        adapter = new BannerAdapter(context, items);
        viewPager.setAdapter(adapter);
        // Starts on index 1, the first real item, since index 0 is the copy of the last.
        if (items.size() > 1 && loopMode == Pattern.CORNER) {
            currentPosition = 1;
            viewPager.setCurrentItem(1);
        }
        adapter.setPageClickListener(pageClickListener);
        adapter.setTouchListener((v, event) -> handleTouch(v, event));
    }
    
    public void setupIndicators() {
        indicatorLayout.removeAllViews();
        // With one item or none, no dots are shown; with n of two or more the looped list holds n
        // + 2 entries, so n dots are made, e.g. 3 dots from 5 entries.
        if (items.size() > 1) {
            //因为两端增加了占位项，一个到最后一个原位，后一个到第一个原位
            int indicatorAmount = items.size() > 3 && loopMode == Pattern.CORNER ? items.size() - 2
                    : items.size();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, indicatorSize);
            layoutParams.setMarginStart(indicatorMargin);
            layoutParams.setMarginEnd(indicatorMargin);
            for (int i = 0; i < indicatorAmount; i++) {
                ImageView indicatorIcon = new ImageView(context);
                if (i == 0) {
                    indicatorIcon.setImageResource(R.drawable.ic_viewpager_dot_selected);
                } else {
                    indicatorIcon.setImageResource(R.drawable.ic_viewpager_dot_normal);
                }
                indicatorIcon.setTag(i);
                indicatorIcon.setLayoutParams(layoutParams);
                indicatorIcon.setAdjustViewBounds(true);
                indicatorLayout.addView(indicatorIcon);
            }
        }
    }
    
    public void startAutoPlay() {
        if (autoPlay && handler != null) {
            // Removing any pending message first keeps at most one advance queued, so repeated
            // calls only restart the delay.
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, delayTime);
        }
    }
    
    public void stopAutoPlay() {
        if (handler != null) {
            handler.removeMessages(1);
        }
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Settling on the front copy jumps to size - 2, the real last item, and settling on
            // the end copy jumps to index 1, the real first item; for [C, A, B, C, A], 0 goes to 3
            // and 4 goes to 1.
            if (currentPosition == 0 && loopMode == Pattern.CORNER) {
                viewPager.setCurrentItem(items.size() - 2, false);
            } else if (currentPosition == items.size() - 1 && loopMode == Pattern.CORNER) {
                viewPager.setCurrentItem(1, false);
            }
            // Every settled scroll, by hand or by the handler, queues the next advance, which
            // keeps auto-play going.
            if (autoPlay) {
                startAutoPlay();
            }
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    
    }
    
    @Override
    public void onPageSelected(int position) {
        currentPosition = position;
        int childCount = indicatorLayout.getChildCount();
        if (childCount <= 0) {
            return;
        }
        int indicatorPosition;
        // Maps a looped index to a dot: the front copy lights the last dot, the end copy lights
        // the first, and any other index shifts down by one, so for [C, A, B, C, A] index 2 (B)
        // lights dot 1.
        if (position == 0 && loopMode == Pattern.CORNER) {
            indicatorPosition = childCount - 1;
        } else if (position == items.size() - 1 && loopMode == Pattern.CORNER) {
            indicatorPosition = 0;
        } else {
            indicatorPosition = position - 1;
        }
        for (int i = 0; i < childCount; i++) {
            ImageView indicatorIcon = (ImageView) indicatorLayout.getChildAt(i);
            if (i == indicatorPosition) {
                indicatorIcon.setImageResource(R.drawable.ic_viewpager_dot_selected);
            } else {
                indicatorIcon.setImageResource(R.drawable.ic_viewpager_dot_normal);
            }
        }
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return handleTouch(v, event);
    }
    
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (resumeAutoPlay) {
            resumeAutoPlay = false;
            startAutoPlay();
        }
    }
    
    @Override
    protected void onDetachedFromWindow() {
        resumeAutoPlay = handler != null && handler.hasMessages(1);
        stopAutoPlay();
        super.onDetachedFromWindow();
    }
    
    /**
     * Takes effect on the next startAutoPlay; turning it off does not remove an advance that is
     * already queued.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }
    
    /**
     * The first call creates the adapter; later calls reuse it, rebuild all pages through setItems
     * and jump to index 1 without animation. Both paths rebuild the dots, and neither calls
     * startAutoPlay.
     */
    public void setDate(List<BannerItem> bannerItems) {
        if (adapter == null) {
            buildLoopItems(bannerItems);
            setupAdapter();
            setupIndicators();
        } else {
            buildLoopItems(bannerItems);
            adapter.setItems(items);
            if (items.size() > 1 && loopMode == Pattern.CORNER) {
                currentPosition = 1;
                viewPager.setCurrentItem(1, false);
            }
            setupIndicators();
        }
    }
    
    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }
    
    public void setOnPageClickListener(BannerClickListener pageClickListener) {
        this.pageClickListener = pageClickListener;
        // Also updates an existing adapter, since setupAdapter copies the listener only when it
        // builds one.
        if (adapter != null) {
            adapter.setPageClickListener(pageClickListener);
        }
    }
}
