/*
 * Wraps a ConstraintLayout root given to the public constructor and returns it from getRoot, with
 * no child view fields or lookup.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FootprintItemLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  public FootprintItemLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
