/*
 * Wraps a StatefulRelativeLayout given to the public constructor as the binding root. getRoot
 * returns it unchanged, and no children are resolved or stored.
 */
package com.alranix.drivepro.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

public final class EncryptedSpaceEntryItem1Binding implements ViewBinding {
  private StatefulRelativeLayout rootView;

  public EncryptedSpaceEntryItem1Binding(@NonNull StatefulRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public StatefulRelativeLayout getRoot() {
    return rootView;
  }
}
