/*
 * Binds a card layout rooted at a ConstraintLayout and exposes three image views, three text views
 * and a CornerTextView as final fields. Only bind is offered. It looks up each child by id in a
 * fixed order and, if any is absent, throws a NullPointerException naming the first missing id
 * instead of returning.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;

public final class VipCardLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView imageViewA;

  @NonNull
  public final ImageView imageViewB;

  @NonNull
  public final ImageView imageViewC;

  @NonNull
  public final TextView textViewA;

  @NonNull
  public final TextView textViewB;

  @NonNull
  public final CornerTextView cornerTextView;

  @NonNull
  public final TextView textViewC;

  /**
   * Private; bind is the only caller and supplies the root plus seven children it has already
   * checked for null.
   */
  private VipCardLayoutBinding(@NonNull ConstraintLayout root, @NonNull ImageView imageViewA,
      @NonNull ImageView imageViewB, @NonNull ImageView imageViewC, @NonNull TextView textViewA,
      @NonNull TextView textViewB, @NonNull CornerTextView cornerTextView,
      @NonNull TextView textViewC) {
    this.root = root;
    this.imageViewA = imageViewA;
    this.imageViewB = imageViewB;
    this.imageViewC = imageViewC;
    this.textViewA = textViewA;
    this.textViewB = textViewB;
    this.cornerTextView = cornerTextView;
    this.textViewC = textViewC;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView must be a ConstraintLayout. It is cast only in the return statement, so a root of
   * another type throws ClassCastException only after all seven lookups succeed.
   */
  @NonNull
  public static VipCardLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // A null lookup breaks to the line after this block, with id holding the identifier that
    // failed; falling through to the return means every child was found.
    missingId: {
      id = R.id.vipCardImageViewA;
      ImageView imageViewA = ViewBindings.findChildViewById(rootView, id);
      if (imageViewA == null) {
        break missingId;
      }

      id = R.id.vipCardImageViewB;
      ImageView imageViewB = ViewBindings.findChildViewById(rootView, id);
      if (imageViewB == null) {
        break missingId;
      }

      id = R.id.vipCardImageViewC;
      ImageView imageViewC = ViewBindings.findChildViewById(rootView, id);
      if (imageViewC == null) {
        break missingId;
      }

      id = R.id.vipCardTextViewA;
      TextView textViewA = ViewBindings.findChildViewById(rootView, id);
      if (textViewA == null) {
        break missingId;
      }

      id = R.id.vipCardTextViewB;
      TextView textViewB = ViewBindings.findChildViewById(rootView, id);
      if (textViewB == null) {
        break missingId;
      }

      id = R.id.vipCardCornerTextView;
      CornerTextView cornerTextView = ViewBindings.findChildViewById(rootView, id);
      if (cornerTextView == null) {
        break missingId;
      }

      id = R.id.vipCardTextViewC;
      TextView textViewC = ViewBindings.findChildViewById(rootView, id);
      if (textViewC == null) {
        break missingId;
      }

      // Arguments follow the constructor's order. The three ImageView parameters and the three
      // TextView parameters share types, so a swap would compile but bind the wrong views.
      return new VipCardLayoutBinding((ConstraintLayout) rootView, imageViewA, imageViewB,
          imageViewC, textViewA, textViewB, cornerTextView, textViewC);
    }
    // For example, "com.alranix.drivepro:id/vipCardTextViewC" if only the last child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
