/*
 * Binds the avatar_preview_layout tree. inflate builds the views from the layout resource and
 * passes the root to bind. bind looks up the photo view and the picture toolbar beneath that root
 * and keeps them, with the root, in final fields. Children are found before the root is cast, so a
 * missing id is reported by name, while a root of the wrong type fails with ClassCastException.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.github.chrisbanes.photoview.PhotoView;

public final class AvatarPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PhotoView photoView;

  @NonNull
  public final ToolbarPictureBinding toolbarPicture;

  private AvatarPreviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull PhotoView photoView, @NonNull ToolbarPictureBinding toolbarPicture) {
    this.rootView = rootView;
    this.photoView = photoView;
    this.toolbarPicture = toolbarPicture;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AvatarPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AvatarPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params, and attaching is
    // left to the next step. A true attachToParent with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.avatar_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AvatarPreviewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Ids are checked in this order, so if both are absent the message names photo_view.
    missingId: {
      id = R.id.photo_view;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      id = R.id.toolbarPicture;
      View toolbarPicture = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPicture == null) {
        break missingId;
      }
      ToolbarPictureBinding binding_toolbarPicture = ToolbarPictureBinding.bind(toolbarPicture);

      return new AvatarPreviewLayoutBinding((RelativeLayout) rootView, photoView,
          binding_toolbarPicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
