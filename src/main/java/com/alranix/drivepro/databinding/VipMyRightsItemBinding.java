/*
 * Wraps a given LinearLayout as a ViewBinding; getRoot returns that same layout, and no child
 * views are looked up.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class VipMyRightsItemBinding implements ViewBinding {
  private LinearLayout root;

  public VipMyRightsItemBinding(LinearLayout root) {
    this.root = root;
  }

  @Override
  public LinearLayout getRoot() {
    return root;
  }
}
