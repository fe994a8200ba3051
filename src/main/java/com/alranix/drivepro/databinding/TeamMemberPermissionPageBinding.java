/*
 * Wraps R.layout.team_member_permission_page, a LinearLayout root that holds a RecyclerView and a
 * nested toolbar binding. Both inflate overloads build the tree and then pass its root to bind.
 * bind looks up the list first and the toolbar second, and throws, naming the first ID it cannot
 * find.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alranix.drivepro.R;

public final class TeamMemberPermissionPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  private TeamMemberPermissionPageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMemberPermissionPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamMemberPermissionPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false, so bind receives the inflated root rather than the parent;
    // when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.team_member_permission_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMemberPermissionPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The toolbar ID here is toolbar_5; the found view is then wrapped by
      // ToolbarDefaultBinding.bind.
      id = R.id.toolbar_5;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      // The cast requires a LinearLayout root; any other root type throws a ClassCastException
      // even when both children were found.
      return new TeamMemberPermissionPageBinding((LinearLayout) rootView, recyclerView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If recycler_view and toolbar_5 are both missing, the message names recycler_view, because
    // that lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
