/*
 * Binding that wraps only a ConstraintLayout root, with no child view lookups; callers construct
 * it directly and read the root through getRoot.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TeamShareLayoutBinding implements ViewBinding {
    private ConstraintLayout rootLayout;

    public TeamShareLayoutBinding(@NonNull ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }
}
