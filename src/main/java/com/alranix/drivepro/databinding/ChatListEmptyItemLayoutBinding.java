/*
 * Wraps a RelativeLayout the caller supplies as a ViewBinding with no child references, and
 * getRoot hands back that same instance.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatListEmptyItemLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public ChatListEmptyItemLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
