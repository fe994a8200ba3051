/*
 * Binds the views of one ai_chat_right_item layout: a container, avatar, image, status icon, a
 * Group and three text views. Only a three-argument inflate is offered. It inflates without
 * attaching, attaches when asked, then hands the root to bind. bind looks up the eight ids in
 * order and returns a binding holding them all. Otherwise it throws, naming the first id not
 * found. The nameText field is bound from the id messageText.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;

public final class AiChatRightItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final TextView contentText;

  /**
   * A ConstraintLayout Group, a helper whose visibility changes apply to the views it references.
   */
  @NonNull
  public final Group groupView;

  @NonNull
  public final ImageView imageView;

  /**
   * Filled from the view with id messageText, not an id named nameText.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final AppCompatImageView statusIcon;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private AiChatRightItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView avatarView,
      @NonNull ImageView imageView, @NonNull AppCompatImageView statusIcon,
      @NonNull Group groupView, @NonNull TextView timeText, @NonNull TextView nameText,
      @NonNull TextView contentText) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.avatarView = avatarView;
    this.imageView = imageView;
    this.statusIcon = statusIcon;
    this.groupView = groupView;
    this.timeText = timeText;
    this.nameText = nameText;
    this.contentText = contentText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatRightItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the item root itself, so bind gets the right view whatever
    // attachToParent is.
    View root = inflater.inflate(R.layout.ai_chat_right_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatRightItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.containerLayout;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.avatarView;
      AppCompatImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.statusIcon;
      AppCompatImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.groupView;
      // Group is a real view in the hierarchy, so it is found with the same descendant search as
      // the others.
      Group groupView = ViewBindings.findChildViewById(rootView, id);
      if (groupView == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.messageText;
      // The id messageText is read into the field nameText.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.contentText;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws ClassCastException.
      return new AiChatRightItemBinding((ConstraintLayout) rootView, containerLayout, avatarView,
          imageView, statusIcon, groupView, timeText, nameText, contentText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
