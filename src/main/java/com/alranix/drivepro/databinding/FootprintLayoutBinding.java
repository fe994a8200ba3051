/*
 * Holds a RelativeLayout root supplied by the caller through the constructor. getRoot returns that
 * same view, and nothing else is bound.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FootprintLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public FootprintLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
