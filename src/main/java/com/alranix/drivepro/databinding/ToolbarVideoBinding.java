/*
 * Gives typed access to a video screen toolbar: the toolbar, five image icons and three text views
 * under an AppBarLayout root, which is exposed both through getRoot and as the appBar field. bind
 * checks the children one by one and, if all are present, passes them with the root to the private
 * constructor. The first missing child ends the search with a NullPointerException naming its id.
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

public final class ToolbarVideoBinding implements ViewBinding {
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final EToolbar toolbar;

  /**
   * Field order here does not match lookup order: thirdIcon is found first, bound to
   * R.id.thirdIcon_2, then firstIcon, fourthIcon, secondIcon and fifthIcon.
   */
  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView fourthIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView fifthIcon;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are taken by position, so bind must pass appBar both first and eighth, matching
   * rootView and the appBar parameter.
   */
  private ToolbarVideoBinding(@NonNull AppBarLayout rootView, @NonNull EToolbar toolbar,
      @NonNull AppCompatImageView thirdIcon, @NonNull AppCompatImageView firstIcon,
      @NonNull AppCompatImageView fourthIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull AppCompatImageView fifthIcon, @NonNull AppBarLayout appBar,
      @NonNull TextView firstText, @NonNull TextView secondText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.thirdIcon = thirdIcon;
    this.firstIcon = firstIcon;
    this.fourthIcon = fourthIcon;
    this.secondIcon = secondIcon;
    this.fifthIcon = fifthIcon;
    this.appBar = appBar;
    this.firstText = firstText;
    this.secondText = secondText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * The cast to AppBarLayout sits after the fifthIcon lookup. A missing toolbar or icon is
   * therefore reported before a wrong root type is noticed, while a missing text view is reported
   * only for an AppBarLayout root. Any other root type fails with ClassCastException at that
   * point.
   */
  @NonNull
  public static ToolbarVideoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.thirdIcon_2;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.fourthIcon;
      AppCompatImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.fifthIcon;
      AppCompatImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      // Not a lookup: id is left at R.id.fifthIcon here, which does not matter because a failed
      // cast throws its own exception rather than breaking out.
      AppBarLayout appBar = (AppBarLayout) rootView;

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

      return new ToolbarVideoBinding(appBar, toolbar, thirdIcon, firstIcon, fourthIcon,
          secondIcon, fifthIcon, appBar, firstText, secondText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
