/*
 * Binds the floating audio player widget from audio_player_float_layout, whose root is a
 * FloatViewLayout with four image controls. inflate() produces the tree, and bind() resolves the
 * controls by id one after another. bind() returns a binding only when every lookup succeeds and
 * otherwise throws a NullPointerException that names the id that failed.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.alranix.drivepro.utils.floatWidget.view.FloatViewLayout;

public final class AudioPlayerFloatLayoutBinding implements ViewBinding {
  @NonNull
  private final FloatViewLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivPrev;

  private AudioPlayerFloatLayoutBinding(@NonNull FloatViewLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivNext, @NonNull ImageView ivPlay,
      @NonNull ImageView ivPrev) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivNext = ivNext;
    this.ivPlay = ivPlay;
    this.ivPrev = ivPrev;
  }

  @Override
  @NonNull
  public FloatViewLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AudioPlayerFloatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerFloatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout root, which bind() casts; attaching
    // afterwards is optional and then needs a non-null parent.
    View root = inflater.inflate(R.layout.audio_player_float_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerFloatLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // A null result breaks out of this block to the error path below, with id still set to the
    // lookup that failed.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = R.id.ivNext;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivPrev;
      ImageView ivPrev = ViewBindings.findChildViewById(rootView, id);
      if (ivPrev == null) {
        break missingId;
      }

      // The cast to FloatViewLayout throws ClassCastException if the inflated root has another
      // type.
      return new AudioPlayerFloatLayoutBinding((FloatViewLayout) rootView, ivClose, ivNext, ivPlay,
          ivPrev);
    }
    // getResourceName maps the numeric id back to a name of the form package:id/entry for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
