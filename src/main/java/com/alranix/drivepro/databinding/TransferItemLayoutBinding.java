/*
 * Holds a caller-supplied StatefulConstraintLayout and returns it from getRoot; no children are
 * bound and there is no bind or inflate method, so the view comes only through the constructor.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;

public final class TransferItemLayoutBinding implements ViewBinding {
  private StatefulConstraintLayout rootView;

  public TransferItemLayoutBinding(@NonNull StatefulConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatefulConstraintLayout getRoot() {
    return rootView;
  }
}
