/*
 * Holds typed references to the views of the discovery tab layout, a CoordinatorLayout root with
 * one required empty-state child. inflate builds the view tree and hands it to bind. bind looks up
 * the child by id and either returns a binding or throws, naming the missing id.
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
import com.prirevio.library.widget.NewEmptyView;

public final class DiscoveryTabLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final NewEmptyView emptyView;

  @NonNull
  public final CoordinatorLayout rootContainer;

  private DiscoveryTabLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NewEmptyView emptyView, @NonNull CoordinatorLayout rootContainer) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.rootContainer = rootContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscoveryTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent still supplies layout params to the root. The view
    // is attached by hand only when asked, and either way bind receives the inflated root itself.
    View root = inflater.inflate(R.layout.discovery_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscoveryTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.emptyView;
      NewEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // rootContainer is not a child lookup but the root view itself, so the same
      // CoordinatorLayout is exposed twice. A root of any other type fails this cast.
      CoordinatorLayout rootContainer = (CoordinatorLayout) rootView;

      return new DiscoveryTabLayoutBinding((CoordinatorLayout) rootView, emptyView, rootContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
