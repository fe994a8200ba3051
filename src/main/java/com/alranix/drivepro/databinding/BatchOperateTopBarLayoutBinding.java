/*
 * Stores the RelativeLayout root given to the public constructor and returns it from getRoot; it
 * inflates nothing and resolves no child ids.
 */
package com.alranix.drivepro.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BatchOperateTopBarLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  public BatchOperateTopBarLayoutBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
