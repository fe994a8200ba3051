/*
 * Wraps a given RelativeLayout and returns it from getRoot, with no bind method and no child view
 * references.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ToolbarMainVipBinding implements ViewBinding {
  private RelativeLayout rootView;

  public ToolbarMainVipBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
