package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;

/**
 * Keeps a StatefulConstraintLayout root supplied by the caller and returns it from getRoot; no
 * inflation happens here and no children are looked up.
 */
public final class BiscuitPopupItemLayoutBinding implements ViewBinding {
  @NonNull
  private StatefulConstraintLayout rootView;

  public BiscuitPopupItemLayoutBinding(@NonNull StatefulConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatefulConstraintLayout getRoot() {
    return rootView;
  }
}
