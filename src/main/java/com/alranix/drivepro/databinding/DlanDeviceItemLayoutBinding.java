/*
 * Wraps an already built ConstraintLayout as a view binding: the caller passes the root in through
 * the public constructor, and getRoot returns it unchanged.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DlanDeviceItemLayoutBinding implements ViewBinding {
  private ConstraintLayout rootView;

  public DlanDeviceItemLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
