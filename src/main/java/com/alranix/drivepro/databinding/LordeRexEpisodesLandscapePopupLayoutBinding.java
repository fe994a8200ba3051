/*
 * Stores a FrameLayout root passed to the public constructor and returns it from getRoot, with no
 * child lookups and no inflate method.
 */
package com.alranix.drivepro.databinding;

import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class LordeRexEpisodesLandscapePopupLayoutBinding implements ViewBinding {
  private FrameLayout rootView;

  public LordeRexEpisodesLandscapePopupLayoutBinding(FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }
}
