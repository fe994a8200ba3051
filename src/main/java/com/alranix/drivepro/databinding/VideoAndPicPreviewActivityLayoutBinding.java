package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Stores a RelativeLayout supplied by the caller and returns it from getRoot; no layout is
 * inflated and no ids are resolved.
 */
public final class VideoAndPicPreviewActivityLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public VideoAndPicPreviewActivityLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
