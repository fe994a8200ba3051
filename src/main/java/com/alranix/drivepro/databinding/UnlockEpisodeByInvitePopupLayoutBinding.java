/*
 * Wraps a ConstraintLayout handed to its public constructor and returns it from getRoot; there are
 * no child fields, inflate methods or bind method.
 */
package com.alranix.drivepro.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class UnlockEpisodeByInvitePopupLayoutBinding implements ViewBinding {
  private ConstraintLayout rootView;

  public UnlockEpisodeByInvitePopupLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
