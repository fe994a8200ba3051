/*
 * Wraps an existing RelativeLayout as a ViewBinding whose only member is that root, returned
 * unchanged by getRoot.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class VideoPreviewLayoutBinding implements ViewBinding {
  private RelativeLayout root;

  public VideoPreviewLayoutBinding(RelativeLayout root) {
    this.root = root;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }
}
