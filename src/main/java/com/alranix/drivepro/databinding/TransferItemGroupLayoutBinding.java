/*
 * Holds a caller-supplied LinearLayout and returns it from getRoot; no child views are bound and
 * there is no bind or inflate method.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TransferItemGroupLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public TransferItemGroupLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
