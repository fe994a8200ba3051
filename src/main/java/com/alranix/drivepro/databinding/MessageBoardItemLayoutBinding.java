/*
 * Holds only a ConstraintLayout root passed to the public constructor; getRoot returns that same
 * view, and the class does no inflation or lookup.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class MessageBoardItemLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  public MessageBoardItemLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
