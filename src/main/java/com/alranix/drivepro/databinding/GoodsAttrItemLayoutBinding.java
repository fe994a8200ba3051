/*
 * Wraps a single CornerTextView as the whole binding: the constructor stores it and getRoot
 * returns it, with no inflate, bind or child fields.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.CornerTextView;

public final class GoodsAttrItemLayoutBinding implements ViewBinding {
  @NonNull
  private CornerTextView rootView;

  public GoodsAttrItemLayoutBinding(@NonNull CornerTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CornerTextView getRoot() {
    return rootView;
  }
}
