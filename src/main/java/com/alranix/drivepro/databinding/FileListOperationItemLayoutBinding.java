/*
 * Stores an EImageTextButton supplied through the public constructor as the binding root; getRoot
 * returns that same view, and nothing else is bound.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.EImageTextButton;

public final class FileListOperationItemLayoutBinding implements ViewBinding {
  private EImageTextButton rootView;

  public FileListOperationItemLayoutBinding(@NonNull EImageTextButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EImageTextButton getRoot() {
    return rootView;
  }
}
