/*
 * Binds a file row whose root is a StatefulConstraintLayout. inflate builds the tree from
 * st_file_row_item_layout and then calls bind. bind searches the root's descendants for seven ids
 * in a fixed order and stops at the first one that is absent. It reports that id by resource name.
 * When all seven are present, the private constructor stores them in final fields, and getRoot
 * returns the cast root.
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
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;
import com.alranix.drivepro.R;

public final class StFileRowItemLayoutBinding implements ViewBinding {
  @NonNull
  private final StatefulConstraintLayout rootView;

  @NonNull
  public final ImageFilterView iconImage;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final AppCompatImageView checkIcon;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * Called only from bind, so every argument has already passed its null check.
   */
  private StFileRowItemLayoutBinding(@NonNull StatefulConstraintLayout rootView,
      @NonNull ImageFilterView iconImage, @NonNull ImageView thumbnail,
      @NonNull AppCompatImageView checkIcon, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText, @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.iconImage = iconImage;
    this.thumbnail = thumbnail;
    this.checkIcon = checkIcon;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public StatefulConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StFileRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, provides layout parameters only. Whether the row is added to it depends
    // on attachToParent.
    View root = inflater.inflate(R.layout.st_file_row_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StFileRowItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block keeps one exit point for failure: a break leaves id set to the failed
    // lookup and skips the return.
    missingId: {
      id = R.id.iv_icon;
      // findChildViewById does not match the root itself, only its descendants, and yields null
      // when no view has the id.
      ImageFilterView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // The ll01 id is stored in the thumbnail field.
      id = R.id.ll01;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // The thumbView id is stored in checkIcon, as an AppCompatImageView. text_title,
      // textSubtitle, tv_size and tvState then fill firstText through fourthText in that order.
      id = R.id.thumbView;
      AppCompatImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.tvState;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // The root cast happens only after all seven lookups succeed.
      return new StFileRowItemLayoutBinding((StatefulConstraintLayout) rootView, iconImage,
          thumbnail, checkIcon, firstText, secondText, thirdText, fourthText);
    }
    // If, say, tv_size and tvState are both absent, only tv_size is reported, because its check
    // comes first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
