/*
 * Binds the main_activity_layout views to typed final fields under a RelativeLayout root. These
 * are a bottom bar, two icons, four ETabView tabs and two FrameLayout containers. inflate builds
 * the tree and passes the root to bind. bind looks up nine required children in a fixed order,
 * then returns a populated binding or throws naming the first id it cannot find.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.ETabView;

public final class MainActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBar;

  @NonNull
  public final AppCompatImageView homeIcon;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final ETabView homeTab;

  @NonNull
  public final ETabView filesTab;

  @NonNull
  public final ETabView shareTab;

  @NonNull
  public final ETabView mineTab;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final FrameLayout secondaryContainer;

  private MainActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomBar, @NonNull AppCompatImageView homeIcon,
      @NonNull AppCompatImageView searchIcon, @NonNull ETabView homeTab, @NonNull ETabView filesTab,
      @NonNull ETabView shareTab, @NonNull ETabView mineTab, @NonNull FrameLayout fragmentContainer,
      @NonNull FrameLayout secondaryContainer) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.homeIcon = homeIcon;
    this.searchIcon = searchIcon;
    this.homeTab = homeTab;
    this.filesTab = filesTab;
    this.shareTab = shareTab;
    this.mineTab = mineTab;
    this.fragmentContainer = fragmentContainer;
    this.secondaryContainer = secondaryContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true, so bind always
    // gets the layout's own root.
    View root = inflater.inflate(R.layout.main_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The root is not cast until the return, so all nine lookups run before a root of the wrong
    // class throws ClassCastException.
    missingId: {
      id = R.id.bottom_bar;
      ConstraintLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // homeIcon reads the aiCreateBtn id and searchIcon reads searchIcon_2.
      id = R.id.aiCreateBtn;
      AppCompatImageView homeIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeIcon == null) {
        break missingId;
      }

      id = R.id.searchIcon_2;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // Tab fields do not match their ids: homeTab reads me_tab and filesTab reads home_tab, while
      // shareTab and mineTab read their own names.
      id = R.id.me_tab;
      ETabView homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.home_tab;
      ETabView filesTab = ViewBindings.findChildViewById(rootView, id);
      if (filesTab == null) {
        break missingId;
      }

      id = R.id.share_tab;
      ETabView shareTab = ViewBindings.findChildViewById(rootView, id);
      if (shareTab == null) {
        break missingId;
      }

      id = R.id.mine_tab;
      ETabView mineTab = ViewBindings.findChildViewById(rootView, id);
      if (mineTab == null) {
        break missingId;
      }

      // Both FrameLayout containers are required; a layout without either one fails bind with that
      // container's id in the message.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.secondaryContainer;
      FrameLayout secondaryContainer = ViewBindings.findChildViewById(rootView, id);
      if (secondaryContainer == null) {
        break missingId;
      }

      // rootView is typed RelativeLayout, so getRoot returns that class without a further cast by
      // callers.
      return new MainActivityLayoutBinding((RelativeLayout) rootView, bottomBar, homeIcon,
          searchIcon, homeTab, filesTab, shareTab, mineTab, fragmentContainer, secondaryContainer);
    }
    // The failing id becomes its qualified resource name, and the unchecked NullPointerException
    // reports it to the inflating caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
