/*
 * Holds only the CTScrollView root passed to the public constructor and returns it from getRoot.
 * No child views are bound.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.alranix.drivepro.widget.CTScrollView;

public final class PopMenuLayoutBinding implements ViewBinding {
  @NonNull
  private CTScrollView rootView;

  public PopMenuLayoutBinding(@NonNull CTScrollView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public CTScrollView getRoot() {
    return rootView;
  }
}
