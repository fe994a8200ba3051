/*
 * Runs a tap-through overlay guide as a fragment. The layout is inflated once, each direct child
 * of its root is one page, and tapping a page hides it and shows the next until the last tap
 * removes the fragment. Callers build it with newInstance and may chain enableStatusBarInset and
 * setHighlightTargets before the view is created, since onCreateView reads both. Tagged children
 * of each page are then matched by index to the targets and moved or resized to line up with them.
 */
package com.alranix.drivepro.pages.guidePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alranix.drivepro.R;
import java.util.ArrayList;
import java.util.List;

import app.util.ActivityUtils;
import app.util.StatusBarUtils;

public class UserGuidePage extends Fragment {
    /**
     * Index i is paired with the i-th collected highlight view; stays null until
     * setHighlightTargets is called.
     */
    private View[] highlightTargets;
    public ViewGroup rootView;
    public List pageViews;
    private List highlightViews;
    private int layoutId;
    private boolean statusBarInset;
    /**
     * Static, so every instance shares it; onCreateView overwrites it with the guide_highlight
     * string, and tags are compared to it with equals.
     */
    private static String highlightTag = "highlight_tag";
    private int topInset = 0;

    /**
     * Copies the target's screen position into the margins: a target at (40, 300) with topInset 60
     * gives leftMargin 40 and topMargin 240. The cast needs the highlight's parent to be a
     * ConstraintLayout.
     */
    private void positionHighlight(View target, View highlight) {
        if (target != null && highlight != null) {
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) highlight.getLayoutParams();
            layoutParams.leftMargin = location[0];
            layoutParams.topMargin = location[1] - this.topInset;
            highlight.setLayoutParams(layoutParams);
        }
    }

    public static UserGuidePage newInstance(int layoutId) {
        UserGuidePage userGuidePage = new UserGuidePage();
        userGuidePage.setLayoutId(layoutId);
        return userGuidePage;
    }

    /**
     * Only the height changes: a target at screen y 300 with topInset 60 gives height 240,
     * reaching from the inset line to the target's top.
     */
    private void sizeHighlight(View target, View highlight) {
        if (target != null && highlight != null) {
            int[] location = new int[2];
            target.getLocationOnScreen(location);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) highlight.getLayoutParams();
            layoutParams.height = location[1] - this.topInset;
            highlight.setLayoutParams(layoutParams);
        }
    }

    public void applyHighlights() {
        // Runs only when there are no more targets than highlight views; extra highlight views
        // keep their layout, and a null target or highlight is skipped.
        if (this.highlightTargets != null && this.highlightViews != null && this.highlightTargets.length <= this.highlightViews.size()) {
            int i = 0;
            while (true) {
                View[] viewArr = this.highlightTargets;
                if (i >= viewArr.length) {
                    return;
                }
                View target = viewArr[i];
                if (target != null) {
                    View highlight = View.class.cast(this.highlightViews.get(i));
                    if (highlight != null) {
                        // A view with the highlight tag is moved onto its target; any other
                        // collected view carries the size tag and is resized instead.
                        if (highlightTag.equals(highlight.getTag())) {
                            positionHighlight(target, highlight);
                        } else {
                            sizeHighlight(target, highlight);
                        }
                    }
                }
                i++;
            }
        }
    }

    public void showNextPage() {
        if (this.pageViews == null) {
            return;
        }
        int i = 0;
        while (i < this.pageViews.size()) {
            View view = (View) this.pageViews.get(i);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                view.setVisibility(View.GONE);
                break;
            }
            i++;
        }
        // With three pages, page 0 visible gives i = 0 and shows page 1; page 2 visible gives i =
        // 2, not below 2, so the guide is dismissed, as it also is when no page was visible and i
        // equals the count.
        if (i < this.pageViews.size() - 1) {
            ((View) this.pageViews.get(i + 1)).setVisibility(View.VISIBLE);
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        // When ActivityUtils reports the activity as finishing nothing is removed; otherwise
        // removal happens at once, even after state was saved.
        if (ActivityUtils.isActivityFinishing(getActivity())) {
            return;
        }
        FragmentTransaction beginTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        beginTransaction.remove(this);
        beginTransaction.commitNowAllowingStateLoss();
    }

    public UserGuidePage enableStatusBarInset() {
        this.statusBarInset = true;
        return this;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public UserGuidePage setHighlightTargets(View... targets) {
        this.highlightTargets = targets;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root is kept across view creations, while the page and highlight lists below are
        // rebuilt each time.
        if (this.rootView == null) {
            this.rootView = (ViewGroup) layoutInflater.inflate(this.layoutId, viewGroup, false);
        }
        // Raw status bar height when enabled, otherwise the navigation bar height.
        if (this.statusBarInset) {
            this.topInset = StatusBarUtils.getStatusBarHeightRaw(getActivity());
        } else {
            this.topInset = StatusBarUtils.getNavigationBarHeight(getActivity());
        }
        String dismissTag = getString(R.string.guide_text_1);
        highlightTag = getString(R.string.guide_highlight);
        String sizeTag = getString(R.string.guide_text_2);
        this.pageViews = new ArrayList();
        this.highlightViews = new ArrayList();
        for (int i = 0; i < this.rootView.getChildCount(); i++) {
            View page = this.rootView.getChildAt(i);
            this.pageViews.add(page);
            page.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserGuidePage.this.showNextPage();
                }
            });
            if (page instanceof ViewGroup) {
                for (int j = 0; j < ((ViewGroup) page).getChildCount(); j++) {
                    View child = ((ViewGroup) page).getChildAt(j);
                    // Views with either highlight tag are collected in page order. That order is
                    // the index applyHighlights matches against the targets. A view tagged with
                    // dismissTag dismisses the guide on tap.
                    if (!highlightTag.equals(child.getTag()) && !sizeTag.equals(child.getTag())) {
                        if (dismissTag.equals(child.getTag())) {
                            child.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UserGuidePage.this.dismiss();
                                }
                            });
                        }
                    } else {
                        this.highlightViews.add(child);
                    }
                }
            }
        }
        // Targets set after this point take effect only when applyHighlights is called again.
        applyHighlights();
        return this.rootView;
    }
}
