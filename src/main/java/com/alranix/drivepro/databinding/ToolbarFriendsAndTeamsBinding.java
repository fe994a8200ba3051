/*
 * Binds an inflated app bar with a tab strip to typed fields for its toolbar, two icons, a
 * TabLayout and three text views. Callers provide the root, since there is no inflate method. bind
 * looks up seven ids in order and returns a binding holding the root cast to AppBarLayout. If an
 * id is missing, it throws, naming the first one.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.EToolbar;
import com.alranix.drivepro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class ToolbarFriendsAndTeamsBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView leftIcon;

  /**
   * Found under the secondIcon id rather than the rightIcon id.
   */
  @NonNull
  public final ImageView rightIcon;

  /**
   * Found under tabLayout_2; the binding only holds the reference and adds no tabs.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ToolbarFriendsAndTeamsBinding(@NonNull AppBarLayout rootView,
      @NonNull TextView actionText, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
      @NonNull TabLayout tabLayout, @NonNull TextView subtitleText, @NonNull EToolbar toolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.tabLayout = tabLayout;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarFriendsAndTeamsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.tabLayout_2;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast runs after all seven lookups, so a root that is not an AppBarLayout but has every
      // child present throws ClassCastException here.
      return new ToolbarFriendsAndTeamsBinding((AppBarLayout) rootView, actionText, leftIcon,
          rightIcon, tabLayout, subtitleText, toolbar, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If tabLayout_2 is missing, the message names it, and actionText, subtitleText and tv_title
    // are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
