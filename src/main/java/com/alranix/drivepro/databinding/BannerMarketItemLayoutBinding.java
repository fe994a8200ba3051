/*
 * Keeps the ConstraintLayout root handed to the public constructor and returns it unchanged from
 * getRoot; nothing here inflates views or finds children by id.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class BannerMarketItemLayoutBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  public BannerMarketItemLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
