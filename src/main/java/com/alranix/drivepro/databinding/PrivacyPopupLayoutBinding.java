/*
 * Wraps a ConstraintLayout that is already built as a ViewBinding; the public constructor takes
 * the root directly, and getRoot returns that same instance without any child lookup.
 */
package com.alranix.drivepro.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PrivacyPopupLayoutBinding implements ViewBinding {
    private ConstraintLayout rootView;

    public PrivacyPopupLayoutBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
