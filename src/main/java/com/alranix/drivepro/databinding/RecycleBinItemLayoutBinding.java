/*
 * Exposes a StatefulRelativeLayout built elsewhere as a binding root; getRoot returns exactly the
 * view passed in, and no children are looked up or checked.
 */
package com.alranix.drivepro.databinding;

import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

public final class RecycleBinItemLayoutBinding implements ViewBinding {
  private StatefulRelativeLayout rootView;

  public RecycleBinItemLayoutBinding(StatefulRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public StatefulRelativeLayout getRoot() {
    return rootView;
  }
}
