/*
 * Holds a StatefulRelativeLayout passed to its public constructor and returns it from getRoot; it
 * does no inflation and looks up no children.
 */
package com.alranix.drivepro.databinding;

import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

public final class FileSharePageItemBinding implements ViewBinding {
  private StatefulRelativeLayout rootView;

  public FileSharePageItemBinding(StatefulRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public StatefulRelativeLayout getRoot() {
    return rootView;
  }
}
