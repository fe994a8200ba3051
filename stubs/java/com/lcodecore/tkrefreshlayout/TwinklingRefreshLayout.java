// Stand-in for TwinklingRefreshLayout (lcodecore), which no registry serves: a layout whose content can be
// pulled down to refresh and up to load more; the app supplies its own touch handling through CoContext.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.lcodecore.tkrefreshlayout.processor.AnimProcessor;

public class TwinklingRefreshLayout extends FrameLayout {
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    final float headHeight;
    final float maxHeadHeight;
    final float bottomHeight;
    final float maxBottomHeight;
    boolean refreshing;
    boolean loadingMore;
    boolean enableRefresh = true;
    boolean enableLoadmore = true;
    boolean floatRefresh;
    boolean enableKeepIView = true;
    boolean prepareFinishRefresh;
    boolean prepareFinishLoadMore;
    int state;
    private final int touchSlop;
    private final CoContext cp = new CoContext();
    private final AnimProcessor animProcessor;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    /**
     * The attrs go only to FrameLayout here, so XML settings such as tr_enable_refresh or the
     * header heights change nothing and the heights stay fixed multiples of density; the library
     * reads its styled attributes here.
     */
    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 150 * density;
        bottomHeight = 60 * density;
        maxBottomHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        animProcessor = new AnimProcessor(cp);
    }

    public CoContext getCoContext() {
        return cp;
    }

    /** What a touch handler needs of the layout: its state, its content view and its animations. */
    public class CoContext {
        public int getTouchSlop() { return touchSlop; }

        public View getTargetView() { return getChildCount() > 0 ? getChildAt(0) : null; }

        public AnimProcessor getAnimProcessor() { return animProcessor; }

        public boolean dispatchTouchEventSuper(MotionEvent ev) { return TwinklingRefreshLayout.super.dispatchTouchEvent(ev); }

        public boolean isOpenFloatRefresh() { return floatRefresh; }

        public boolean isEnableKeepIView() { return enableKeepIView; }

        public boolean allowPullDown() { return enableRefresh; }

        public boolean allowPullUp() { return enableLoadmore; }

        public boolean isRefreshing() { return refreshing; }

        public boolean isLoadingMore() { return loadingMore; }

        public boolean isRefreshVisible() { return refreshing && animProcessor.getOffset() > 0; }

        public boolean isLoadingVisible() { return loadingMore && animProcessor.getOffset() < 0; }

        public void setPrepareFinishRefresh(boolean b) { prepareFinishRefresh = b; }

        public void setPrepareFinishLoadMore(boolean b) { prepareFinishLoadMore = b; }

        public boolean isPrepareFinishRefresh() { return prepareFinishRefresh; }

        public boolean isPrepareFinishLoadMore() { return prepareFinishLoadMore; }

        public void setStatePTD() { state = PULL_DOWN; }

        public void setStatePBU() { state = PULL_UP; }

        public boolean isStatePTD() { return state == PULL_DOWN; }

        public boolean isStatePBU() { return state == PULL_UP; }

        public float getHeadHeight() { return headHeight; }

        public float getBottomHeight() { return bottomHeight; }

        public int getMaxHeadHeight() { return (int) maxHeadHeight; }

        public int getMaxBottomHeight() { return (int) maxBottomHeight; }

        public void setRefreshing(boolean b) { refreshing = b; }

        public void setLoadingMore(boolean b) { loadingMore = b; }
    }
}
