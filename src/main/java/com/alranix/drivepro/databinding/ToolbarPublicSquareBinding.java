/*
 * Holds typed references to the toolbar, a back ImageView and two TextViews of a toolbar rooted at
 * an AppBarLayout. bind finds four children by id in order and casts the root only when building
 * the result. The first missing child ends the search, and its resource name goes into the thrown
 * exception.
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

public final class ToolbarPublicSquareBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  private ToolbarPublicSquareBinding(@NonNull AppBarLayout rootView, @NonNull EToolbar toolbar,
      @NonNull ImageView backImage, @NonNull TextView titleText, @NonNull TextView subtitleText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.backImage = backImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarPublicSquareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups stop at the first null, so if toolbar_2 is absent, no later id is checked.
      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      // titleText is read from subtitleText and subtitleText from tv_title; swapping these ids in
      // the layout swaps which view each field holds.
      id = R.id.subtitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The cast root becomes rootView and is what getRoot returns; a non-AppBarLayout root fails
      // here with ClassCastException.
      return new ToolbarPublicSquareBinding((AppBarLayout) rootView, toolbar, backImage, titleText,
          subtitleText);
    }
    // Names the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
