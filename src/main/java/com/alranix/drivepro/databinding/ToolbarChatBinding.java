/*
 * Binds an inflated app bar layout to typed fields for its toolbar, three icons and three text
 * views. Callers pass a root view to bind, which looks up seven children in a fixed order. The
 * root is cast to AppBarLayout only after all seven are found; otherwise bind throws, naming the
 * first id that was absent.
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

public final class ToolbarChatBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView actionText;

  /**
   * Found under the firstIcon id.
   */
  @NonNull
  public final ImageView leftIcon;

  /**
   * Found under the secondIcon id, not under an id named after the field.
   */
  @NonNull
  public final ImageView moreIcon;

  /**
   * Found under the rightIcon id.
   */
  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ToolbarChatBinding(@NonNull AppBarLayout rootView, @NonNull TextView actionText,
      @NonNull ImageView leftIcon, @NonNull ImageView moreIcon, @NonNull ImageView rightIcon,
      @NonNull TextView subtitleText, @NonNull EToolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.leftIcon = leftIcon;
    this.moreIcon = moreIcon;
    this.rightIcon = rightIcon;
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
  public static ToolbarChatBinding bind(@NonNull View rootView) {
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
      ImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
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

      // The AppBarLayout cast happens only here, after every lookup. A root of another type with
      // all children present therefore throws ClassCastException rather than the missing-view
      // error.
      return new ToolbarChatBinding((AppBarLayout) rootView, actionText, leftIcon, moreIcon,
          rightIcon, subtitleText, toolbar, titleText);
    }
    // With rightIcon and subtitleText both absent, the lookups stop at rightIcon, and the message
    // gives its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
