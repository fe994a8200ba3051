/*
 * Wraps a ConstraintLayout supplied by the caller as a ViewBinding; getRoot hands back that same
 * layout, and no child views are resolved.
 */
package com.alranix.drivepro.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class VipUpgradeSuccessLayoutBinding implements ViewBinding {
  private ConstraintLayout root;

  public VipUpgradeSuccessLayoutBinding(ConstraintLayout root) {
    this.root = root;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
