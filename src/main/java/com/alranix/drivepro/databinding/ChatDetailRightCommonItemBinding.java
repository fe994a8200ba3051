/*
 * Gives typed access to the chat_detail_right_common_item layout. It is a ConstraintLayout with
 * status, avatar, more and trailing icons, a FlexboxLayout of tags, and title and subtitle
 * TextViews. inflate builds the tree and passes its root to bind, which resolves the seven ids one
 * after another. All seven must be found for a binding to be returned; the first missing one is
 * reported by resource name in a NullPointerException. ivMore and ivTrailing map to ids that
 * differ from the sibling bindings, so layout edits must follow the lookups in bind rather than
 * the field names.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.google.android.flexbox.FlexboxLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatDetailRightCommonItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final AppCompatImageView ivTrailing;

  @NonNull
  public final FlexboxLayout layoutTags;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  private ChatDetailRightCommonItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivStatus, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivMore, @NonNull AppCompatImageView ivTrailing,
      @NonNull FlexboxLayout layoutTags, @NonNull TextView textTitle,
      @NonNull TextView textSubtitle) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.ivTrailing = ivTrailing;
    this.layoutTags = layoutTags;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailRightCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent without attaching, so it is returned with parent layout
    // params. With attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.chat_detail_right_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailRightCommonItemBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    // The lookup order fixes which id is reported. If failedIcon and layoutTags are both absent,
    // the message names failedIcon, since it is checked first.
    missingId: {
      id = R.id.ivStatus;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // ivMore reads R.id.failedIcon here. R.id.ivMore, which sibling bindings use for ivMore, backs
      // ivTrailing in this class.
      id = R.id.failedIcon;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivTrailing = ViewBindings.findChildViewById(rootView, id);
      if (ivTrailing == null) {
        break missingId;
      }

      id = R.id.layoutTags;
      // layoutTags comes from the flexbox library; a view of another class under this id fails the
      // generic cast.
      FlexboxLayout layoutTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutTags == null) {
        break missingId;
      }

      id = R.id.text_title;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      // The root cast needs a ConstraintLayout, unlike the RelativeLayout roots of the left, file
      // and open-vip item bindings.
      return new ChatDetailRightCommonItemBinding((ConstraintLayout) rootView, ivStatus, ivAvatar,
          ivMore, ivTrailing, layoutTags, textTitle, textSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
