/*
 * Minimal ViewBinding that only wraps a LinearLayout built elsewhere; it has no inflate or bind
 * and exposes only that root.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CommonClosePopupLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public CommonClosePopupLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
