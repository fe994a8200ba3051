/*
 * Wraps a RelativeLayout root passed in by the caller and returns it from getRoot; it offers no
 * inflate, no bind and no child view fields.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TestKotlinPageBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public TestKotlinPageBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
