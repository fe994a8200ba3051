/*
 * Wraps R.layout.team_member_item_layout and keeps typed references to five image views (one of
 * them a CircleImageView), two TextViews and an ETextWithIcon under a ConstraintLayout root.
 * inflate takes a parent and passes the new root to bind. bind looks up each child in a fixed
 * order and throws on the first missing one, so a returned binding has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.ETextWithIcon;
import com.alranix.drivepro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TeamMemberItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageViewA;

  @NonNull
  public final ImageView imageViewB;

  /**
   * The avatar field comes from the ID iv_icon, and the lookup assigns it straight to the
   * CircleImageView type.
   */
  @NonNull
  public final CircleImageView avatarImage;

  @NonNull
  public final ImageView imageViewC;

  /**
   * This field is the view with ID ivMore, so the field name and the layout ID differ.
   */
  @NonNull
  public final AppCompatImageView imageViewD;

  @NonNull
  public final TextView textViewA;

  @NonNull
  public final ETextWithIcon textWithIcon;

  @NonNull
  public final TextView textViewB;

  private TeamMemberItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageViewA, @NonNull ImageView imageViewB,
      @NonNull CircleImageView avatarImage, @NonNull ImageView imageViewC,
      @NonNull AppCompatImageView imageViewD, @NonNull TextView textViewA,
      @NonNull ETextWithIcon textWithIcon, @NonNull TextView textViewB) {
    this.rootView = rootView;
    this.imageViewA = imageViewA;
    this.imageViewB = imageViewB;
    this.avatarImage = avatarImage;
    this.imageViewC = imageViewC;
    this.imageViewD = imageViewD;
    this.textViewA = textViewA;
    this.textWithIcon = textWithIcon;
    this.textViewB = textViewB;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamMemberItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false, so the inflater returns the item root for bind while the
    // parent supplies layout parameters; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.team_member_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamMemberItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageViewA;
      AppCompatImageView imageViewA = ViewBindings.findChildViewById(rootView, id);
      if (imageViewA == null) {
        break missingId;
      }

      id = R.id.imageViewB;
      ImageView imageViewB = ViewBindings.findChildViewById(rootView, id);
      if (imageViewB == null) {
        break missingId;
      }

      // The layout ID differs from the field name; renaming iv_icon in the layout means updating
      // this line.
      id = R.id.iv_icon;
      CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.imageViewC;
      ImageView imageViewC = ViewBindings.findChildViewById(rootView, id);
      if (imageViewC == null) {
        break missingId;
      }

      // ivMore is bound to the field imageViewD.
      id = R.id.ivMore;
      AppCompatImageView imageViewD = ViewBindings.findChildViewById(rootView, id);
      if (imageViewD == null) {
        break missingId;
      }

      // The ID textViewA_2 fills the field textViewA, without the suffix.
      id = R.id.textViewA_2;
      TextView textViewA = ViewBindings.findChildViewById(rootView, id);
      if (textViewA == null) {
        break missingId;
      }

      id = R.id.text_with_icon;
      ETextWithIcon textWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (textWithIcon == null) {
        break missingId;
      }

      // The ID textSubtitle fills the field textViewB.
      id = R.id.textSubtitle;
      TextView textViewB = ViewBindings.findChildViewById(rootView, id);
      if (textViewB == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type fails here after all
      // lookups have succeeded.
      return new TeamMemberItemLayoutBinding((ConstraintLayout) rootView, imageViewA, imageViewB,
          avatarImage, imageViewC, imageViewD, textViewA, textWithIcon, textViewB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
