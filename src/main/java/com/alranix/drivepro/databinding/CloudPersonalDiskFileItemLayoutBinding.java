/*
 * Wraps a StatefulRelativeLayout built elsewhere as a ViewBinding; callers construct it directly,
 * and getRoot returns that view since no children are bound.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

public final class CloudPersonalDiskFileItemLayoutBinding implements ViewBinding {
  private StatefulRelativeLayout rootView;

  public CloudPersonalDiskFileItemLayoutBinding(@NonNull StatefulRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatefulRelativeLayout getRoot() {
    return rootView;
  }
}
