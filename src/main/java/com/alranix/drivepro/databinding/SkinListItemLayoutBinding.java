/*
 * Holds a ConstraintLayout passed to its public constructor and returns it from getRoot, with no
 * inflation, lookups or child fields.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class SkinListItemLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  public SkinListItemLayoutBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }
}
