/*
 * Keeps a RelativeLayout supplied from outside and hands it back from getRoot; the class does no
 * inflation and binds no child views.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class OrderListPageLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public OrderListPageLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
