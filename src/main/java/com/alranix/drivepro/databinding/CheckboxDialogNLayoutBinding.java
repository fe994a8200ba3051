/*
 * Wraps a LinearLayout the caller passes in as a ViewBinding with no child views, and getRoot
 * returns exactly that instance.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CheckboxDialogNLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public CheckboxDialogNLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
