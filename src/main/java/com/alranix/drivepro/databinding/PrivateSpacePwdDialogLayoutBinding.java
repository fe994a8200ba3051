/*
 * Wraps a RelativeLayout that the caller supplies as the binding root; getRoot returns that same
 * object, and no child views are found or exposed.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class PrivateSpacePwdDialogLayoutBinding implements ViewBinding {
    private RelativeLayout rootView;

    public PrivateSpacePwdDialogLayoutBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
