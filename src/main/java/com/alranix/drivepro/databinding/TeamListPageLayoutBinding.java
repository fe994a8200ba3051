/*
 * Binds team_list_page_layout, a CoordinatorLayout root with a NewEmptyView, two images, a
 * LinearLayout container, a divider, a SwipeRecyclerView, a SwipeRefreshLayout and an included
 * toolbar. The single inflate overload inflates the layout, attaches it only when asked, and
 * passes the root to bind. bind finds each child by id in turn and wraps the toolbar in a
 * ToolbarMainHomeBinding as its last step. If an id is missing, it throws with that id's resource
 * name.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.NewEmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class TeamListPageLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NewEmptyView emptyView;

  /**
   * Found under R.id.imageFirst, while imageSecond uses R.id.imageSecond_2.
   */
  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  /**
   * Found under R.id.recycler_view, the id TeamApplyListPageLayoutBinding binds to a plain
   * RecyclerView; here the same id must name a SwipeRecyclerView.
   */
  @NonNull
  public final SwipeRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * Nested binding over the included toolbar; it is looked up last, so every other child has
   * already been found when it is created.
   */
  @NonNull
  public final ToolbarMainHomeBinding toolbar;

  private TeamListPageLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NewEmptyView emptyView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull LinearLayout container, @NonNull View divider,
      @NonNull SwipeRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull ToolbarMainHomeBinding toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.container = container;
    this.divider = divider;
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
  public static TeamListPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the CoordinatorLayout root itself for bind, while the parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.team_list_page_layout, parent, false);
    // A null parent combined with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamListPageLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // The first failed lookup breaks out with id still set to it; for example, if container_2 and
    // toolbar are both absent, the message names container_2.
    missingId: {
      id = R.id.empty_view;
      NewEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imageFirst;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond_2;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.container_2;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The generic lookup takes its type from this assignment, so a view of another class under
      // recycler_view throws ClassCastException rather than the missing-view exception.
      SwipeRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view exists, so a missing toolbar is reported as R.id.toolbar
      // and not from inside the nested binding.
      ToolbarMainHomeBinding binding_toolbar = ToolbarMainHomeBinding.bind(toolbar);

      // The root must be a CoordinatorLayout; another root type throws ClassCastException here.
      return new TeamListPageLayoutBinding((CoordinatorLayout) rootView, emptyView, imageFirst,
          imageSecond, container, divider, recyclerView, refreshLayout, binding_toolbar);
    }
    // The numeric id is resolved to its resource name so the message identifies which required
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
