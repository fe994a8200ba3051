/*
 * Binds an inflated app bar to typed fields for its toolbar, back icon, create button and title
 * text. bind looks up four children in order and builds the binding with the root cast to
 * AppBarLayout. If a child is missing, it throws with the first missing id.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.EToolbar;
import com.alranix.drivepro.R;
import com.google.android.material.appbar.AppBarLayout;

public final class ToolbarCreateTeamBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView backIcon;

  /**
   * A CornerTextView found under the subtitleText id. The view with that id must be of this type,
   * or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CornerTextView createButton;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ToolbarCreateTeamBinding(@NonNull AppBarLayout rootView, @NonNull ImageView backIcon,
      @NonNull CornerTextView createButton, @NonNull EToolbar toolbar,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.createButton = createButton;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarCreateTeamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      // backIcon comes from the firstIcon id.
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      CornerTextView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarCreateTeamBinding((AppBarLayout) rootView, backIcon, createButton, toolbar,
          titleText);
    }
    // id still holds the failed lookup's id. If firstIcon is absent, the later subtitleText and
    // tv_title checks never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
