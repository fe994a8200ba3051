/*
 * Binds recent_fragment_layout: a RelativeLayout root with a NewEmptyView, a nested tool layout
 * bound by RecentSubToolLayoutBinding, and a RecyclerView. inflate hands the inflated root to
 * bind, which finds the three children in order. It passes the sub_tool_layout view to
 * RecentSubToolLayoutBinding.bind, so a view missing inside that nested layout is reported by that
 * class's own exception rather than by this one.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.NewEmptyView;

public final class RecentFragmentLayoutBinding implements ViewBinding {
    public final NewEmptyView emptyView;
    public final RecyclerView recyclerView;
    private final RelativeLayout rootView;
    public final RecentSubToolLayoutBinding subToolLayout;

    private RecentFragmentLayoutBinding(RelativeLayout rootView, NewEmptyView emptyView, RecentSubToolLayoutBinding subToolLayout, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyView = emptyView;
        this.subToolLayout = subToolLayout;
        this.recyclerView = recyclerView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Only a three-argument form exists; root must be non-null when attachToRoot is true, or
     * addView throws.
     */
    public static RecentFragmentLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        View rootView = layoutInflater.inflate(R.layout.recent_fragment_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static RecentFragmentLayoutBinding bind(View rootView) {
        // The lookup order is empty_view, sub_tool_layout, recycler_view. id names whichever one
        // was being searched when a lookup came back null; for example, a missing recycler_view is
        // reported only after the nested binding has already been built.
        int id = R.id.empty_view;
        NewEmptyView newEmptyView = (NewEmptyView) ViewBindings.findChildViewById(rootView, R.id.empty_view);
        if (newEmptyView != null) {
            id = R.id.sub_tool_layout;
            View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.sub_tool_layout);
            if (findChildViewById != null) {
                RecentSubToolLayoutBinding bind = RecentSubToolLayoutBinding.bind(findChildViewById);
                id = R.id.recycler_view;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.recycler_view);
                if (recyclerView != null) {
                    return new RecentFragmentLayoutBinding((RelativeLayout) rootView, newEmptyView, bind, recyclerView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
