/*
 * Gives typed access to the ai_picture_preview_layout views: a back button, a PhotoView and a
 * nested picture toolbar binding. inflate creates the layout unattached, attaches it only on
 * request, then calls bind. bind checks the three ids in order and builds the binding only if all
 * are present. Otherwise it throws with the resource name of the first absent id.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;

import com.alranix.drivepro.R;

public final class AiPicturePreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * A PhotoView from the chrisbanes photoview library, an ImageView that supports pinch zoom and
   * pan.
   */
  @NonNull
  public final PhotoView photoView;

  /**
   * Built from the view with id toolbar by ToolbarPictureBinding.bind.
   */
  @NonNull
  public final ToolbarPictureBinding toolbarBinding;

  /**
   * Private, so bind is the only way to create an instance, and it supplies only checked views.
   */
  private AiPicturePreviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull PhotoView photoView,
      @NonNull ToolbarPictureBinding toolbarBinding) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.photoView = photoView;
    this.toolbarBinding = toolbarBinding;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiPicturePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiPicturePreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return this layout's own root, which bind needs even when
    // attachment is requested.
    View root = inflater.inflate(R.layout.ai_picture_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiPicturePreviewLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.photoView;
      PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Looked up last, so its nested binding is built only after both other views are found.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarPictureBinding toolbarBinding = ToolbarPictureBinding.bind(toolbar);

      // The root is cast to RelativeLayout; another root type throws ClassCastException.
      return new AiPicturePreviewLayoutBinding((RelativeLayout) rootView, backButton, photoView,
          toolbarBinding);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
