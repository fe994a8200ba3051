/*
 * Wraps a RelativeLayout passed to the public constructor; getRoot hands back that same instance,
 * and no other views are bound.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class EncryptedSettingPageLayoutBinding implements ViewBinding {
  private RelativeLayout rootView;

  public EncryptedSettingPageLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
