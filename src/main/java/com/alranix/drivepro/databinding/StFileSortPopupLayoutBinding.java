/*
 * Wraps a LinearLayout passed to the public constructor and returns it from getRoot, without
 * looking up any child views.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class StFileSortPopupLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public StFileSortPopupLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
