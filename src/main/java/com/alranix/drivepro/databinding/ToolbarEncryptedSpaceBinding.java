/*
 * Wraps an AppBarLayout passed to its public constructor and returns it from getRoot; it has no
 * inflate or bind and exposes no child views.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarEncryptedSpaceBinding implements ViewBinding {
  @NonNull
  private AppBarLayout rootView;

  public ToolbarEncryptedSpaceBinding(@NonNull AppBarLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }
}
