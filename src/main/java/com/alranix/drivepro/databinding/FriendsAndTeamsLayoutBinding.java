/*
 * Binds friends_and_teams_layout under a RelativeLayout root to a batch operation view, a
 * FixedViewPager and a nested ToolbarFriendsAndTeamsBinding. The inflate methods and bind share
 * one path: inflate creates the view tree, and bind resolves the three children before
 * constructing the object.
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

public final class FriendsAndTeamsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BatchOperationView batchOperationView;

  /**
   * Typed as ToolbarFriendsAndTeamsBinding, not ToolbarDefaultBinding, so its members differ from
   * the toolbars in the other page bindings.
   */
  @NonNull
  public final ToolbarFriendsAndTeamsBinding toolbar;

  @NonNull
  public final FixedViewPager viewPager;

  private FriendsAndTeamsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BatchOperationView batchOperationView,
      @NonNull ToolbarFriendsAndTeamsBinding toolbar, @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.batchOperationView = batchOperationView;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendsAndTeamsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendsAndTeamsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is done below, so bind receives this
    // layout's root, not the parent.
    View root = inflater.inflate(R.layout.friends_and_teams_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsAndTeamsLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.batchOperationView;
      BatchOperationView batchOperationView = ViewBindings.findChildViewById(rootView, id);
      if (batchOperationView == null) {
        break missingId;
      }

      // The toolbar include is found by the toolbarTransfer ID, which does not match the field
      // name toolbar.
      id = R.id.toolbarTransfer;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind of the toolbar runs before view_pager is looked up.
      ToolbarFriendsAndTeamsBinding binding_toolbar = ToolbarFriendsAndTeamsBinding.bind(toolbar);

      id = R.id.view_pager;
      // If the view_pager element is not a FixedViewPager, this assignment throws
      // ClassCastException rather than the missing-view error.
      FixedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new FriendsAndTeamsLayoutBinding((RelativeLayout) rootView, batchOperationView,
          binding_toolbar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
