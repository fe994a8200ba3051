/*
 * Gives typed access to the views of main_tab_square_page_layout. inflate inflates the layout and
 * passes the root to bind. bind looks up the empty view, frame container, list, refresh layout,
 * flexbox layout and toolbar in that order, and binds the toolbar subtree through
 * ToolbarMainSquareBinding. A missing id stops bind at that point with a NullPointerException that
 * names the id.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.NewEmptyView;
import com.google.android.flexbox.FlexboxLayout;
import com.alranix.drivepro.R;

public final class MainTabSquarePageLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NewEmptyView emptyView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Looked up in bind by R.id.search_indicator_bar_layout, not by an id named after the field.
   */
  @NonNull
  public final FlexboxLayout flexboxLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * A nested binding built by ToolbarMainSquareBinding.bind over the view whose id is toolbar;
   * that layout's children are reached through its fields.
   */
  @NonNull
  public final ToolbarMainSquareBinding toolbar;

  /**
   * The parameter order differs from the field order, with flexboxLayout after refreshLayout, so
   * bind's call has to follow this signature.
   */
  private MainTabSquarePageLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NewEmptyView emptyView, @NonNull FrameLayout frameContainer,
      @NonNull RecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull FlexboxLayout flexboxLayout, @NonNull ToolbarMainSquareBinding toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.flexboxLayout = flexboxLayout;
    this.frameContainer = frameContainer;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainTabSquarePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the layout's own root rather than parent; a true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.main_tab_square_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainTabSquarePageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // empty_view is checked first, so a layout missing several ids reports empty_view before any
      // other.
      id = R.id.empty_view;
      NewEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.frameContainer;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_indicator_bar_layout;
      FlexboxLayout flexboxLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexboxLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Found as a plain View because only its subtree is bound, by the nested bind on the next
      // line; a failure inside that call throws that binding's own exception.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarMainSquareBinding binding_toolbar = ToolbarMainSquareBinding.bind(toolbar);

      // The root must be a CoordinatorLayout, or this cast throws ClassCastException even when
      // every id was found.
      return new MainTabSquarePageLayoutBinding((CoordinatorLayout) rootView, emptyView,
          frameContainer, recyclerView, refreshLayout, flexboxLayout, binding_toolbar);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
