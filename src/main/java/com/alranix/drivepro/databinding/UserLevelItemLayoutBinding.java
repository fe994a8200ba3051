package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Wraps the RelativeLayout given at construction and returns it from getRoot, exposing no child
 * view fields.
 */
public final class UserLevelItemLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public UserLevelItemLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
