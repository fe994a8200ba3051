/*
 * Wraps the LinearLayout passed in by the caller and exposes it only through getRoot; there are no
 * child view fields or factories.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GoodsOrderDetailLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  public GoodsOrderDetailLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
