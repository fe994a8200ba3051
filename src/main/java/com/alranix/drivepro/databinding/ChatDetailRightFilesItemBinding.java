/*
 * Gives typed access to the chat_detail_right_files_item layout, with the same eight views and id
 * lookups as the left files item. Those are status, avatar and more icons, a files container, a
 * file info block, name and size TextViews, and a CornerTextView type tag. inflate creates the
 * view tree and passes its root to bind. bind checks each id in order and returns the binding only
 * when all eight resolve. The first lookup to fail stops the search and is named in the thrown
 * NullPointerException.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatDetailRightFilesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivStatus;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivMore;

  @NonNull
  public final LinearLayout layoutFiles;

  @NonNull
  public final LinearLayout layoutFileInfo;

  @NonNull
  public final TextView textName;

  @NonNull
  public final TextView textSize;

  @NonNull
  public final CornerTextView tagFileType;

  private ChatDetailRightFilesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivStatus, @NonNull CircleImageView ivAvatar,
      @NonNull AppCompatImageView ivMore, @NonNull LinearLayout layoutFiles,
      @NonNull LinearLayout layoutFileInfo, @NonNull TextView textName,
      @NonNull TextView textSize, @NonNull CornerTextView tagFileType) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.ivAvatar = ivAvatar;
    this.ivMore = ivMore;
    this.layoutFiles = layoutFiles;
    this.layoutFileInfo = layoutFileInfo;
    this.textName = textName;
    this.textSize = textSize;
    this.tagFileType = tagFileType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatDetailRightFilesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false keeps parent-derived layout params but returns the new root
    // instead of parent, which bind requires. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_detail_right_files_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatDetailRightFilesItemBinding bind(@NonNull View rootView) {
    // id holds the lookup that failed when the block is left early.
    int id;
    // Which id the error names depends on this order. For example, if ivMore and textSubtitle are
    // both missing, only R.id.ivMore is reported.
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

      id = R.id.ivMore;
      AppCompatImageView ivMore = ViewBindings.findChildViewById(rootView, id);
      if (ivMore == null) {
        break missingId;
      }

      id = R.id.layoutFiles;
      LinearLayout layoutFiles = ViewBindings.findChildViewById(rootView, id);
      if (layoutFiles == null) {
        break missingId;
      }

      id = R.id.layoutFileInfo;
      LinearLayout layoutFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutFileInfo == null) {
        break missingId;
      }

      id = R.id.text_title;
      // textName and textSize read the title and subtitle ids, the ids the common items bind as
      // textTitle and textSubtitle.
      TextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textSize = ViewBindings.findChildViewById(rootView, id);
      if (textSize == null) {
        break missingId;
      }

      id = R.id.tagFileType;
      // The generic lookup casts to CornerTextView, so the layout must declare that library class
      // under this id.
      CornerTextView tagFileType = ViewBindings.findChildViewById(rootView, id);
      if (tagFileType == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new ChatDetailRightFilesItemBinding((RelativeLayout) rootView, ivStatus, ivAvatar,
          ivMore, layoutFiles, layoutFileInfo, textName, textSize, tagFileType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
