/*
 * Binds the children of a media-item view rooted in a ConstraintLayout. bind checks five ids in a
 * fixed order: ivThumb, iconView, share_button, tvAuthor, textView31. The first one not found
 * aborts the bind with an exception carrying its resource name. Otherwise all five views, plus the
 * root, go to the private constructor. The resulting object only exposes them through final fields
 * and getRoot.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alranix.drivepro.R;

public final class SquareItemContentMediaLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageFilterView imageView34;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final AppCompatImageView imageView33;

  @NonNull
  public final AppCompatTextView textView32;

  @NonNull
  public final EditText textView31;

  /**
   * Reached only from bind, after every argument has been found, so none of these fields is null.
   */
  private SquareItemContentMediaLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageFilterView imageView34,
      @NonNull AppCompatImageView iconView, @NonNull AppCompatImageView imageView33,
      @NonNull AppCompatTextView textView32, @NonNull EditText textView31) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView34 = imageView34;
    this.iconView = iconView;
    this.imageView33 = imageView33;
    this.textView32 = textView32;
    this.textView31 = textView31;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquareItemContentMediaLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each failed lookup jumps past the return to the throw. Because id is overwritten before each
    // search, it always names the lookup that failed.
    missingId: {
      // This cast precedes every lookup. A root of another type throws ClassCastException before
      // any id is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.ivThumb;
      // Only descendants of rootView are searched. If rootView is not a ViewGroup, every lookup
      // returns null, so the first id, ivThumb, is the one reported.
      ImageFilterView imageView34 = ViewBindings.findChildViewById(rootView, id);
      if (imageView34 == null) {
        break missingId;
      }

      id = R.id.iconView;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // Order matters for reporting. If both share_button and tvAuthor are absent, the exception
      // names share_button, because the block exits at the first miss.
      id = R.id.share_button;
      AppCompatImageView imageView33 = ViewBindings.findChildViewById(rootView, id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      AppCompatTextView textView32 = ViewBindings.findChildViewById(rootView, id);
      if (textView32 == null) {
        break missingId;
      }

      id = R.id.textView31;
      EditText textView31 = ViewBindings.findChildViewById(rootView, id);
      if (textView31 == null) {
        break missingId;
      }

      return new SquareItemContentMediaLayoutBinding((ConstraintLayout) rootView, contentLayout,
          imageView34, iconView, imageView33, textView32, textView31);
    }
    // The id is converted to its resource name so the message shows the entry name rather than a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
