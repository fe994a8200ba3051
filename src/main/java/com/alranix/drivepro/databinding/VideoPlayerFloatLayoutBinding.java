package com.alranix.drivepro.databinding;

import androidx.viewbinding.ViewBinding;

import com.alranix.drivepro.utils.floatWidget.view.FloatCornerLayout;

/**
 * Wraps a FloatCornerLayout supplied to the constructor and returns it from getRoot, typed as that
 * class; no child views are bound.
 */
public final class VideoPlayerFloatLayoutBinding implements ViewBinding {
  private FloatCornerLayout rootView;

  public VideoPlayerFloatLayoutBinding(FloatCornerLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FloatCornerLayout getRoot() {
    return rootView;
  }
}
