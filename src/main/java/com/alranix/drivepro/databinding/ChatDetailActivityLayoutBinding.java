/*
 * Presents a RelativeLayout built elsewhere as a ViewBinding root; the constructor stores it and
 * getRoot returns that same object unchanged.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class ChatDetailActivityLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public ChatDetailActivityLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
