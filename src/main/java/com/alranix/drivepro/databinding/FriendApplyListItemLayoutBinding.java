/*
 * Stores the ConstraintLayout passed to its constructor and returns it from getRoot. Unlike the
 * page bindings, it exposes no child views and cannot inflate itself.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class FriendApplyListItemLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  public FriendApplyListItemLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
