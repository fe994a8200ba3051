package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the RelativeLayout given to the constructor and returns it from getRoot, with no child
 * view fields.
 */
public final class UpgradePopupLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public UpgradePopupLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
