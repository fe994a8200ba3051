/*
 * Holds only a StatefulConstraintLayout root passed to the public constructor; getRoot returns it
 * unchanged, and no child views are bound.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;

public final class MarketItemLayoutBinding implements ViewBinding {
  @NonNull
  private StatefulConstraintLayout rootView;

  public MarketItemLayoutBinding(@NonNull StatefulConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatefulConstraintLayout getRoot() {
    return rootView;
  }
}
