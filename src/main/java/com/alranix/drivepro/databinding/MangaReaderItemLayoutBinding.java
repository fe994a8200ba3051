/*
 * Binds manga_reader_item_layout, which has one required view. bind looks up imageCover below the
 * root. It then either returns a binding that holds that image and the ConstraintLayout root, or
 * throws a NullPointerException that names the missing id.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;

public final class MangaReaderItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imageCover;

  private MangaReaderItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imageCover) {
    this.rootView = rootView;
    this.imageCover = imageCover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MangaReaderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout's own root is returned; a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.manga_reader_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MangaReaderItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.imageCover;
      // Only descendants are searched, so imageCover cannot be the root itself, and a view of
      // another class under this id throws ClassCastException.
      AppCompatImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new MangaReaderItemLayoutBinding((ConstraintLayout) rootView, imageCover);
    }
    // Reached only when imageCover was not found; the message carries the id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
