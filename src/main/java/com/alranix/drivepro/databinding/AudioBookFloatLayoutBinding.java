/*
 * Binds the floating audiobook widget from audio_book_float_layout, whose root is a
 * FloatViewLayout holding a cover image and three icons. inflate() creates the tree, and bind()
 * resolves each child by id. bind() returns the binding only when all four are present and
 * otherwise throws with the name of the first absent id.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.alranix.drivepro.utils.floatWidget.view.FloatViewLayout;

public final class AudioBookFloatLayoutBinding implements ViewBinding {
  @NonNull
  private final FloatViewLayout rootView;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageFilterView ivCover;

  @NonNull
  public final AppCompatImageView ivNext;

  @NonNull
  public final AppCompatImageView ivPrev;

  private AudioBookFloatLayoutBinding(@NonNull FloatViewLayout rootView,
      @NonNull AppCompatImageView ivClose, @NonNull ImageFilterView ivCover,
      @NonNull AppCompatImageView ivNext, @NonNull AppCompatImageView ivPrev) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivCover = ivCover;
    this.ivNext = ivNext;
    this.ivPrev = ivPrev;
  }

  @Override
  @NonNull
  public FloatViewLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioBookFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioBookFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned view is the layout's root
    // and bind() can cast it; attaching is done by hand and then requires a non-null parent.
    View root = inflater.inflate(R.layout.audio_book_float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioBookFloatLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The cover field is filled from the coverImage id, so renaming that id in the layout must
      // be matched here.
      id = R.id.coverImage;
      ImageFilterView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivNext;
      AppCompatImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivPrev;
      AppCompatImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      // Casting to FloatViewLayout fails with ClassCastException if the layout's root is another
      // type.
      return new AudioBookFloatLayoutBinding((FloatViewLayout) rootView, ivClose, ivCover, ivNext,
          ivPrev);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
