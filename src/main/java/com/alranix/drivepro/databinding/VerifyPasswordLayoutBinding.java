/*
 * Binds verify_password_layout, a LinearLayout holding a PasswordEditText and an included default
 * toolbar. inflate funnels into bind, which finds et_input and the toolbar include by id. bind
 * wraps the include in ToolbarDefaultBinding and only then casts the root to LinearLayout for the
 * private constructor.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.alranix.drivepro.widget.PasswordEditText;

public final class VerifyPasswordLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PasswordEditText etInput;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  private VerifyPasswordLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PasswordEditText etInput, @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.etInput = etInput;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VerifyPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the addView below is the only attachment; attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.verify_password_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VerifyPasswordLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.et_input;
      PasswordEditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The include is exposed through its own binding. et_input has already been checked, so a
      // missing toolbar is reported only when et_input exists.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new VerifyPasswordLayoutBinding((LinearLayout) rootView, etInput, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
