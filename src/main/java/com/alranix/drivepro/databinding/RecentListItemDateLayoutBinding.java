/*
 * Wraps a RelativeLayout passed to the public constructor; getRoot returns that same instance, and
 * the class finds no children by ID.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class RecentListItemDateLayoutBinding implements ViewBinding {
    private RelativeLayout rootView;

    public RecentListItemDateLayoutBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
