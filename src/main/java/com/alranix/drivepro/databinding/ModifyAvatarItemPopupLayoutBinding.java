/*
 * Stores a SquareRelativeLayout given to the public constructor and hands it back from getRoot;
 * the class does no inflation, no lookup by id and no type checks.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.SquareRelativeLayout;

public final class ModifyAvatarItemPopupLayoutBinding implements ViewBinding {
  @NonNull
  private SquareRelativeLayout rootView;

  public ModifyAvatarItemPopupLayoutBinding(@NonNull SquareRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

}
