/*
 * Wraps a ConstraintLayout handed to its public constructor and returns that same object from
 * getRoot(); there is no inflate or bind factory, so the caller supplies the root.
 */
package com.alranix.drivepro.databinding;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class AudioListItemLayoutBinding implements ViewBinding {
  // Not assigned anywhere, so getRoot() returns null.
  private ConstraintLayout rootView;

  public AudioListItemLayoutBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
