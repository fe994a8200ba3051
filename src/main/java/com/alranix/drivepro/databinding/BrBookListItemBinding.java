package com.alranix.drivepro.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wraps the LinearLayout root passed to the public constructor and returns it from getRoot; it
 * performs no inflation or id lookups.
 */
public final class BrBookListItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  public BrBookListItemBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
