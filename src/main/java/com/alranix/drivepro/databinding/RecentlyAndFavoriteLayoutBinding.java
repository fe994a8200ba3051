/*
 * Wraps an inflated recently-and-favorite layout and gives typed references to its batch operation
 * bar, its nested transfer toolbar and its pager. Both inflate methods build the view tree and
 * pass it to bind. bind looks up each required child once and throws if any is absent, so callers
 * can use the public fields instead of repeated lookups.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.batchOperationView.BatchOperationView;
import com.alranix.drivepro.widget.FixedViewPager;

public final class RecentlyAndFavoriteLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BatchOperationView batchOperationView;

  /**
   * Holds a nested binding rather than a plain view; ToolbarTransferBinding.bind builds it from
   * the child whose id is toolbarTransfer.
   */
  @NonNull
  public final ToolbarTransferBinding toolbarTransfer;

  @NonNull
  public final FixedViewPager viewPager;

  private RecentlyAndFavoriteLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BatchOperationView batchOperationView, @NonNull ToolbarTransferBinding toolbarTransfer,
      @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.batchOperationView = batchOperationView;
    this.toolbarTransfer = toolbarTransfer;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecentlyAndFavoriteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecentlyAndFavoriteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the parent
    // while still returning the inflated root itself, which bind needs. Attaching is done by hand
    // right after, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.recently_and_favorite_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecentlyAndFavoriteLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each null lookup breaks out of this block, so only the first absent view in the order
    // batchOperationView, toolbarTransfer, view_pager is reported. If both of the last two are
    // missing, the message names toolbarTransfer.
    missingId: {
      id = R.id.batchOperationView;
      BatchOperationView batchOperationView = ViewBindings.findChildViewById(rootView, id);
      if (batchOperationView == null) {
        break missingId;
      }

      id = R.id.toolbarTransfer;
      View toolbarTransfer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTransfer == null) {
        break missingId;
      }
      ToolbarTransferBinding binding_toolbarTransfer = ToolbarTransferBinding.bind(toolbarTransfer);

      id = R.id.view_pager;
      FixedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new RecentlyAndFavoriteLayoutBinding((RelativeLayout) rootView, batchOperationView,
          binding_toolbarTransfer, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
