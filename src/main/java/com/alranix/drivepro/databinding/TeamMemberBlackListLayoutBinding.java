/*
 * Wraps R.layout.team_member_black_list_layout and keeps typed references to a batch operation
 * view, an empty view, a search view, a divider, a RecyclerView, a nested toolbar binding and a
 * TextView under a RelativeLayout root. Both inflate overloads build the tree and then pass its
 * root to bind. bind resolves each child in declaration order and throws on the first one it
 * cannot find.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.EEmptyView;
import com.prirevio.library.widget.batchOperationView.BatchOperationView;
import com.alranix.drivepro.widget.ESearchView.ESearchView;

public final class TeamMemberBlackListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BatchOperationView batchOperationView;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final ESearchView searchView;

  /**
   * Typed as a plain View, so bind only checks that the ID exists, not what kind of view it is.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * This is a nested binding, not a View; bind creates it from the view under R.id.toolbar.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView textView;

  private TeamMemberBlackListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BatchOperationView batchOperationView, @NonNull EEmptyView emptyView,
      @NonNull ESearchView searchView, @NonNull View divider, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull TextView textView) {
    this.rootView = rootView;
    this.batchOperationView = batchOperationView;
    this.emptyView = emptyView;
    this.searchView = searchView;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMemberBlackListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamMemberBlackListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false, so the inflater returns the new root for bind, while the
    // parent still supplies layout parameters; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.team_member_black_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMemberBlackListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.batchOperationView;
      BatchOperationView batchOperationView = ViewBindings.findChildViewById(rootView, id);
      if (batchOperationView == null) {
        break missingId;
      }

      // The layout ID is empty_view while the field is emptyView; renaming the ID in the layout
      // means updating this lookup.
      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.searchView;
      ESearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      // The field textView is bound to the ID textView_5, not to an ID with the same name.
      id = R.id.textView_5;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; bind throws a ClassCastException for any other
      // type.
      return new TeamMemberBlackListLayoutBinding((RelativeLayout) rootView, batchOperationView,
          emptyView, searchView, divider, recyclerView, binding_toolbar, textView);
    }
    // id still holds the ID of the failed lookup, so the message names the first missing view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
