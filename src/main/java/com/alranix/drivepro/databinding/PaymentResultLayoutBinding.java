/*
 * Stores the ConstraintLayout it is built with and returns it from getRoot; the class does no
 * inflation and exposes no child views.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PaymentResultLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  public PaymentResultLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

}
