/*
 * Gives typed access to a wallet screen header: an AppBarLayout root holding a collapsing toolbar,
 * the toolbar itself, two image icons and three text views. bind casts the root first, then finds
 * each child in a fixed order and hands them to the private constructor, so getRoot and the appBar
 * field return the same view. A missing child stops bind with a NullPointerException naming its
 * id.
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
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ToolbarWalletBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * Same reference as rootView, reachable publicly as well as through getRoot.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ToolbarWalletBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull EToolbar toolbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.firstIcon = firstIcon;
    this.firstText = firstText;
    this.secondIcon = secondIcon;
    this.secondText = secondText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * Casting before any lookup means a root that is not an AppBarLayout fails with
   * ClassCastException before a single id is checked. Otherwise the lookups run toolbar_2,
   * collapsing_toolbar, firstIcon, secondIcon, actionText, subtitleText, tv_title.
   */
  @NonNull
  public static ToolbarWalletBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      AppBarLayout appBar = (AppBarLayout) rootView;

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

      id = R.id.firstIcon;
      ImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      // firstText comes from R.id.actionText, secondText from R.id.subtitleText and titleText from
      // R.id.tv_title.
      id = R.id.actionText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // appBar fills both the rootView and appBar parameters; the rest follow the constructor's
      // parameter order, not the field order.
      return new ToolbarWalletBinding(appBar, appBar, toolbar, collapsingToolbar,
          firstIcon, secondIcon, firstText, secondText, titleText);
    }
    // Reached only by a break, with id still set to the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
