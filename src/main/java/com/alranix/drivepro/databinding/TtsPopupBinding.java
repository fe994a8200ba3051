/*
 * Stores the LinearLayout given at construction and returns it from getRoot, without binding any
 * child views.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class TtsPopupBinding implements ViewBinding {
  private LinearLayout rootView;

  public TtsPopupBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
