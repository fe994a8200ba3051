/*
 * Binds a layout whose root is itself a single TextView: inflate builds it from the layout
 * resource and calls bind, which casts the root and stores that one view as both the root and the
 * text field.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alranix.drivepro.R;

public final class MyFriendsGroupItemLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView text;

  private MyFriendsGroupItemLayoutBinding(@NonNull TextView rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyFriendsGroupItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and then adds to parent by hand, so parent must be non-null whenever
    // attachToParent is true, or addView fails on null.
    View root = inflater.inflate(R.layout.my_friends_group_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyFriendsGroupItemLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and text are the same object, so a root that is not a TextView throws
    // ClassCastException here, before any binding exists.
    TextView text = (TextView) rootView;

    return new MyFriendsGroupItemLayoutBinding((TextView) rootView, text);
  }
}
