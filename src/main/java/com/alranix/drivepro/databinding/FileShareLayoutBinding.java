/*
 * Holds a LinearLayout supplied through the public constructor and returns it from getRoot; no
 * inflation or id lookup happens here.
 */
package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

public final class FileShareLayoutBinding implements ViewBinding {
  private LinearLayout rootView;

  public FileShareLayoutBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
