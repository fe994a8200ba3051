/*
 * Binds the recycle bin page layout and gives typed access to its batch operation bar, empty view,
 * nested default toolbar and list. Inflating goes through bind, which resolves four required
 * children in a fixed order and throws on the first absent one. A binding that is returned
 * therefore has every field set.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.EEmptyView;
import com.prirevio.library.widget.batchOperationView.BatchOperationView;

public final class RecycleBinPageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BatchOperationView batchOperationView;

  @NonNull
  public final EEmptyView emptyView;

  /**
   * Built by ToolbarDefaultBinding.bind from the child whose id is toolbar_7.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private RecycleBinPageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BatchOperationView batchOperationView, @NonNull EEmptyView emptyView,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.batchOperationView = batchOperationView;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecycleBinPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecycleBinPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent but return the inflated root, which bind needs. Attaching happens by hand, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.recycle_bin_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecycleBinPageLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The lookup order batchOperationView, empty_view, toolbar_7, recycler_view decides which id
    // is reported. With both empty_view and recycler_view absent, the message names empty_view.
    missingId: {
      id = R.id.batchOperationView;
      BatchOperationView batchOperationView = ViewBindings.findChildViewById(rootView, id);
      if (batchOperationView == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.toolbar_7;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout. Any other root type throws
      // ClassCastException here, after every child lookup has succeeded.
      return new RecycleBinPageLayoutBinding((RelativeLayout) rootView, batchOperationView,
          emptyView, binding_toolbar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
