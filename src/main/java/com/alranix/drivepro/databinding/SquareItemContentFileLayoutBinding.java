/*
 * Holds typed references to the children of a file-item view whose root is a ConstraintLayout. The
 * static bind method looks up five required children by id and hands them to the private
 * constructor. If any child is absent, bind throws instead, naming the first id it could not find.
 * getRoot returns the same view that bind received.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alranix.drivepro.R;

public final class SquareItemContentFileLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final Layer layer;

  @NonNull
  public final AppCompatTextView textView35;

  @NonNull
  public final EditText textView36;

  /**
   * Only bind calls this constructor, so each field is set once from a view that has already
   * passed its null check.
   */
  private SquareItemContentFileLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView imageView,
      @NonNull AppCompatImageView imageView2, @NonNull Layer layer,
      @NonNull AppCompatTextView textView35, @NonNull EditText textView36) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.layer = layer;
    this.textView35 = textView35;
    this.textView36 = textView36;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareItemContentFileLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this labeled block with id still holding that
    // lookup's id. This skips the constructor call and falls through to the exception below.
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with a
      // ClassCastException, not the missing-view message. contentLayout and the stored root are
      // the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.imageView_2;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.imageView2_2;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.layer_2;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.tvTips;
      AppCompatTextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.textView36;
      EditText textView36 = ViewBindings.findChildViewById(rootView, id);
      if (textView36 == null) {
        break missingId;
      }

      return new SquareItemContentFileLayoutBinding((ConstraintLayout) rootView, contentLayout,
          imageView, imageView2, layer, textView35, textView36);
    }
    // getResourceName turns the recorded id into a package:type/entry string. For example, a
    // missing tvTips yields a message ending in ":id/tvTips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
