/*
 * Gives typed access to the chat_detail_left_common_item layout. Its RelativeLayout root holds a
 * status icon, a CircleImageView avatar, a more icon, and title and subtitle TextViews. inflate
 * builds the tree and passes its root to bind. bind resolves the five ids in declaration order and
 * returns a binding only when every one is found; the first absent id ends the search and is
 * reported by resource name in a NullPointerException. The binding keeps the views it was built
 * from and does not look them up again.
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

public final class ChatDetailLeftCommonItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivStatus;

  /**
   * ivAvatar is backed by R.id.iv_icon, the same id the simple item binds as ivIcon.
   */
  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubtitle;

  private ChatDetailLeftCommonItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivStatus, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivMore, @NonNull TextView textTitle,
      @NonNull TextView textSubtitle) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailLeftCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with false gives the root parent-based layout params without
    // attaching it, so the returned view is the root itself. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.chat_detail_left_common_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailLeftCommonItemBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    missingId: {
      id = R.id.ivStatus;
      // findChildViewById returns its generic type, so a view of another class under this id fails
      // with ClassCastException here rather than later.
      AppCompatImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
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

      // The root is cast to RelativeLayout, so binding a view with a different root class throws
      // ClassCastException.
      return new ChatDetailLeftCommonItemBinding((RelativeLayout) rootView, ivStatus, ivAvatar,
          ivMore, textTitle, textSubtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
