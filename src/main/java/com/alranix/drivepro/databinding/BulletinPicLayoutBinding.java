/*
 * Adapts a caller-built RelativeLayout to the ViewBinding interface; the constructor stores it and
 * getRoot hands it back as is.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

public final class BulletinPicLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public BulletinPicLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
