/*
 * Stores the RelativeLayout passed to its public constructor and returns it from getRoot; unlike
 * IntroductionPageLayoutBinding, it binds no pager or tabs.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * APP 使用介绍页
 */
public final class IntroductionPageBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public IntroductionPageBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
