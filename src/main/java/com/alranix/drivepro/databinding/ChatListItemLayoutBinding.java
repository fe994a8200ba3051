/*
 * Wraps a ConstraintLayout the caller has already built as a ViewBinding; with no inflate or bind,
 * callers construct it directly and getRoot returns that view.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ChatListItemLayoutBinding implements ViewBinding {
  private ConstraintLayout rootView;

  public ChatListItemLayoutBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
