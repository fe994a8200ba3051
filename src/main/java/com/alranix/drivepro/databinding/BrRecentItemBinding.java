package com.alranix.drivepro.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps a single TextView as the root and returns that same instance from getRoot; there are no
 * children to bind.
 */
public final class BrRecentItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  public BrRecentItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
