/*
 * Exposes a RelativeLayout built elsewhere as a binding root; getRoot returns the constructor's
 * view unchanged, with no child lookups.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class SearchBarEditLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public SearchBarEditLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
