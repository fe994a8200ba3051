/*
 * Collects the views of verify_firend_page_layout into final fields, including an included default
 * toolbar wrapped in its own binding. inflate creates the tree and forwards its root to bind. bind
 * finds twelve descendants by id, casts the root to ConstraintLayout for the container field, and
 * builds the nested ToolbarDefaultBinding before checking the rest. The constructor is private, so
 * bind is the only place instances are created, and the same root object is stored both as
 * rootView and as container.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class VerifyFirendPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by the constraint_layout id among the root's descendants, so it is never the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * Not looked up: bind casts the root view into this field, so container and getRoot() return the
   * same object.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final CircleImageView ivIcon;

  @NonNull
  public final AppCompatImageView ivSuccess;

  /**
   * Nested binding over the view found by the toolbar id; the toolbar's own views are reached
   * through this object.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final CornerTextView tvOne;

  @NonNull
  public final CornerTextView tvTwo;

  @NonNull
  public final TextView tvVerifyFail;

  @NonNull
  public final TextView tvVerifyFailOne;

  @NonNull
  public final TextView tvVerifySuccess;

  @NonNull
  public final TextView tvVerifySuccessOne;

  @NonNull
  public final LinearLayout twoButtonContainer;

  private VerifyFirendPageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull ConstraintLayout container,
      @NonNull CircleImageView ivIcon, @NonNull AppCompatImageView ivSuccess,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull TextView tvName, @NonNull CornerTextView tvOne,
      @NonNull CornerTextView tvTwo, @NonNull TextView tvVerifyFail, @NonNull TextView tvVerifyFailOne,
      @NonNull TextView tvVerifySuccess, @NonNull TextView tvVerifySuccessOne,
      @NonNull LinearLayout twoButtonContainer) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.container = container;
    this.ivIcon = ivIcon;
    this.ivSuccess = ivSuccess;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvOne = tvOne;
    this.tvTwo = tvTwo;
    this.tvVerifyFail = tvVerifyFail;
    this.tvVerifyFailOne = tvVerifyFailOne;
    this.tvVerifySuccess = tvVerifySuccess;
    this.tvVerifySuccessOne = tvVerifySuccessOne;
    this.twoButtonContainer = twoButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyFirendPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation: with no parent, the root carries no layout params from a parent and is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyFirendPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only for layout params. Attaching is done by the addView below, which needs
    // a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.verify_firend_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyFirendPageLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.constraint_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The cast happens right after the first lookup. If constraint_layout is present and the
      // root is of another type, a ClassCastException is thrown before iv_icon or any later id is
      // checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_icon;
      CircleImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_success;
      AppCompatImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built as soon as the toolbar view is found, so the nested bind runs even when a later id
      // such as tv_name turns out to be missing.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_one;
      CornerTextView tvOne = ViewBindings.findChildViewById(rootView, id);
      if (tvOne == null) {
        break missingId;
      }

      id = R.id.tv_two;
      CornerTextView tvTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvTwo == null) {
        break missingId;
      }

      id = R.id.tv_verify_fail;
      TextView tvVerifyFail = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyFail == null) {
        break missingId;
      }

      id = R.id.tv_verify_fail_one;
      TextView tvVerifyFailOne = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyFailOne == null) {
        break missingId;
      }

      id = R.id.tv_verify_success;
      TextView tvVerifySuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifySuccess == null) {
        break missingId;
      }

      id = R.id.tv_verify_success_one;
      TextView tvVerifySuccessOne = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifySuccessOne == null) {
        break missingId;
      }

      id = R.id.two_button_container;
      // two_button_container is the last lookup; a layout missing only this id fails after every
      // other view, toolbar binding included, has been resolved.
      LinearLayout twoButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (twoButtonContainer == null) {
        break missingId;
      }

      // container is passed twice, once as the root and once as the container field.
      return new VerifyFirendPageLayoutBinding(container, constraintLayout,
          container, ivIcon, ivSuccess, binding_toolbar, tvName, tvOne, tvTwo, tvVerifyFail,
          tvVerifyFailOne, tvVerifySuccess, tvVerifySuccessOne, twoButtonContainer);
    }
    // The message carries the first absent id's resource name, e.g.
    // "com.alranix.drivepro:id/tv_name". Later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
