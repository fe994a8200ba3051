/*
 * Binds the chat_list_fragment_layout tree, whose CoordinatorLayout root holds an empty-state
 * view, a swipe-capable list and an included toolbar. inflate creates the tree and passes its root
 * to bind. bind finds each required id in order and throws naming the first one missing. The
 * toolbar is found as a plain View and then wrapped by its own binding class, which checks that
 * toolbar's inner views.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.EEmptyView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class ChatListFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EEmptyView emptyView;

  /**
   * Filled from the recycler_view id.
   */
  @NonNull
  public final SwipeRecyclerView listView;

  @NonNull
  public final ToolbarMainChatBinding toolbar;

  private ChatListFragmentLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EEmptyView emptyView, @NonNull SwipeRecyclerView listView,
      @NonNull ToolbarMainChatBinding toolbar) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.listView = listView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatListFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params from it; adding the root happens below,
    // and parent must be non-null in that case.
    View root = inflater.inflate(R.layout.chat_list_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatListFragmentLayoutBinding bind(@NonNull View rootView) {
    // When a lookup fails, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      SwipeRecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar View has been found. A failure inside this nested bind comes
      // out of this call, not from the throw at the end of the method.
      ToolbarMainChatBinding binding_toolbar = ToolbarMainChatBinding.bind(toolbar);

      // The cast requires a CoordinatorLayout root; any other root type throws ClassCastException.
      return new ChatListFragmentLayoutBinding((CoordinatorLayout) rootView, emptyView, listView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
