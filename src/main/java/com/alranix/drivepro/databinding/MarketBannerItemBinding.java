/*
 * Holds only a LinearLayout root passed to the public constructor; getRoot returns it unchanged,
 * and the class does no inflation or lookup.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MarketBannerItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  public MarketBannerItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
