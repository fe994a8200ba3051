/*
 * Gives typed access to the chat_detail_right_open_vip_item layout, a RelativeLayout with a status
 * icon, an avatar, a more icon and one TextView. inflate builds the tree and hands its root to
 * bind. bind resolves the four ids in sequence and returns a binding only when each is present.
 * Otherwise it throws a NullPointerException naming the first missing id by its resource name.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatDetailRightOpenVipItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final TextView textTitle;

  private ChatDetailRightOpenVipItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivStatus, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivMore, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailRightOpenVipItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent and false gives parent layout params while returning the root itself.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.chat_detail_right_open_vip_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailRightOpenVipItemBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    missingId: {
      // ivStatus here reads R.id.ivStatus_2, not the R.id.ivStatus used by the common and file item
      // bindings.
      id = R.id.ivStatus_2;
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      // R.id.iv_icon must be a CircleImageView in this layout, since the lookup's generic result
      // is cast to that type.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      // textTitle reads R.id.textSubtitle, the id that sibling item bindings bind as textSubtitle or
      // textSize.
      id = R.id.textSubtitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      return new ChatDetailRightOpenVipItemBinding((RelativeLayout) rootView, ivStatus, ivAvatar,
          ivMore, textTitle);
    }
    // getResourceName yields a package:type/entry string, such as one ending in id/ivMore, so the
    // error names the view rather than giving an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
