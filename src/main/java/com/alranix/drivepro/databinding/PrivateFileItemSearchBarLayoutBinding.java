/*
 * Wraps a LinearLayout that the caller passes to the public constructor; getRoot hands back that
 * instance, and no child views are looked up or exposed.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class PrivateFileItemSearchBarLayoutBinding implements ViewBinding {
    private LinearLayout rootView;

    public PrivateFileItemSearchBarLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
