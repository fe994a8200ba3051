/*
 * Stores a ConstraintLayout root passed to the public constructor and returns it from getRoot,
 * without looking up any child views.
 */
package com.alranix.drivepro.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class LordeRexEpisodeItemDarkLayoutBinding implements ViewBinding {
  private ConstraintLayout rootView;

  public LordeRexEpisodeItemDarkLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
