/*
 * Exposes a LinearLayout built elsewhere as a binding root; getRoot returns the constructor's view
 * unchanged, with no child lookups.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class RegisterActivityLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public RegisterActivityLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
