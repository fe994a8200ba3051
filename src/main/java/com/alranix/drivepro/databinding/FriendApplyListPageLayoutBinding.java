/*
 * Binds the friend_apply_list_page_layout resource to three typed children under a RelativeLayout
 * root: an empty-state view, a recycler view and a nested default toolbar binding. Both inflate
 * methods end in bind, which checks each child before building the object.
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

public final class FriendApplyListPageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  private FriendApplyListPageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EEmptyView emptyView, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendApplyListPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendApplyListPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root. When attachToParent is
    // true, the parent must be non-null, because addView is called on it directly.
    View root = inflater.inflate(R.layout.friend_apply_list_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendApplyListPageLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // The toolbar here is looked up by toolbar_4, not the toolbar ID the share and settings
      // bindings use. The include in this layout must carry toolbar_4.
      id = R.id.toolbar_4;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Binds the toolbar before the recycler view is checked, so if this nested bind throws, a
      // missing recycler_view goes unreported.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires that bind receive a RelativeLayout or a subclass.
      return new FriendApplyListPageLayoutBinding((RelativeLayout) rootView, emptyView,
          binding_toolbar, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
