/*
 * Binds an already inflated app bar to typed fields for its toolbar, one icon and three text
 * views. There is no inflate method, so callers supply the root. bind casts the root, looks up
 * each child in a fixed order, and throws naming the first id it cannot find.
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

public final class ToolbarAiChatBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same object as rootView; bind stores the cast root in both fields.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ToolbarAiChatBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView actionText, @NonNull ImageView icon,
      @NonNull TextView subtitleText, @NonNull EToolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.actionText = actionText;
    this.icon = icon;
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
  public static ToolbarAiChatBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast comes first, so a root that is not an AppBarLayout throws ClassCastException
      // before any lookup.
      AppBarLayout appBarLayout = (AppBarLayout) rootView;

      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // icon is found under the secondIcon id and subtitleText below under teamNameValueTv, so
      // field names do not match the layout ids.
      id = R.id.secondIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.teamNameValueTv;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new ToolbarAiChatBinding((AppBarLayout) rootView, appBarLayout, actionText, icon,
          subtitleText, toolbar, titleText);
    }
    // If toolbar_2 and tv_title are both absent, toolbar_2 is named because it is checked first
    // and the block is left at once.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
