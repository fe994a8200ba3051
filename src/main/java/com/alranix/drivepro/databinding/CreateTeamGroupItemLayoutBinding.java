/*
 * Keeps a ConstraintLayout root supplied through the constructor and returns it from getRoot; it
 * has no child view fields, inflate or bind methods.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class CreateTeamGroupItemLayoutBinding implements ViewBinding {
  private ConstraintLayout rootView;

  public CreateTeamGroupItemLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
