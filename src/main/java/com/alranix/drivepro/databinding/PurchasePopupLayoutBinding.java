/*
 * Holds a LinearLayout given to the public constructor and returns it from getRoot; no inflation
 * or child lookup happens here.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class PurchasePopupLayoutBinding implements ViewBinding {
    private LinearLayout rootView;

    public PurchasePopupLayoutBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
