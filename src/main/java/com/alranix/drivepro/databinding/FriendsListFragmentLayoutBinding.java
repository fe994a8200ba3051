/*
 * Binds friends_list_fragment_layout under a RelativeLayout root: an empty view, a search view, a
 * frame container, a divider, a recycler view, a SideBar, a CornerTextView and two text views.
 * Only the three-argument inflate exists here, so callers always pass a parent and the attach
 * flag. bind resolves the nine children in field order and builds the object only when all are
 * present.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public final class FriendsListFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final ESearchView searchView;

  @NonNull
  public final FrameLayout container;

  /**
   * Held as a plain View, so a view of any class with the divider ID satisfies bind.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SideBar sideBar;

  /**
   * Looked up by confirm_button, although the field is letterBadge. Match on the ID when editing
   * the layout.
   */
  @NonNull
  public final CornerTextView letterBadge;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView footerText;

  private FriendsListFragmentLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EEmptyView emptyView, @NonNull ESearchView searchView,
      @NonNull FrameLayout container, @NonNull View dividerView,
      @NonNull RecyclerView recyclerView, @NonNull SideBar sideBar,
      @NonNull CornerTextView letterBadge, @NonNull TextView headerText,
      @NonNull TextView footerText) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.searchView = searchView;
    this.container = container;
    this.dividerView = dividerView;
    this.recyclerView = recyclerView;
    this.sideBar = sideBar;
    this.letterBadge = letterBadge;
    this.headerText = headerText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no one-argument overload, a caller without a parent passes null and false. Passing true
   * with null makes addView throw NullPointerException.
   */
  @NonNull
  public static FriendsListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced false so the inflater returns the layout root, not the parent,
    // which bind then casts to RelativeLayout.
    View root = inflater.inflate(R.layout.friends_list_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendsListFragmentLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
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

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, not the root itself, and returns the
      // first match among the root's children. The recycler_view ID must therefore stay unique
      // within this layout.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This ID comes from com.alranix.drivepro.R, not a numeric literal. It must equal the ID the side
      // bar carries in this layout, or the lookup fails.
      id = R.id.right_side;
      SideBar sideBar = ViewBindings.findChildViewById(rootView, id);
      if (sideBar == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      // Assigning to CornerTextView throws ClassCastException if the confirm_button element in
      // this layout has another class.
      CornerTextView letterBadge = ViewBindings.findChildViewById(rootView, id);
      if (letterBadge == null) {
        break missingId;
      }

      id = R.id.headerText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The RelativeLayout cast is the last point
      // that can still fail.
      return new FriendsListFragmentLayoutBinding((RelativeLayout) rootView, emptyView, searchView,
          container, dividerView, recyclerView, sideBar, letterBadge, headerText, footerText);
    }
    // getResourceName gives the package:id/name form. For example, a layout missing the footer
    // ends with footer_text in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
