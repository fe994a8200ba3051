/*
 * Stores the AppBarLayout it is constructed with and returns it from getRoot; it has no bind
 * method and no child views.
 */
package com.alranix.drivepro.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarMarketPageBinding implements ViewBinding {
  private AppBarLayout rootView;

  public ToolbarMarketPageBinding(AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }
}
