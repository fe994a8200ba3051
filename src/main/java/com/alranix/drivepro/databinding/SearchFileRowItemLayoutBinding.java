/*
 * Binds one row of the search file list, whose root is a StatefulConstraintLayout, to a thumbnail,
 * two icons, a title widget, an ellipsizing subtitle and two text views. bind resolves seven
 * required children in order and throws on the first missing one. Only the three-argument inflate
 * is offered, so callers must always pass a parent choice and an attach flag.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.EllipsisTextView;
import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;
import com.alranix.drivepro.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class SearchFileRowItemLayoutBinding implements ViewBinding {
  @NonNull
  private final StatefulConstraintLayout rootView;

  /**
   * Each field is filled from a differently named id: thumbnail from iv_icon, icon from ll01,
   * actionIcon from thumbView, textWithIcon from text_title, ellipsisText from textSubtitle,
   * nameText from tv_size and detailText from tvState.
   */
  @NonNull
  public final RoundedImageView thumbnail;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final ETextWithIcon textWithIcon;

  @NonNull
  public final EllipsisTextView ellipsisText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView detailText;

  private SearchFileRowItemLayoutBinding(@NonNull StatefulConstraintLayout rootView,
      @NonNull RoundedImageView thumbnail, @NonNull ImageView icon,
      @NonNull AppCompatImageView actionIcon, @NonNull ETextWithIcon textWithIcon,
      @NonNull EllipsisTextView ellipsisText, @NonNull TextView nameText,
      @NonNull TextView detailText) {
    this.rootView = rootView;
    this.thumbnail = thumbnail;
    this.icon = icon;
    this.actionIcon = actionIcon;
    this.textWithIcon = textWithIcon;
    this.ellipsisText = ellipsisText;
    this.nameText = nameText;
    this.detailText = detailText;
  }

  @Override
  @NonNull
  public StatefulConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFileRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent but still return the row root for bind. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.search_file_row_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFileRowItemLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run iv_icon, ll01, thumbView, text_title, textSubtitle, tv_size, tvState, and the
    // first null one is reported. A row missing both ll01 and tvState therefore fails naming ll01.
    missingId: {
      id = R.id.iv_icon;
      RoundedImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.ll01;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment. A view
      // of another class under ll01 throws ClassCastException instead of breaking out with a
      // missing-view message.
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.thumbView;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      ETextWithIcon textWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (textWithIcon == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      EllipsisTextView ellipsisText = ViewBindings.findChildViewById(rootView, id);
      if (ellipsisText == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      // The root must be a StatefulConstraintLayout, or this cast throws ClassCastException after
      // all seven lookups have succeeded.
      return new SearchFileRowItemLayoutBinding((StatefulConstraintLayout) rootView, thumbnail,
          icon, actionIcon, textWithIcon, ellipsisText, nameText, detailText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
