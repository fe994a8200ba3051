/*
 * Inflates the item_new_create_group layout and binds just its RelativeLayout root. Unlike most
 * bindings here, it offers only the three-argument inflate, so callers must supply the parent and
 * the attach flag explicitly.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alranix.drivepro.R;

public final class ItemNewCreateGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private ItemNewCreateGroupBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView separately lets the parent supply layout params
    // without attaching; a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_new_create_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewCreateGroupBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemNewCreateGroupBinding((RelativeLayout) rootView);
  }
}
