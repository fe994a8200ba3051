/*
 * Wraps a SquareRelativeLayout given to the constructor as the ViewBinding root; getRoot returns
 * it unchanged, and the class has no inflate or bind logic.
 */
package com.alranix.drivepro.databinding;

import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.SquareRelativeLayout;

public final class PrivateFileThumbItemLayoutBinding implements ViewBinding {
    private SquareRelativeLayout rootView;

    public PrivateFileThumbItemLayoutBinding(SquareRelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public SquareRelativeLayout getRoot() {
        return this.rootView;
    }
}
