/*
 * Exposes the seven required children of transfer_rights_team_picker as final fields, including a
 * LoopView wheel and two CornerTextView buttons. Both inflate overloads inflate the layout and
 * delegate to bind, which is also the entry point for a tree inflated elsewhere. bind checks each
 * id in declaration order and only then casts the root to ConstraintLayout and calls the private
 * constructor, so a returned binding has every field non-null.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;
import com.weigan.loopview.LoopView;

public final class TransferRightsTeamPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LoopView loopview;

  @NonNull
  public final CornerTextView tvCancel;

  @NonNull
  public final CornerTextView tvConfirm;

  @NonNull
  public final TextView tvOne;

  @NonNull
  public final TextView tvTwo;

  @NonNull
  public final TextView tvTitle;

  private TransferRightsTeamPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout container, @NonNull LoopView loopview, @NonNull CornerTextView tvCancel,
      @NonNull CornerTextView tvConfirm, @NonNull TextView tvOne, @NonNull TextView tvTwo,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.container = container;
    this.loopview = loopview;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferRightsTeamPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is created detached and without layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferRightsTeamPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params, and the explicit addView
    // below does the attaching. That step needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.transfer_rights_team_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferRightsTeamPickerBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      // Lookups go in a fixed order, container first and tv_title last; if both tv_one and
      // tv_title are absent, the error names tv_one.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.loopview;
      LoopView loopview = ViewBindings.findChildViewById(rootView, id);
      if (loopview == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      CornerTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      CornerTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_one;
      TextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_two;
      TextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a root that is not a
      // ConstraintLayout surfaces as ClassCastException, not as a missing id.
      return new TransferRightsTeamPickerBinding((ConstraintLayout) rootView, container, loopview,
          tvCancel, tvConfirm, tvOne, tvTwo, tvTitle);
    }
    // The resource name of the first id not found goes into the message, e.g.
    // "com.alranix.drivepro:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
