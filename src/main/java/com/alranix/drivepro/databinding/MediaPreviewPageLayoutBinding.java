/*
 * Holds only a FixedRelativeLayout root passed to the public constructor; getRoot returns that
 * same view, and the class does no inflation or lookup.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alranix.drivepro.widget.FixedRelativeLayout;

public final class MediaPreviewPageLayoutBinding implements ViewBinding {
  @NonNull
  private FixedRelativeLayout rootView;

  public MediaPreviewPageLayoutBinding(@NonNull FixedRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FixedRelativeLayout getRoot() {
    return rootView;
  }
}
