/*
 * Holds only a RelativeLayout root passed to the public constructor; getRoot returns it unchanged,
 * and no child views are bound.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MessageFriendItemLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public MessageFriendItemLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
