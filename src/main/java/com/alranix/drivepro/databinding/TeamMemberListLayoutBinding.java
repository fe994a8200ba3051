/*
 * Wraps R.layout.team_member_list_layout and keeps typed references to an empty view, a search
 * view, a FrameLayout, a nested toolbar binding, a divider, a RecyclerView, a SideBar and a
 * CornerTextView under a RelativeLayout root. Both inflate overloads build the tree and then pass
 * its root to bind. bind resolves each child by ID in a fixed order, builds the object only when
 * all of them are found, and otherwise throws, naming the first missing ID.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.EEmptyView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.widget.ESearchView.ESearchView;
import com.alranix.drivepro.widget.SideBar;

public final class TeamMemberListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final ESearchView searchView;

  /**
   * This field is the view with ID container.
   */
  @NonNull
  public final FrameLayout frameLayout;

  /**
   * This is a nested binding object built over the view with ID toolbar_4, not over an ID named
   * toolbar.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  /**
   * Typed as a plain View, so the lookup accepts any kind of view with this ID.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final CornerTextView cornerTextView;

  private TeamMemberListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EEmptyView emptyView, @NonNull ESearchView searchView,
      @NonNull FrameLayout frameLayout, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull View divider, @NonNull RecyclerView recyclerView, @NonNull SideBar sideBar,
      @NonNull CornerTextView cornerTextView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.searchView = searchView;
    this.frameLayout = frameLayout;
    this.toolbar = toolbar;
    this.divider = divider;
    this.recyclerView = recyclerView;
    this.sideBar = sideBar;
    this.cornerTextView = cornerTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMemberListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamMemberListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false, so the inflater returns the new root for bind, and the parent
    // only supplies layout parameters; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.team_member_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMemberListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // The ID is container, and its view is stored as frameLayout.
      id = R.id.container;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      // The lookup uses toolbar_4; if the layout's toolbar ID changes, this line must change with
      // it, or bind throws.
      id = R.id.toolbar_4;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always gets a real view.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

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

      // The ID right_side fills the field sideBar.
      id = R.id.right_side;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      // The ID confirm_button fills the field cornerTextView.
      id = R.id.confirm_button;
      CornerTextView cornerTextView = ViewBindings.findChildViewById(rootView, id);
      if (cornerTextView == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws a ClassCastException
      // here.
      return new TeamMemberListLayoutBinding((RelativeLayout) rootView, emptyView, searchView,
          frameLayout, binding_toolbar, divider, recyclerView, sideBar, cornerTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
