/*
 * Holds an AppBarLayout given to its public constructor and hands it back from getRoot; no
 * lookups, inflate or bind methods exist here.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarGoodsDetailBinding implements ViewBinding {
  @NonNull
  private AppBarLayout rootView;

  public ToolbarGoodsDetailBinding(@NonNull AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }
}
