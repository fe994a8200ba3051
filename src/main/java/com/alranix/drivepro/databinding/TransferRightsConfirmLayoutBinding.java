/*
 * Holds a caller-supplied LinearLayout as the root returned by getRoot; it offers no child fields
 * and no inflate or bind factory.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class TransferRightsConfirmLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public TransferRightsConfirmLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
