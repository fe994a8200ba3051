/*
 * Binds a layout whose root is a single TextView and exposes only that view. inflate builds it
 * unattached, adds it to the parent when asked, and hands it to bind, which wraps it without any
 * child lookups.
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

public final class LordeRexTagLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView root;

  private LordeRexTagLayoutBinding(@NonNull TextView rootView) {
    this.root = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return root;
  }

  @NonNull
  public static LordeRexTagLayoutBinding bind(@NonNull View rootView) {
    // A null rootView fails here with a NullPointerException whose message is rootView. A non-null
    // view that is not a TextView fails instead with ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LordeRexTagLayoutBinding((TextView) rootView);
  }

  @NonNull
  public static LordeRexTagLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.short_series_tag_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
