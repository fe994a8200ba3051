/*
 * Stores a RelativeLayout root passed to the public constructor and returns it from getRoot,
 * without looking up any child views.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class SelectedTeamAdminItemLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public SelectedTeamAdminItemLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
