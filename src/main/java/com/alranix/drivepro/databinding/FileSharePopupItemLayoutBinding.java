/*
 * Keeps the ETabView passed to its constructor and returns it as the root, with no inflation or
 * child lookup.
 */
package com.alranix.drivepro.databinding;

import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.ETabView;

public final class FileSharePopupItemLayoutBinding implements ViewBinding {
  private ETabView rootView;

  public FileSharePopupItemLayoutBinding(ETabView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ETabView getRoot() {
    return rootView;
  }
}
