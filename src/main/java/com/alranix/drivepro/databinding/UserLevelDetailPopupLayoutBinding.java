package com.alranix.drivepro.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a ConstraintLayout passed to the public constructor and returns it from getRoot; the
 * binding resolves no child views by id.
 */
public final class UserLevelDetailPopupLayoutBinding implements ViewBinding {
  private ConstraintLayout rootView;

  public UserLevelDetailPopupLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
