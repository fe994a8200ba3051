/*
 * Binds the space_pwd_setting_layout tree to typed fields. inflate creates the root unattached,
 * optionally adds it to a parent, and calls bind. bind looks up, by id and in this order, the
 * password input, the Flow helper, the included toolbar and two texts, wrapping the toolbar in its
 * own ToolbarDefaultBinding. The first missing id stops the lookups and is thrown as a
 * NullPointerException naming that resource.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.BkEditText;
import com.alranix.drivepro.R;

public final class SpacePwdSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final BkEditText passwordInput;

  @NonNull
  public final Flow flow;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView confirmText;

  @NonNull
  public final TextView tipText;

  private SpacePwdSettingLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull BkEditText passwordInput, @NonNull Flow flow, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull TextView confirmText, @NonNull TextView tipText) {
    this.root = rootView;
    this.passwordInput = passwordInput;
    this.flow = flow;
    this.toolbar = toolbar;
    this.confirmText = confirmText;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SpacePwdSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing child leaves the block with its id, reported below.
    missingId: {
      // passwordInput is checked first, so if it and tipText are both absent, only passwordInput
      // appears in the message.
      id = R.id.passwordInput;
      BkEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      // Fetched as a plain View and wrapped by ToolbarDefaultBinding.bind next. Anything that call
      // throws surfaces before confirmText and tipText are checked.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding toolbar2 = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.confirmText;
      TextView confirmText = ViewBindings.findChildViewById(rootView, id);
      if (confirmText == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if rootView is not a ConstraintLayout, which can
      // only happen after all five lookups succeed.
      return new SpacePwdSettingLayoutBinding((ConstraintLayout) rootView, passwordInput, flow,
          toolbar2, confirmText, tipText);
    }
    // Reached only via break. getResourceName gives the package:id/name form, for example a
    // message ending in :id/confirmText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SpacePwdSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpacePwdSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the new root. A null parent with attachToParent
    // true throws at addView, and the view is attached before bind can fail.
    View root = inflater.inflate(R.layout.space_pwd_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
