/*
 * Holds the AppBarLayout supplied to its constructor and returns it from getRoot; it has no bind
 * method and no child views.
 */
package com.alranix.drivepro.databinding;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarSuperTeamFileList1Binding implements ViewBinding {
  private AppBarLayout rootView;

  public ToolbarSuperTeamFileList1Binding(AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public AppBarLayout getRoot() {
    return rootView;
  }
}
