/*
 * Holds typed references to five named children of a layout whose root is a RelativeLayout.
 * inflate builds the tree from copy_dir_list_fragment_layout and hands its root to bind. bind
 * looks up each child in order and calls the private constructor only after all are found. Only
 * the three-argument inflate exists, so callers always pass a parent argument, which may be null
 * when attachToParent is false.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.EEmptyView;
import com.google.android.material.R;

public final class CopyDirListFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cancelButton holds the view with id cancelButton, but confirmButton holds the view with id
   * cornerTextView, so the field name does not match that id.
   */
  @NonNull
  public final CornerTextView cancelButton;

  @NonNull
  public final CornerTextView confirmButton;

  @NonNull
  public final EEmptyView emptyView;

  /**
   * Holds the view with id linear.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private, so instances come only from bind after every view passed its null check.
   */
  private CopyDirListFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EEmptyView emptyView, @NonNull LinearLayout linearLayout,
      @NonNull RecyclerView recyclerView, @NonNull CornerTextView cancelButton,
      @NonNull CornerTextView confirmButton) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.linearLayout = linearLayout;
    this.recyclerView = recyclerView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyDirListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added with addView, so root stays the new view rather than the
    // parent; attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.alranix.drivepro.R.layout.copy_dir_list_fragment_layout, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyDirListFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run empty_view, linear, recycler_view, cancelButton, cornerTextView; the first one
    // missing ends the block, and its id is the one reported.
    missingId: {
      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      CornerTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.cornerTextView;
      CornerTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // All five children were found; the cast requires the layout root to be a RelativeLayout.
      return new CopyDirListFragmentLayoutBinding((RelativeLayout) rootView, emptyView,
          linearLayout, recyclerView, cancelButton, confirmButton);
    }
    // The numeric id becomes its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
