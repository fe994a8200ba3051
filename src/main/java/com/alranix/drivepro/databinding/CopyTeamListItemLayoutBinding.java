/*
 * Keeps a StatefulRelativeLayout given to its public constructor and returns it from getRoot; it
 * has no inflate, bind or child fields.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

public final class CopyTeamListItemLayoutBinding implements ViewBinding {
  private StatefulRelativeLayout rootView;

  public CopyTeamListItemLayoutBinding(@NonNull StatefulRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatefulRelativeLayout getRoot() {
    return rootView;
  }
}
