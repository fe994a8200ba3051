/*
 * Holds a TextView as the whole root and returns it from getRoot; the caller must create that
 * view, since the class has no factory method.
 */
package com.alranix.drivepro.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MyFriendsFooterLayoutBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  public MyFriendsFooterLayoutBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

}
