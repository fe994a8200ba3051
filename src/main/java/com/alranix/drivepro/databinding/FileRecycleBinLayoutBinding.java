/*
 * Holds a RelativeLayout supplied through the public constructor and returns it from getRoot, with
 * no inflation or child lookup of its own.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class FileRecycleBinLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public FileRecycleBinLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
