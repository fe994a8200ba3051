/*
 * Stores an AppBarLayout supplied through the public constructor and returns it from getRoot; it
 * provides no inflate, no bind and no child fields.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarImmersiveBinding implements ViewBinding {
  @NonNull
  private AppBarLayout rootView;

  public ToolbarImmersiveBinding(@NonNull AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }
}
