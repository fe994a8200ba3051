/*
 * Saves the AppBarLayout given at construction and returns it from getRoot, with no bind method or
 * child view references.
 */
package com.alranix.drivepro.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarPrivateSpaceBinding implements ViewBinding {
  private AppBarLayout rootView;

  public ToolbarPrivateSpaceBinding(AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }
}
