/*
 * Holds typed references for team_grid_item_layout, a FrameLayout root with two ConstraintLayout
 * cards, four images, a divider, an ETextWithIcon and four text views. The single inflate overload
 * inflates the layout, attaches it if asked, and hands the root to bind. bind performs twelve
 * lookups in field order, stops at the first absent id and throws with its resource name. On
 * success, the private constructor stores every reference once.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.ETextWithIcon;
import com.alranix.drivepro.R;

public final class TeamGridItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout cardFirst;

  @NonNull
  public final ConstraintLayout cardSecond;

  /**
   * Found under R.id.iv_icon rather than an id named after the field.
   */
  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final ImageView imageFourth;

  /**
   * Kept as a plain View, found under R.id.divider_2.
   */
  @NonNull
  public final View divider;

  /**
   * Found under R.id.textSubtitle, which TeamApplyListItemLayoutBinding binds to a plain TextView;
   * each layout decides what widget class carries that id.
   */
  @NonNull
  public final ETextWithIcon textWithIcon;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Found under R.id.tv_size.
   */
  @NonNull
  public final TextView textFourth;

  /**
   * Private, so only bind creates instances, after every view has been found.
   */
  private TeamGridItemLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout cardFirst, @NonNull ConstraintLayout cardSecond,
      @NonNull ImageView imageFirst, @NonNull ImageView imageSecond, @NonNull ImageView imageThird,
      @NonNull ImageView imageFourth, @NonNull View divider, @NonNull ETextWithIcon textWithIcon,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull TextView textFourth) {
    this.rootView = rootView;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.divider = divider;
    this.textWithIcon = textWithIcon;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false hands bind the FrameLayout root itself; the parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.team_grid_item_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamGridItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Leaving this block by break keeps in id the lookup that failed; for example, if imageThird
    // and tv_size are both missing, the message names imageThird, because it is looked up first.
    missingId: {
      id = R.id.cardFirst;
      ConstraintLayout cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.cardSecond;
      ConstraintLayout cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.imageThird;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.imageFourth;
      ImageView imageFourth = ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      // findChildViewById is generic and its result takes the type of the assignment, so a view
      // under this id of another class throws ClassCastException here instead of the missing-view
      // exception.
      ETextWithIcon textWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (textWithIcon == null) {
        break missingId;
      }

      id = R.id.textFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.textSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.textThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      // Requires a FrameLayout root; any other root type throws ClassCastException at this cast.
      return new TeamGridItemLayoutBinding((FrameLayout) rootView, cardFirst, cardSecond,
          imageFirst, imageSecond, imageThird, imageFourth, divider, textWithIcon, textFirst,
          textSecond, textThird, textFourth);
    }
    // The resource name makes the exception message point at the layout child that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
