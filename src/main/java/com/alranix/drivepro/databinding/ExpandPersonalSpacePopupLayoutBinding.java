/*
 * Keeps a caller-provided LinearLayout as the binding root, returned as is by getRoot, with no
 * child views bound.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ExpandPersonalSpacePopupLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public ExpandPersonalSpacePopupLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
