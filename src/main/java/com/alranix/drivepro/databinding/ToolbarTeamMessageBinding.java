/*
 * Gives typed access to the children of a team message toolbar: the toolbar, two image icons and
 * four text views under an AppBarLayout root. The static bind method finds each child in a fixed
 * order and throws a NullPointerException naming the first absent id. Otherwise it calls the
 * private constructor, and callers read the public fields and getRoot.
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

public final class ToolbarTeamMessageBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final ImageView firstIcon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView secondIcon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order differs from field order, and bind passes arguments by position, so changing
   * this signature means changing the call in bind too.
   */
  private ToolbarTeamMessageBinding(@NonNull AppBarLayout rootView, @NonNull EToolbar toolbar,
      @NonNull ImageView firstIcon, @NonNull ImageView secondIcon, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView titleText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstIcon = firstIcon;
    this.firstText = firstText;
    this.secondIcon = secondIcon;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * The cast to AppBarLayout comes only at the return, after all seven lookups, so a root of
   * another type passes every id check and then fails with ClassCastException.
   */
  @NonNull
  public static ToolbarTeamMessageBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      // firstText is bound to R.id.actionText, secondText to R.id.subtitleText and titleText to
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

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new ToolbarTeamMessageBinding((AppBarLayout) rootView, toolbar, firstIcon, secondIcon,
          firstText, secondText, titleText, thirdText);
    }
    // id still holds the value assigned just before the failed lookup, so the message names
    // exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
