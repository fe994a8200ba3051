/*
 * Root-only binding around a LinearLayout; no child views are bound, and instances come from the
 * public constructor.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TeamTypeContainerLayoutBinding implements ViewBinding {
    private LinearLayout rootLayout;

    public TeamTypeContainerLayoutBinding(@NonNull LinearLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }
}
