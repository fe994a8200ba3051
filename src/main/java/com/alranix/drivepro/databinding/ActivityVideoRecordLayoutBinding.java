/*
 * Wraps a RelativeLayout passed in by the caller and returns it from getRoot, with no inflation
 * and no child lookups.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ActivityVideoRecordLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public ActivityVideoRecordLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
