/*
 * Wraps a FrameLayout passed to its public constructor and returns it from getRoot; it inflates
 * nothing and looks up no children.
 */
package com.alranix.drivepro.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SplashAdPageLayoutBinding implements ViewBinding {
  @NonNull
  private FrameLayout root;

  public SplashAdPageLayoutBinding(@NonNull FrameLayout root) {
    this.root = root;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }
}
