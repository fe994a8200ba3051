/*
 * Holds only the root CoordinatorLayout of a view tree built elsewhere: a caller constructs it
 * directly, and getRoot returns that same view.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

public final class MarketActivityLayoutBinding implements ViewBinding {
  @NonNull
  private CoordinatorLayout rootView;

  public MarketActivityLayoutBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }
}
