package com.alranix.drivepro.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps the FrameLayout root passed to the public constructor and returns it from getRoot; no
 * child views are looked up.
 */
public final class BrBmColorBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  public BrBmColorBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
