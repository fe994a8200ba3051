/*
 * Presents a RelativeLayout supplied to its constructor as a ViewBinding; with no inflate or bind,
 * getRoot returns that view.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TeamListFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public TeamListFragmentLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
