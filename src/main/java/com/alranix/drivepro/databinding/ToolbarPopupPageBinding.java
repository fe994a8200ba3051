/*
 * Holds typed references to the toolbar, four ImageViews and three TextViews of a popup page
 * toolbar rooted at an AppBarLayout. bind looks up eight children by id in a fixed order and casts
 * the root only when building the result. Any missing child stops the lookups, and its id is named
 * in the thrown exception.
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

public final class ToolbarPopupPageBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final ImageView shareImage;

  @NonNull
  public final ImageView addImage;

  @NonNull
  public final ImageView moreImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView actionText;

  private ToolbarPopupPageBinding(@NonNull AppBarLayout rootView, @NonNull EToolbar toolbar,
      @NonNull ImageView backImage, @NonNull ImageView shareImage, @NonNull ImageView addImage,
      @NonNull ImageView moreImage, @NonNull TextView titleText, @NonNull TextView subtitleText,
      @NonNull TextView actionText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backImage = backImage;
    this.shareImage = shareImage;
    this.addImage = addImage;
    this.moreImage = moreImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.actionText = actionText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * The root type is cast only at the end, so a root that is not an AppBarLayout but has all eight
   * children fails with ClassCastException after every lookup has run.
   */
  @NonNull
  public static ToolbarPopupPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Each ImageView field takes a differently named id: backImage from firstIcon, shareImage
      // from secondIcon, addImage from searchIcon, moreImage from rightIcon.
      id = R.id.firstIcon;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
      if (shareImage == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      ImageView addImage = ViewBindings.findChildViewById(rootView, id);
      if (addImage == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      // titleText, subtitleText and actionText map to actionText, subtitleText and tv_title, so
      // the titleText field holds the view with the actionText id.
      id = R.id.actionText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      // Reached only when all eight views exist.
      return new ToolbarPopupPageBinding((AppBarLayout) rootView, toolbar, backImage, shareImage,
          addImage, moreImage, titleText, subtitleText, actionText);
    }
    // After a break, id is the first id not found; for example, R.id.searchIcon if the first three
    // lookups succeeded and that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
