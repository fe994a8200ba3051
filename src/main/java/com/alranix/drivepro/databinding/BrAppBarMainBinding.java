package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps a CoordinatorLayout root supplied by the caller and hands back that same instance from
 * getRoot; it binds no child views at all.
 */
public final class BrAppBarMainBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  public BrAppBarMainBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
