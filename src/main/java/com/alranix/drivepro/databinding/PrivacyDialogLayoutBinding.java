/*
 * Holds only the LinearLayout root given to the public constructor and returns it from getRoot. No
 * child views are looked up or stored.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PrivacyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  public PrivacyDialogLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
