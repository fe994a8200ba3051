/*
 * Wraps a caller-supplied FrameLayout as a ViewBinding; getRoot returns the stored instance
 * without checking it or looking up children.
 */
package com.alranix.drivepro.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class CaptchaPopupLayoutBinding implements ViewBinding {
  private FrameLayout rootView;

  public CaptchaPopupLayoutBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
