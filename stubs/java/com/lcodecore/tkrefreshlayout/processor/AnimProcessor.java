// Stand-in for TwinklingRefreshLayout (lcodecore), which no registry serves: a layout whose content can be
// pulled down to refresh and up to load more; the app supplies its own touch handling through CoContext.
package com.lcodecore.tkrefreshlayout.processor;

import android.view.View;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

/** Moves the content view with the finger and settles it on release. */
public class AnimProcessor {
    private final TwinklingRefreshLayout.CoContext cp;
    private float offset;

    public AnimProcessor(TwinklingRefreshLayout.CoContext cp) {
        this.cp = cp;
    }

    public float getOffset() {
        return offset;
    }

    private void moveTo(float y) {
        offset = y;
        View target = cp.getTargetView();
        if (target != null) target.setTranslationY(y);
    }

    public void scrollHeadByMove(float moveY) {
        moveTo(Math.min(moveY, cp.getMaxHeadHeight()));
    }

    public void scrollBottomByMove(float moveY) {
        moveTo(-Math.min(moveY, cp.getMaxBottomHeight()));
    }

    /** Past the header's height the content stays open and refreshing starts; else it closes. */
    public void dealPullDownRelease() {
        if (offset >= cp.getHeadHeight()) {
            cp.setRefreshing(true);
            moveTo(cp.getHeadHeight());
        } else {
            moveTo(0);
        }
    }

    public void dealPullUpRelease() {
        if (-offset >= cp.getBottomHeight()) {
            cp.setLoadingMore(true);
            moveTo(-cp.getBottomHeight());
        } else {
            moveTo(0);
        }
    }

    public void animHeadHideByVy(int vy) {
        cp.setRefreshing(false);
        moveTo(0);
    }

    public void animBottomHideByVy(int vy) {
        cp.setLoadingMore(false);
        moveTo(0);
    }
}
