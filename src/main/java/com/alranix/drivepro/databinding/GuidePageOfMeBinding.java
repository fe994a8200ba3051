/*
 * Wraps a RelativeLayout supplied by the caller and returns it unchanged from getRoot; no child
 * view is bound or checked for presence.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class GuidePageOfMeBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public GuidePageOfMeBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
