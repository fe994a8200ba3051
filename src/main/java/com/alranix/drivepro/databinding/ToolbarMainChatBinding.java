/*
 * Binds a collapsing app bar to typed fields for its toolbar, collapsing layout, title-with-icon
 * widget, three icons and two texts. bind casts the root to AppBarLayout up front and keeps it as
 * both rootView and appBarLayout. It then looks up eight ids in a fixed order and throws, naming
 * the first one that is absent.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.EToolbar;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ToolbarMainChatBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same object as rootView, not a child found by id.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView moreIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ETextWithIcon titleWithIcon;

  private ToolbarMainChatBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView actionText,
      @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView leftIcon,
      @NonNull ImageView moreIcon, @NonNull ImageView rightIcon, @NonNull EToolbar toolbar,
      @NonNull TextView titleText, @NonNull ETextWithIcon titleWithIcon) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.actionText = actionText;
    this.collapsingToolbar = collapsingToolbar;
    this.leftIcon = leftIcon;
    this.moreIcon = moreIcon;
    this.rightIcon = rightIcon;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.titleWithIcon = titleWithIcon;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast precedes every lookup, so a root of the wrong type throws ClassCastException
      // before any missing-view check.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.titleWithIcon;
      ETextWithIcon titleWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (titleWithIcon == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // Unlike the other toolbar bindings here, moreIcon has its own moreIcon id, while leftIcon
      // still comes from firstIcon.
      id = R.id.moreIcon;
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.secondText;
      // actionText is read from the secondText id, and titleText below from titleText rather than
      // the tv_title id the other toolbars use.
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarMainChatBinding((AppBarLayout) rootView, appBarLayout, actionText,
          collapsingToolbar, leftIcon, moreIcon, rightIcon, toolbar, titleText, titleWithIcon);
    }
    // With collapsing_toolbar absent, titleWithIcon and the later views are never searched, and
    // the message reports collapsing_toolbar's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
