package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

/**
 * Holds the StatefulRelativeLayout root given to the public constructor and returns that same
 * object from getRoot; it inflates nothing and resolves no child ids.
 */
public final class BiscuitPopupItemCustomLayoutBinding implements ViewBinding {
  @NonNull
  private StatefulRelativeLayout rootView;

  public BiscuitPopupItemCustomLayoutBinding(@NonNull StatefulRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatefulRelativeLayout getRoot() {
    return rootView;
  }
}
