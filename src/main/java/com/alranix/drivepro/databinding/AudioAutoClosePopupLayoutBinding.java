/*
 * Wraps a LinearLayout handed to its public constructor and returns that same object from
 * getRoot(); there is no inflate or bind factory, so the caller supplies the root.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class AudioAutoClosePopupLayoutBinding implements ViewBinding {
  // Not assigned anywhere, so getRoot() returns null.
  private LinearLayout rootView;

  public AudioAutoClosePopupLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
