/*
 * Slides an indicator view under a row of tab views and restyles the selected tab. The Builder
 * gathers the tabs, the indicator and the options, with centered false, mode 0 and index 0 unless
 * set. The constructor then calls setupInitialState, which defers the first move until the views
 * are laid out. moveIndicator computes the target offset, animates it and hands over to
 * updateSelection, which styles tabs by mode. Mode 0 plays in and out animations with bold and
 * normal text, mode 1 only swaps the typeface, and any other value leaves the tabs unstyled.
 */
package app.tabs;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

public class TabIndicator {
    private Context context;
    public View[] tabs;
    private View indicator;
    private boolean centered;
    private int mode;
    private int initialIndex;

    public static class Builder {
        private Context context;
        private View[] tabs;
        private View indicator;
        private boolean centered;
        private int mode;
        private int initialIndex;

        public Builder(Context context, View[] tabs, View indicator) {
            this.context = context;
            this.tabs = tabs;
            this.indicator = indicator;
        }

        public TabIndicator build() {
            return new TabIndicator(this.context, this.tabs, this.indicator, this.centered, this.mode, this.initialIndex);
        }

        public TabIndicator.Builder setCentered(boolean centered) {
            this.centered = centered;
            return this;
        }

        public TabIndicator.Builder setInitialIndex(int initialIndex) {
            this.initialIndex = initialIndex;
            return this;
        }

        public TabIndicator.Builder setMode(int mode) {
            this.mode = mode;
            return this;
        }
    }

    public TabIndicator(Context context, View[] tabs, View indicator, boolean centered, int mode, int initialIndex) {
        this.context = context;
        this.tabs = tabs;
        this.indicator = indicator;
        this.centered = centered;
        this.mode = mode;
        this.initialIndex = initialIndex;
        this.setupInitialState();
    }

    /**
     * Does nothing until tabs, indicator and context are set, or when the tab is already selected.
     */
    public void moveIndicator(int newPosition) {
        if (this.tabs != null && this.indicator != null && this.context != null) {
            if (this.selectedIndex == newPosition) {
                return;
            }

            // Example: a tab at left 200 and width 120 with a 40-wide indicator gives x 240 when
            // centered; mode 0 without centering gives 140.
            int x = this.tabs[newPosition].getLeft();
            if (this.centered) {
                x += (this.tabs[newPosition].getWidth() - this.indicator.getWidth()) / 2;
            } else if (this.mode == 0) {
                x -= this.tabs[newPosition].getWidth() / 2;
            }

            // Translation is relative to the indicator's layout position, so each move sets an
            // absolute offset; an indicator at left 20 moving to x 240 animates translationX to
            // 220 over 200 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(this.indicator, "translationX", new float[]{(float) (x - this.indicator.getLeft())});
            anim.setDuration(200L);
            anim.setRepeatCount(0);
            anim.start();
            updateSelection(newPosition);
        }
    }

    /**
     * -1 means nothing is selected; setupInitialState sets it so the first move is not skipped as
     * a repeat.
     */
    private int selectedIndex = 0;

    private void updateSelection(int newPosition) {
        // With no previous selection (-1), nothing is styled here on the first move;
        // setupInitialState prepares those tabs itself.
        if (this.selectedIndex >= 0) {
            View preView = this.tabs[this.selectedIndex];
            View curView = this.tabs[newPosition];
            if (this.mode != 0) {
                if (this.mode == 1) {
                    // Mode 1 resets the previous tab only while it is visible.
                    if (preView.getVisibility() == View.VISIBLE) {
                        if (preView instanceof TextView) {
                            ((TextView) preView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                        }
                    }
                    if (curView instanceof TextView) {
                        ((TextView) curView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }
            } else {
                deselectTab(preView);
                selectTab(curView);
            }
        }

        this.selectedIndex = newPosition;
    }

    public void selectTab(View tabView) {
        if (tabView == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this.context, com.alranix.drivepro.R.anim.tab_indicator_in);
        tabView.startAnimation(animation);
        if (tabView instanceof TextView) {
            ((TextView) tabView).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    public void setupInitialState() {
        if (this.tabs == null || this.indicator == null || this.context == null) {
            return;
        }
        // Posting to the indicator defers the work, so getLeft and getWidth read laid-out sizes
        // rather than zeros from construction time.
        this.indicator.post(new Runnable() {
            public void run() {
                // Mode 0 plays the out animation on every tab except the initial one; mode 1 bolds
                // the initial tab directly.
                if (TabIndicator.this.mode == 0) {
                    for (int i = 0; i < TabIndicator.this.tabs.length; i++) {
                        if (i != TabIndicator.this.initialIndex) {
                            TabIndicator.this.deselectTab(TabIndicator.this.tabs[i]);
                        }
                    }
                } else if (TabIndicator.this.mode == 1) {
                    if (TabIndicator.this.tabs[TabIndicator.this.initialIndex] instanceof TextView) {
                        ((TextView) TabIndicator.this.tabs[TabIndicator.this.initialIndex]).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    }
                }

                TabIndicator.this.selectedIndex = -1;
                TabIndicator.this.moveIndicator(TabIndicator.this.initialIndex);
            }
        });
    }

    public void deselectTab(View tabView) {
        // Hidden tabs are neither animated nor restyled.
        if (tabView == null || tabView.getVisibility() != View.VISIBLE) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this.context, com.alranix.drivepro.R.anim.tab_indicator_out);
        tabView.startAnimation(animation);
        if (tabView instanceof TextView) {
            ((TextView) tabView).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
