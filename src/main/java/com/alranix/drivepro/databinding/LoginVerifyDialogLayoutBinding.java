/*
 * Binds the views of login_verify_dialog_layout to typed final fields under a ConstraintLayout
 * root. inflate builds the tree and passes its root to bind. bind checks six required children by
 * id, then returns a populated binding or throws on the first missing one. The layout and most ids
 * come from the imported R class; only the title lookup uses the fully qualified app R class.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.pingplusplus.android.R;
import com.alranix.drivepro.widget.CleanableEditText;

public final class LoginVerifyDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CleanableEditText codeInput;

  @NonNull
  public final View divider;

  @NonNull
  public final CornerTextView cancelButton;

  @NonNull
  public final CornerTextView confirmButton;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  private LoginVerifyDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull CleanableEditText codeInput,
      @NonNull View divider, @NonNull CornerTextView cancelButton,
      @NonNull CornerTextView confirmButton, @NonNull TextView messageText,
      @NonNull TextView hintText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.codeInput = codeInput;
    this.divider = divider;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.messageText = messageText;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginVerifyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginVerifyDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added to parent only when attachToParent is true, in which case
    // parent must be non-null.
    View root = inflater.inflate(R.layout.login_verify_dialog_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginVerifyDialogLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast first, before any lookup, so a root of another class throws
      // ClassCastException at once; contentLayout and rootView are the same object.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      // codeInput reads the editText id and divider reads divider_2; each null result breaks to
      // the throw with id set to that lookup.
      id = R.id.editText;
      CleanableEditText codeInput = ViewBindings.findChildViewById(rootView, id);
      if (codeInput == null) {
        break missingId;
      }

      id = R.id.divider_2;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      CornerTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      CornerTextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      // hintText reads text_title, while titleText below reads tv_title; the two differ in both id
      // and R class.
      id = R.id.text_title;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // Qualified because the imported R is a different class; the unqualified name would resolve
      // to the imported one.
      id = com.alranix.drivepro.R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LoginVerifyDialogLayoutBinding((ConstraintLayout) rootView, contentLayout,
          codeInput, divider, cancelButton, confirmButton, messageText, hintText, titleText);
    }
    // Turns the failing id into its package:type/entry name so the thrown message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
