/*
 * Wraps a LinearLayout given at construction and returns it from getRoot; the class has no factory
 * methods and no fields for child views.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class NewLoadingDialogLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  public NewLoadingDialogLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
