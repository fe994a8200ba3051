/*
 * Stores a caller-supplied FrameLayout as the root returned by getRoot; no child views are looked
 * up or kept.
 */
package com.alranix.drivepro.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FileCategoryPopupLayoutBinding implements ViewBinding {
  private FrameLayout rootView;

  public FileCategoryPopupLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
