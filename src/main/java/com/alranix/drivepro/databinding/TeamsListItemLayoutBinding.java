/*
 * Root-only binding whose root is a StatefulRelativeLayout from the shared widget library; no
 * child views are looked up, and callers build it with the public constructor.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

public final class TeamsListItemLayoutBinding implements ViewBinding {
    private StatefulRelativeLayout rootLayout;

    public TeamsListItemLayoutBinding(@NonNull StatefulRelativeLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @NonNull
    @Override
    public StatefulRelativeLayout getRoot() {
        return rootLayout;
    }
}
