/*
 * Wraps a StatefulRelativeLayout root supplied to its constructor and returns it from getRoot; it
 * defines no inflate, bind or child view fields.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

public final class CopyDirListItemLayoutBinding implements ViewBinding {
  private StatefulRelativeLayout rootView;

  public CopyDirListItemLayoutBinding(@NonNull StatefulRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatefulRelativeLayout getRoot() {
    return rootView;
  }
}
