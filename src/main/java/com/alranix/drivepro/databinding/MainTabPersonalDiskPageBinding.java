/*
 * Wraps the main_tab_personal_disk_page layout, whose root is itself the only bound view: bind
 * does no id lookups and stores the same FrameLayout as both rootView and content.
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

public final class MainTabPersonalDiskPageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout content;

  private MainTabPersonalDiskPageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.content = content;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabPersonalDiskPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root comes back, then attaches it only on request; a
    // true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.main_tab_personal_disk_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabPersonalDiskPageBinding bind(@NonNull View rootView) {
    // Since this bind makes no lookup, this check is the only guard, and it reports a null root by
    // the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here; content and getRoot()
    // therefore return the same object.
    FrameLayout content = (FrameLayout) rootView;

    return new MainTabPersonalDiskPageBinding((FrameLayout) rootView, content);
  }
}
