package com.alranix.drivepro.pages.guidePage;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

import app.util.ActivityUtils;
import app.util.StatusBarUtils;

/**
 * Guide overlay. Each direct child of the inflated root is one page, and tapping a page moves to
 * the next one. Tapping past the last page removes the fragment.
 */
public class UserGuidePage extends Fragment {
    private View[] highlightTargets;
    public ViewGroup rootView;
    public List pageViews;
    private List highlightViews;
    private int layoutId;
    private boolean statusBarInset;
    private static String highlightTag = "highlight_tag";
    private int topInset = 0;

    /**
     * Puts the highlight at the target's on-screen position. The top margin subtracts topInset, so
     * the offset is measured from below that inset. The highlight's params must be
     * ConstraintLayout.LayoutParams or the cast throws.
     */
    private void positionHighlight(View view, View view2) {
        if (view != null && view2 != null) {
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view2.getLayoutParams();
            layoutParams.leftMargin = iArr[0];
            layoutParams.topMargin = iArr[1] - this.topInset;
            view2.setLayoutParams(layoutParams);
        }
    }

    public static UserGuidePage newInstance(int i) {
        UserGuidePage userGuidePage = new UserGuidePage();
        userGuidePage.setLayoutId(i);
        return userGuidePage;
    }

    /**
     * Sets the height so the view reaches the target's top edge. For example, a target at y=300
     * with topInset 60 gives a height of 240.
     */
    private void sizeHighlight(View view, View view2) {
        if (view != null && view2 != null) {
            int[] iArr = new int[2];
            view.getLocationOnScreen(iArr);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view2.getLayoutParams();
            layoutParams.height = iArr[1] - this.topInset;
            view2.setLayoutParams(layoutParams);
        }
    }

    public void applyHighlights() {
        // Targets and highlight views are paired by index. Nothing happens when there are more
        // targets than collected highlight views. Null targets or views are skipped.
        if (this.highlightTargets != null && this.highlightViews != null && this.highlightTargets.length <= this.highlightViews.size()) {
            int i = 0;
            while (true) {
                View[] viewArr = this.highlightTargets;
                if (i >= viewArr.length) {
                    return;
                }
                View view = viewArr[i];
                if (view != null) {
                    View view2 = View.class.cast(this.highlightViews.get(i));
                    if (view2 != null) {
                        // Views carrying highlightTag are moved; the other collected views are
                        // resized instead.
                        if (highlightTag.equals(view2.getTag())) {
                            positionHighlight(view, view2);
                        } else {
                            sizeHighlight(view, view2);
                        }
                    }
                }
                i++;
            }
        }
    }

    /**
     * Hides the first visible page and shows the page after it. If the visible page was the last
     * one, or no page was visible (i ends at size), the fragment is dismissed. An empty list also
     * dismisses.
     */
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
        if (i < this.pageViews.size() - 1) {
            ((View) this.pageViews.get(i + 1)).setVisibility(View.VISIBLE);
        } else {
            dismiss();
        }
    }

    public void dismiss() {
        // Does nothing while the activity is finishing. The removal is committed immediately and
        // does not throw after state is saved.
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

    public void setLayoutId(int i) {
        this.layoutId = i;
    }

    public UserGuidePage setHighlightTargets(View... viewArr) {
        this.highlightTargets = viewArr;
        return this;
    }


    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The root is inflated only once, so a recreated view reuses the same hierarchy and keeps
        // each page's visibility.
        if (this.rootView == null) {
            this.rootView = (ViewGroup) layoutInflater.inflate(this.layoutId, viewGroup, false);
        }
        // topInset is the status bar height when enabled, otherwise the navigation bar height.
        if (this.statusBarInset) {
            this.topInset = StatusBarUtils.getStatusBarHeightRaw(getActivity());
        } else {
            this.topInset = StatusBarUtils.getNavigationBarHeight(getActivity());
        }
        String string = getString(2131886423);
        // highlightTag is static, so this overwrites it for every instance. The literal default
        // applies only until the first onCreateView.
        highlightTag = getString(2131886539);
        String string2 = getString(2131886540);
        this.pageViews = new ArrayList();
        this.highlightViews = new ArrayList();
        // Only direct children of the root count as pages, and only direct children of a page are
        // checked for tags. Deeper views are ignored.
        for (int i = 0; i < this.rootView.getChildCount(); i++) {
            View childAt = this.rootView.getChildAt(i);
            this.pageViews.add(childAt);
            childAt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UserGuidePage.this.showNextPage();
                }
            });
            if (childAt instanceof ViewGroup) {
                for (int i2 = 0; i2 < ((ViewGroup) childAt).getChildCount(); i2++) {
                    View childAt2 = ((ViewGroup) childAt).getChildAt(i2);
                    // Views with either highlight tag are collected in page order. That order is
                    // the index applyHighlights matches against the targets. A view tagged with
                    // the first string dismisses the guide on tap.
                    if (!highlightTag.equals(childAt2.getTag()) && !string2.equals(childAt2.getTag())) {
                        if (string.equals(childAt2.getTag())) {
                            childAt2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    UserGuidePage.this.dismiss();
                                }
                            });
                        }
                    } else {
                        this.highlightViews.add(childAt2);
                    }
                }
            }
        }
        // Targets set before this point are placed using their current screen location.
        applyHighlights();
        return this.rootView;
    }
}
