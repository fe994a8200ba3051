/*
 * Binds the empty item layout, a bare FrameLayout with no child references. inflate creates it
 * detached, attaches it on request, then hands it to bind.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alranix.drivepro.R;

public final class EmptyItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private EmptyItemLayoutBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the parent's layout params on the root,
    // while the addView decision is left to attachToParent.
    View root = inflater.inflate(R.layout.empty_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyItemLayoutBinding bind(@NonNull View rootView) {
    // bind only checks for null and casts, so any FrameLayout is accepted whatever its children
    // are.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new EmptyItemLayoutBinding((FrameLayout) rootView);
  }
}
