/*
 * Stores the RelativeLayout root received through the public constructor and returns it from
 * getRoot. It declares no child fields and no bind step.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PopMenuCenterItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public PopMenuCenterItemBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
