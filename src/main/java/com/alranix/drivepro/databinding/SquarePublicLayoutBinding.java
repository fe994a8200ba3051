/*
 * Binds the views of a layout whose root is a LinearLayout. The inflate overloads build the view
 * tree from square_public_layout and pass its root to bind. bind looks up eleven children by id.
 * Three of them are included sub-layouts, each wrapped by its own binding class's bind, so their
 * children are checked as part of this bind. A single missing view, at either level, aborts the
 * whole bind with a NullPointerException naming that view's id.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.ETextWithIcon;
import com.alranix.drivepro.R;
import com.google.android.flexbox.FlexboxLayout;

public final class SquarePublicLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareItemContentMediaLayoutBinding contentLayout;

  @NonNull
  public final SquareItemContentFileLayoutBinding fileContentLayout;

  @NonNull
  public final AppCompatImageView imageView22;

  @NonNull
  public final FlexboxLayout linearLayout19;

  @NonNull
  public final ToolbarPublicSquareBinding includeToolbar;

  @NonNull
  public final ETextWithIcon text6;

  @NonNull
  public final ETextWithIcon text61;

  @NonNull
  public final ETextWithIcon text62;

  @NonNull
  public final ETextWithIcon text63;

  @NonNull
  public final CornerTextView textView28;

  @NonNull
  public final TextView vh1;

  /**
   * Private, so instances come only from bind, which supplies non-null views and child bindings.
   */
  private SquarePublicLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SquareItemContentMediaLayoutBinding contentLayout,
      @NonNull SquareItemContentFileLayoutBinding fileContentLayout,
      @NonNull AppCompatImageView imageView22,
      @NonNull FlexboxLayout linearLayout19, @NonNull ToolbarPublicSquareBinding includeToolbar,
      @NonNull ETextWithIcon text6, @NonNull ETextWithIcon text61, @NonNull ETextWithIcon text62,
      @NonNull ETextWithIcon text63, @NonNull CornerTextView textView28, @NonNull TextView vh1) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.fileContentLayout = fileContentLayout;
    this.imageView22 = imageView22;
    this.linearLayout19 = linearLayout19;
    this.includeToolbar = includeToolbar;
    this.text6 = text6;
    this.text61 = text61;
    this.text62 = text62;
    this.text63 = text63;
    this.textView28 = textView28;
    this.vh1 = vh1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SquarePublicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout parameters from a container, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SquarePublicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here. parent still supplies layout parameters to
    // the root, and attaching happens separately below.
    View root = inflater.inflate(R.layout.square_public_layout, parent, false);
    if (attachToParent) {
      // The parent must be non-null whenever attachToParent is true, since it is dereferenced
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SquarePublicLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every miss breaks out of this block with id set to the lookup that just failed. Execution
    // then reaches the throw after the block instead of the return.
    missingId: {
      id = R.id.content_layout;
      View contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }
      // The nested bind runs before any later id here is checked, and it throws its own exception
      // naming its own missing child. It also casts this view to a ConstraintLayout.
      SquareItemContentMediaLayoutBinding binding_contentLayout = SquareItemContentMediaLayoutBinding.bind(contentLayout);

      id = R.id.fileContentLayout;
      View fileContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (fileContentLayout == null) {
        break missingId;
      }
      // The file-content sub-layout is bound the same way as the media one, so a missing child
      // inside it stops this bind at this step.
      SquareItemContentFileLayoutBinding binding_fileContentLayout = SquareItemContentFileLayoutBinding.bind(fileContentLayout);

      id = R.id.imageView22;
      AppCompatImageView imageView22 = ViewBindings.findChildViewById(rootView, id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.linearLayout19;
      FlexboxLayout linearLayout19 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout19 == null) {
        break missingId;
      }

      id = R.id.toolbarPicture;
      View includeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (includeToolbar == null) {
        break missingId;
      }
      // The included toolbar is wrapped by ToolbarPublicSquareBinding.bind, whose binding is
      // stored in includeToolbar instead of the raw view.
      ToolbarPublicSquareBinding binding_includeToolbar = ToolbarPublicSquareBinding.bind(includeToolbar);

      id = R.id.text6;
      ETextWithIcon text6 = ViewBindings.findChildViewById(rootView, id);
      if (text6 == null) {
        break missingId;
      }

      id = R.id.text61;
      ETextWithIcon text61 = ViewBindings.findChildViewById(rootView, id);
      if (text61 == null) {
        break missingId;
      }

      id = R.id.name_text;
      // The name_text id is stored in the text62 field.
      ETextWithIcon text62 = ViewBindings.findChildViewById(rootView, id);
      if (text62 == null) {
        break missingId;
      }

      id = R.id.text63;
      ETextWithIcon text63 = ViewBindings.findChildViewById(rootView, id);
      if (text63 == null) {
        break missingId;
      }

      id = R.id.textView28;
      CornerTextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.vh1;
      TextView vh1 = ViewBindings.findChildViewById(rootView, id);
      if (vh1 == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, after all lookups succeed. A root of another type
      // is therefore reported only when every child exists.
      return new SquarePublicLayoutBinding((LinearLayout) rootView, binding_contentLayout,
          binding_fileContentLayout, imageView22, linearLayout19, binding_includeToolbar, text6,
          text61, text62, text63, textView28, vh1);
    }
    // Produces a package:type/entry name. For example, a missing vh1 gives a message ending in
    // ":id/vh1".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
