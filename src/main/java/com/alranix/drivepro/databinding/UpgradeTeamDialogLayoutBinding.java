package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Keeps a LinearLayout from the constructor as its root for getRoot; it neither inflates a layout
 * nor finds children.
 */
public final class UpgradeTeamDialogLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public UpgradeTeamDialogLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
