/*
 * Wraps a StatefulConstraintLayout supplied by the caller as this binding's root. getRoot returns
 * the same instance, and no child views are looked up or kept.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;

public final class ExpandPersonalSpacePopupItemLayoutBinding implements ViewBinding {
  private StatefulConstraintLayout rootView;

  public ExpandPersonalSpacePopupItemLayoutBinding(@NonNull StatefulConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatefulConstraintLayout getRoot() {
    return rootView;
  }
}
