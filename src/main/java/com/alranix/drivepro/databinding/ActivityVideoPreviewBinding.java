/*
 * Wraps a caller-supplied RelativeLayout as a ViewBinding root; it does no inflation and binds no
 * child views.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityVideoPreviewBinding implements ViewBinding {
  private RelativeLayout rootView;

  public ActivityVideoPreviewBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
