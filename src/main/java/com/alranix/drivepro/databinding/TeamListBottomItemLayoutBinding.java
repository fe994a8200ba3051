/*
 * Exposes a given RelativeLayout through the ViewBinding interface only; it does no inflation or
 * child lookup, and getRoot returns that view.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TeamListBottomItemLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public TeamListBottomItemLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
