/*
 * Stores a LinearLayout root passed in by the caller and returns it from getRoot; it does no
 * inflation or lookup of child views.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CreateTeamItemLayout1Binding implements ViewBinding {
  private LinearLayout rootView;

  public CreateTeamItemLayout1Binding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
