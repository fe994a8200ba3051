/*
 * Holds a ConstraintLayout root and returns it from getRoot; it has no inflate or bind, so callers
 * pass an existing view to the public constructor, and no child views are looked up.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TeamMemberAccessIteamLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  public TeamMemberAccessIteamLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
