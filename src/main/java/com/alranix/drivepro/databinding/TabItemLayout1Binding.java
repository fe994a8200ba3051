/*
 * Wraps an already built RelativeLayout as a ViewBinding; it performs no inflation or child
 * lookup, and getRoot returns the constructor's view.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabItemLayout1Binding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public TabItemLayout1Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
