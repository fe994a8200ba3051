/*
 * Keeps just the ConstraintLayout root handed to its public constructor and returns it from
 * getRoot. It has no inflate, bind or child view fields.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PraiseDialogLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  public PraiseDialogLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
