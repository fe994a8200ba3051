/*
 * Wraps a ConstraintLayout supplied to the public constructor and returns it from getRoot; it
 * exposes no child views and performs no lookup.
 */
package com.alranix.drivepro.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SquareItemLayoutBinding implements ViewBinding {
  private ConstraintLayout rootView;

  public SquareItemLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
