package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the DrawerLayout root given to the public constructor and returns it from getRoot; no
 * child lookups or inflation happen here.
 */
public final class BrActivityMainBinding implements ViewBinding {
  @NonNull
  private DrawerLayout rootView;

  public BrActivityMainBinding(@NonNull DrawerLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }
}
