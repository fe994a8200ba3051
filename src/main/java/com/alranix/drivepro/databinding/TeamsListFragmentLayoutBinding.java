/*
 * Holds typed references to the team list layout's views: an empty-state view, a search view, a
 * separator, a RecyclerView and two text views. bind looks up each required ID beneath the given
 * root in a fixed order, throws NullPointerException naming the first one it cannot find, and
 * otherwise builds the binding with the root cast to RelativeLayout. inflate inflates the layout
 * unattached, optionally adds it to the parent, then calls bind; only this three-argument overload
 * exists.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.EEmptyView;
import com.alranix.drivepro.widget.ESearchView.ESearchView;

public final class TeamsListFragmentLayoutBinding implements ViewBinding {
    private final RelativeLayout rootLayout;
    public final EEmptyView emptyView;
    public final ESearchView searchView;
    /**
     * Filled from R.id.divider and kept as a plain View, since only its presence is checked.
     */
    public final View separatorView;
    /**
     * Filled from R.id.recycler_view.
     */
    public final RecyclerView swipeTarget;
    /**
     * Filled from R.id.headerText.
     */
    public final TextView tvSpaceQuantity;
    /**
     * Filled from R.id.footer_text.
     */
    public final TextView tvTargetCnt;

    private TeamsListFragmentLayoutBinding(RelativeLayout rootLayout, EEmptyView emptyView, ESearchView searchView,
            View separatorView, RecyclerView swipeTarget, TextView tvSpaceQuantity, TextView tvTargetCnt) {
        this.rootLayout = rootLayout;
        this.emptyView = emptyView;
        this.searchView = searchView;
        this.separatorView = separatorView;
        this.swipeTarget = swipeTarget;
        this.tvSpaceQuantity = tvSpaceQuantity;
        this.tvTargetCnt = tvTargetCnt;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    public static TeamsListFragmentLayoutBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id still holding the missing view's ID, which the throw
        // below turns into a resource name.
        missingId: {
            id = R.id.empty_view;
            EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.searchView;
            ESearchView searchView = ViewBindings.findChildViewById(rootView, id);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.divider;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView swipeTarget = ViewBindings.findChildViewById(rootView, id);
            if (swipeTarget == null) {
                break missingId;
            }

            id = R.id.headerText;
            TextView tvSpaceQuantity = ViewBindings.findChildViewById(rootView, id);
            if (tvSpaceQuantity == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView tvTargetCnt = ViewBindings.findChildViewById(rootView, id);
            if (tvTargetCnt == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the cast assumes the layout's root element
            // is a RelativeLayout.
            return new TeamsListFragmentLayoutBinding((RelativeLayout) rootView, emptyView,
                    searchView, separatorView, swipeTarget, tvSpaceQuantity, tvTargetCnt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @NonNull
    public static TeamsListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout's own root rather than the
        // parent. With attachToParent true, the parent must be non-null, or addView below throws.
        View root = inflater.inflate(R.layout.teams_list_fragment_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
