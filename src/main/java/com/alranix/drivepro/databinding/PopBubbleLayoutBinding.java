/*
 * Holds only the BubbleLayout root given to the public constructor and returns it from getRoot.
 * There is no inflate, bind or child lookup.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.xujiaji.happybubble.BubbleLayout;

public final class PopBubbleLayoutBinding implements ViewBinding {
  @NonNull
  private BubbleLayout rootView;

  public PopBubbleLayoutBinding(@NonNull BubbleLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public BubbleLayout getRoot() {
    return rootView;
  }
}
