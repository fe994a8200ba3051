/*
 * Wraps a RelativeLayout handed to its public constructor and returns that same object from
 * getRoot(); there is no inflate or bind factory, so the caller supplies the root.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class AudioPlayerNotificationCollapseLayoutBinding implements ViewBinding {
  // Not assigned anywhere, so getRoot() returns null.
  private RelativeLayout rootView;

  public AudioPlayerNotificationCollapseLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
