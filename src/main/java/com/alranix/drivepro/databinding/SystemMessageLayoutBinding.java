/*
 * Binds a screen rooted in a RelativeLayout that holds an included toolbar, a RecyclerView and an
 * empty-state view. inflate builds the tree from system_message_layout and passes the root to
 * bind. bind resolves the children in order: vToolbar, recycler_view, tv_empty. The toolbar is
 * wrapped by ToolbarDefaultBinding.bind. The first absent id is reported by resource name in a
 * NullPointerException.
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

import com.prirevio.library.widget.EEmptyView;
import com.alranix.drivepro.R;

public final class SystemMessageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ToolbarDefaultBinding includeToolbar;

  @NonNull
  public final RecyclerView messageRecyclerView;

  @NonNull
  public final EEmptyView tvEmpty;

  private SystemMessageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarDefaultBinding includeToolbar,
      @NonNull RecyclerView messageRecyclerView, @NonNull EEmptyView tvEmpty) {
    this.rootView = rootView;
    this.includeToolbar = includeToolbar;
    this.messageRecyclerView = messageRecyclerView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, nothing is attached and no container layout parameters are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. Attaching happens below, only when
    // requested.
    View root = inflater.inflate(R.layout.system_message_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemMessageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup exits here with id set to the view that was not found, reaching the throw
    // instead of the return.
    missingId: {
      id = R.id.vToolbar;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The nested bind runs before recycler_view and tv_empty are checked. A missing child inside
      // the toolbar therefore aborts with that child's id.
      ToolbarDefaultBinding binding_includeToolbar = ToolbarDefaultBinding.bind(includeToolbar);

      id = R.id.recycler_view;
      RecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      EEmptyView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The RelativeLayout cast happens after all lookups, so a root of another type is caught
      // only when every child is present.
      return new SystemMessageLayoutBinding((RelativeLayout) rootView, binding_includeToolbar,
          messageRecyclerView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, a missing tv_empty produces a message ending in ":id/tv_empty".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
