/*
 * Wraps a LinearLayout passed to its public constructor and returns it from getRoot, without
 * inflating anything or looking up children.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SpeedRateManagementLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  public SpeedRateManagementLayoutBinding(@NonNull LinearLayout root) {
    this.root = root;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
