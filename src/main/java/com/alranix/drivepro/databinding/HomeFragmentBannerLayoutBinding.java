/*
 * Holds a ConstraintLayout supplied through its public constructor and returns it from getRoot;
 * unlike the introduction bindings, it has no inflate or bind methods.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class HomeFragmentBannerLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  public HomeFragmentBannerLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
