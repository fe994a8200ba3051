/*
 * Holds a caller-supplied AppBarLayout and returns it from getRoot; there is no bind or inflate
 * method, so the view comes only through the constructor.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarTeamFilesBinding implements ViewBinding {
  private AppBarLayout rootView;

  public ToolbarTeamFilesBinding(@NonNull AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }
}
