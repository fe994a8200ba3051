/*
 * Inflates and binds a layout with a RelativeLayout root. The root holds an EEmptyView, an
 * ESearchView, a toolbar bound through ToolbarCreateTeamBinding, a separator view, two
 * RecyclerViews and a SideBar. inflate builds the tree from R.layout.select_team_member_layout and
 * hands the root to bind. bind looks up these seven children in order and stops at the first
 * missing one with a NullPointerException naming its id. On success all fields are non-null and
 * final.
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
import com.alranix.drivepro.widget.ESearchView.ESearchView;
import com.alranix.drivepro.widget.SideBar;

public final class SelectTeamMemberLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final ESearchView searchView;

  /**
   * A nested binding, not a View: bind wraps the view found at R.id.toolbar_4 with
   * ToolbarCreateTeamBinding.bind.
   */
  @NonNull
  public final ToolbarCreateTeamBinding toolbar;

  /**
   * Typed as a plain View and read from R.id.divider, so subclass-specific methods need a cast.
   */
  @NonNull
  public final View separatorView;

  /**
   * memberList comes from R.id.recycler_view and secondList from R.id.secondList; both are bare
   * RecyclerView references with nothing configured here.
   */
  @NonNull
  public final RecyclerView memberList;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final RecyclerView secondList;

  private SelectTeamMemberLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EEmptyView emptyView, @NonNull ESearchView searchView,
      @NonNull ToolbarCreateTeamBinding toolbar, @NonNull View separatorView,
      @NonNull RecyclerView memberList, @NonNull SideBar sideBar,
      @NonNull RecyclerView secondList) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.separatorView = separatorView;
    this.memberList = memberList;
    this.sideBar = sideBar;
    this.secondList = secondList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectTeamMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectTeamMemberLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the inflated root rather than parent; parent only
    // lends layout params, and attachment happens below through addView.
    View root = inflater.inflate(R.layout.select_team_member_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectTeamMemberLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was looked up last.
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

      id = R.id.toolbar_4;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the divider lookup, so the nested toolbar binding is built even if a later
      // child turns out to be missing.
      ToolbarCreateTeamBinding binding_toolbar = ToolbarCreateTeamBinding.bind(toolbar);

      id = R.id.divider;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView memberList = ViewBindings.findChildViewById(rootView, id);
      if (memberList == null) {
        break missingId;
      }

      id = R.id.sideBar;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.secondList;
      RecyclerView secondList = ViewBindings.findChildViewById(rootView, id);
      if (secondList == null) {
        break missingId;
      }

      return new SelectTeamMemberLayoutBinding((RelativeLayout) rootView, emptyView, searchView,
          binding_toolbar, separatorView, memberList, sideBar, secondList);
    }
    // Example: with searchView missing, id is R.id.searchView and the message ends in
    // "id/searchView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
