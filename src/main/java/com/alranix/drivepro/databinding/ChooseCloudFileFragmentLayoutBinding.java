/*
 * Binds the choose_cloud_file_fragment_layout tree: a RelativeLayout root with an empty-state
 * view, a LinearLayout, a RecyclerView and a CornerTextView. inflate creates the tree and passes
 * it to bind. bind checks the four ids in order and throws naming the first one missing. The
 * layout and id constants are resolved through the R class this file imports, so they must exist
 * in that class.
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

public final class ChooseCloudFileFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CornerTextView cornerTextView;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final LinearLayout linear;

  @NonNull
  public final RecyclerView recyclerView;

  private ChooseCloudFileFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull CornerTextView cornerTextView, @NonNull EEmptyView emptyView,
      @NonNull LinearLayout linear, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.cornerTextView = cornerTextView;
    this.emptyView = emptyView;
    this.linear = linear;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChooseCloudFileFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only; the root is added to it below, which needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.choose_cloud_file_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChooseCloudFileFragmentLayoutBinding bind(@NonNull View rootView) {
    // When a lookup fails, id holds the id of the view that was not found.
    int id;
    // Labeled block: the first null lookup breaks out with id still set, and the throw after the
    // block reports that id.
    missingId: {
      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.linear;
      LinearLayout linear = ViewBindings.findChildViewById(rootView, id);
      if (linear == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // cornerTextView is looked up last even though it is the first constructor argument after
      // the root, and only the lookup order decides which id is reported when several are missing.
      id = R.id.cornerTextView;
      CornerTextView cornerTextView = ViewBindings.findChildViewById(rootView, id);
      if (cornerTextView == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ChooseCloudFileFragmentLayoutBinding((RelativeLayout) rootView, cornerTextView,
          emptyView, linear, recyclerView);
    }
    // The message carries the package:type/entry name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
