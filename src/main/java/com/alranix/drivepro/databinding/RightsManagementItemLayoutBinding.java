/*
 * Exposes a ConstraintLayout built elsewhere as a binding root; getRoot returns exactly the view
 * given to the constructor, with no child lookups.
 */
package com.alranix.drivepro.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class RightsManagementItemLayoutBinding implements ViewBinding {
  private ConstraintLayout rootView;

  public RightsManagementItemLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
