/*
 * Stores only the RelativeLayout root passed to the constructor and returns it from getRoot,
 * without inflating or binding any children.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CouponListPopupTeamLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public CouponListPopupTeamLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
