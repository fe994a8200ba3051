/*
 * Holds typed references to six child views of a picture toolbar rooted at an AppBarLayout. bind
 * looks up each child by id in order and casts the root partway through. It passes the root twice
 * to the private constructor, as rootView and as appBarLayout. The first missing id ends the
 * lookups and is named in a thrown exception.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.EToolbar;
import com.alranix.drivepro.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarPictureBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView moreImage;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView sizeText;

  private ToolbarPictureBinding(@NonNull AppBarLayout rootView, @NonNull EToolbar toolbar,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView moreImage,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView nameText, @NonNull TextView timeText,
      @NonNull TextView sizeText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backImage = backImage;
    this.moreImage = moreImage;
    this.appBarLayout = appBarLayout;
    this.nameText = nameText;
    this.timeText = timeText;
    this.sizeText = sizeText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarPictureBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      // backImage and moreImage are read from the firstIcon and secondIcon ids.
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      // The cast sits after three lookups: if toolbar_2, firstIcon or secondIcon is missing, the
      // missing-view exception is thrown before the root type is ever checked.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      // The text fields map to differently named ids: nameText to actionText, timeText to
      // subtitleText, sizeText to tv_title.
      id = R.id.actionText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      // The cast root fills both rootView and appBarLayout, so getRoot and the appBarLayout field
      // return the same object.
      return new ToolbarPictureBinding(appBarLayout, toolbar, backImage, moreImage,
          appBarLayout, nameText, timeText, sizeText);
    }
    // id still holds the id of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
