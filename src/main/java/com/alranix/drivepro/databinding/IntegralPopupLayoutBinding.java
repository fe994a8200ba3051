/*
 * Wraps the ConstraintLayout given at construction and returns it from getRoot; the binding has no
 * factory methods and no child view fields.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class IntegralPopupLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  public IntegralPopupLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
