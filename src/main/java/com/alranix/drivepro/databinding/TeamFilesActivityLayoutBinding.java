/*
 * Adapts an existing RelativeLayout to the ViewBinding interface; there is no inflate or bind, and
 * getRoot returns the constructor's view.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TeamFilesActivityLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public TeamFilesActivityLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
