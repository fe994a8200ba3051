/*
 * Wraps a LinearLayout built by the caller so it can be used as a ViewBinding; getRoot simply
 * returns the stored reference.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class ChatDetailFilesRightItemLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public ChatDetailFilesRightItemLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
