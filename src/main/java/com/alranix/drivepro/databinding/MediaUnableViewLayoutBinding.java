/*
 * Holds only a LinearLayout root passed to the public constructor; getRoot returns it unchanged,
 * and no child views are bound.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MediaUnableViewLayoutBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  public MediaUnableViewLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
