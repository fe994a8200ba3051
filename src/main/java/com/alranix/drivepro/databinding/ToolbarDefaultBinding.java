/*
 * Binds the default app bar to typed fields for its toolbar, four icons and three text views.
 * TeenageModePasscodeLayoutBinding also builds one of these for its toolbar child. bind searches
 * eight ids in a fixed order and returns a binding holding the root cast to AppBarLayout. If any
 * id is missing, it throws, naming the first one.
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

public final class ToolbarDefaultBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final TextView actionText;

  /**
   * Found under the firstIcon id. moreIcon uses secondIcon and shareIcon uses rightIcon, so ids
   * and field names differ.
   */
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView moreIcon;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final TextView titleText;

  private ToolbarDefaultBinding(@NonNull AppBarLayout rootView, @NonNull TextView actionText,
      @NonNull AppCompatImageView backIcon, @NonNull AppCompatImageView moreIcon,
      @NonNull AppCompatImageView searchIcon, @NonNull AppCompatImageView shareIcon,
      @NonNull TextView subtitleText, @NonNull EToolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionText = actionText;
    this.backIcon = backIcon;
    this.moreIcon = moreIcon;
    this.searchIcon = searchIcon;
    this.shareIcon = shareIcon;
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
  public static ToolbarDefaultBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      // The found view must be an AppCompatImageView, or this assignment throws
      // ClassCastException; the same holds for the next three icon lookups.
      AppCompatImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView moreIcon = ViewBindings.findChildViewById(rootView, id);
      if (moreIcon == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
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

      // The root is cast only after all eight lookups succeed.
      return new ToolbarDefaultBinding((AppBarLayout) rootView, actionText, backIcon, moreIcon,
          searchIcon, shareIcon, subtitleText, toolbar, titleText);
    }
    // When this is called from TeenageModePasscodeLayoutBinding.bind, the exception passes out
    // through that method unchanged. The reported id is then one of the eight looked up here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
