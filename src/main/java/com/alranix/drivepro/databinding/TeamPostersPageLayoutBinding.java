/*
 * Binds the views of team_posters_page_layout: a LinearLayout root holding four ETabView tabs, a
 * content container, a RecyclerView and a toolbar wrapped in its own ToolbarDefaultBinding. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each child by id
 * in a fixed order and stops at the first absent one, throwing with that id's resource name. Only
 * a fully resolved set of views produces an instance, so every public field is non-null.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.ETabView;

public final class TeamPostersPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ETabView tabFirst;

  @NonNull
  public final ETabView tabSecond;

  @NonNull
  public final ETabView tabThird;

  @NonNull
  public final ETabView tabFourth;

  /**
   * Bound from the qrcodeContainer id, not from an id matching this field's name.
   */
  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Wraps the view found under the toolbarPicture id in a nested binding rather than exposing the
   * raw view.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  private TeamPostersPageLayoutBinding(@NonNull LinearLayout root, @NonNull ETabView tabFirst,
      @NonNull ETabView tabSecond, @NonNull ETabView tabThird, @NonNull ETabView tabFourth,
      @NonNull LinearLayout contentContainer, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarDefaultBinding toolbar) {
    this.root = root;
    this.tabFirst = tabFirst;
    this.tabSecond = tabSecond;
    this.tabThird = tabThird;
    this.tabFourth = tabFourth;
    this.contentContainer = contentContainer;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeamPostersPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from a parent and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamPostersPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.team_posters_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamPostersPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break leaves id set to the lookup that failed; for example, if tabThird is absent, the
    // later lookups never run and the error names R.id.tabThird.
    missingId: {
      id = R.id.tabFirst;
      ETabView tabFirst = ViewBindings.findChildViewById(rootView, id);
      if (tabFirst == null) {
        break missingId;
      }

      id = R.id.tabSecond;
      ETabView tabSecond = ViewBindings.findChildViewById(rootView, id);
      if (tabSecond == null) {
        break missingId;
      }

      id = R.id.tabThird;
      ETabView tabThird = ViewBindings.findChildViewById(rootView, id);
      if (tabThird == null) {
        break missingId;
      }

      id = R.id.tabFourth;
      ETabView tabFourth = ViewBindings.findChildViewById(rootView, id);
      if (tabFourth == null) {
        break missingId;
      }

      id = R.id.qrcodeContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbarPicture;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only after the toolbar view is confirmed present, since a null view breaks out
      // before this call.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new TeamPostersPageLayoutBinding((LinearLayout) rootView, tabFirst, tabSecond,
          tabThird, tabFourth, contentContainer, recyclerView, binding_toolbar);
    }
    // Reached only through a break; getResourceName turns the numeric id into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
