/*
 * Binds the views of one ai_chat_left_item layout: avatar, loading GIF, message text and two
 * text-with-icon widgets inside a container. Only the three-argument inflate exists, so callers
 * always give a parent (or null) and an attach flag. That inflate builds the layout unattached,
 * attaches it only on request, then calls bind. bind resolves the six ids in a fixed order and
 * returns the binding only when all are found. Otherwise it throws with the resource name of the
 * first one missing.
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

import com.prirevio.library.widget.ETextWithIcon;

import com.alranix.drivepro.R;

import pl.droidsonroids.gif.GifImageView;

public final class AiChatLeftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarView;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * A GifImageView from the android-gif-drawable library, so it can show animated GIF content.
   */
  @NonNull
  public final GifImageView loadingGif;

  @NonNull
  public final ETextWithIcon leftTextIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ETextWithIcon rightTextIcon;

  /**
   * Private; bind is the only caller and passes only views it has already null-checked.
   */
  private AiChatLeftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull AppCompatImageView avatarView,
      @NonNull GifImageView loadingGif, @NonNull ETextWithIcon leftTextIcon,
      @NonNull TextView messageText, @NonNull ETextWithIcon rightTextIcon) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.avatarView = avatarView;
    this.loadingGif = loadingGif;
    this.leftTextIcon = leftTextIcon;
    this.messageText = messageText;
    this.rightTextIcon = rightTextIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatLeftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the item's own root, so bind gets the right view.
    // Attachment is then done by hand.
    View root = inflater.inflate(R.layout.ai_chat_left_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatLeftItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent only the first, containerLayout,
      // appears in the exception.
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

      id = R.id.loadingGif;
      GifImageView loadingGif = ViewBindings.findChildViewById(rootView, id);
      if (loadingGif == null) {
        break missingId;
      }

      id = R.id.leftTextIcon;
      ETextWithIcon leftTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftTextIcon == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.rightTextIcon;
      ETextWithIcon rightTextIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightTextIcon == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of another type throws
      // ClassCastException.
      return new AiChatLeftItemBinding((ConstraintLayout) rootView, containerLayout, avatarView,
          loadingGif, leftTextIcon, messageText, rightTextIcon);
    }
    // Only reached after a break; the message carries the id's full package:type/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
