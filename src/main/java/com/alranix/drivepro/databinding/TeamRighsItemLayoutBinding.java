/*
 * Holds a ConstraintLayout handed in by the caller and returns it as the binding root; it neither
 * inflates nor looks up any views.
 */
package com.alranix.drivepro.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TeamRighsItemLayoutBinding implements ViewBinding {
  private ConstraintLayout rootView;

  public TeamRighsItemLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
