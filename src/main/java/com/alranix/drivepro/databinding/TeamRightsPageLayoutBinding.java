/*
 * Binds team_rights_page_layout, whose RelativeLayout root carries an EEmptyView, a RecyclerView,
 * a StatefulTextView and a toolbar wrapped in ToolbarDefaultBinding. inflate hands the new view to
 * bind, which resolves children in order and throws naming the first id it cannot find. The root
 * is exposed twice, through getRoot and as contentLayout.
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
import com.prirevio.library.widget.statefulView.StatefulTextView;

public final class TeamRightsPageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final EEmptyView emptyView;

  /**
   * Same object as root: bind casts rootView for this field instead of looking it up.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final StatefulTextView statefulText;

  private TeamRightsPageLayoutBinding(@NonNull RelativeLayout root, @NonNull EEmptyView emptyView,
      @NonNull RelativeLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull StatefulTextView statefulText) {
    this.root = root;
    this.emptyView = emptyView;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.statefulText = statefulText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeamRightsPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamRightsPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_rights_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamRightsPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      // Taken from rootView by cast, so it does no lookup and leaves id at R.id.empty_view; a root
      // that is not a RelativeLayout fails here with ClassCastException.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The toolbar sits under toolbar_3 in this layout, not under the plain toolbar id.
      id = R.id.toolbar_3;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only with a non-null toolbar view, because the null case breaks out first.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      // Checked last, so an absent statefulText is reported only after the toolbar binding has
      // already been built and discarded.
      id = R.id.statefulText;
      StatefulTextView statefulText = ViewBindings.findChildViewById(rootView, id);
      if (statefulText == null) {
        break missingId;
      }

      return new TeamRightsPageLayoutBinding((RelativeLayout) rootView, emptyView, contentLayout,
          recyclerView, binding_toolbar, statefulText);
    }
    // id still holds the lookup that broke out, so the message names that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
