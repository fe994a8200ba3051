/*
 * Holds only a LinearLayout root given by the caller and returns it from getRoot; it binds no
 * child views.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class AiPrivacyDialogLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public AiPrivacyDialogLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
