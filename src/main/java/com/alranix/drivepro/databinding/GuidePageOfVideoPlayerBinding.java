/*
 * Keeps the FrameLayout handed to its public constructor and hands it back from getRoot; child
 * views are not bound here.
 */
package com.alranix.drivepro.databinding;

import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GuidePageOfVideoPlayerBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  public GuidePageOfVideoPlayerBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
