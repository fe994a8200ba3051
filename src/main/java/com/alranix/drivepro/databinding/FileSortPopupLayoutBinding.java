/*
 * Wraps a LinearLayout root passed to the public constructor and hands it back from getRoot. There
 * is no inflate or bind here.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FileSortPopupLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  public FileSortPopupLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
