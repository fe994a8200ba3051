/*
 * Wraps a StatefulRelativeLayout the caller supplies as a ViewBinding; it has no inflate or bind
 * and exposes no children, only this root through getRoot.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

public final class CloudDiskFileItemLayoutBinding implements ViewBinding {
  private StatefulRelativeLayout rootView;

  public CloudDiskFileItemLayoutBinding(@NonNull StatefulRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatefulRelativeLayout getRoot() {
    return rootView;
  }
}
