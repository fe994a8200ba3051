/*
 * Gives typed references to the views of the account_and_security_page layout, so callers skip
 * repeated lookups. inflate builds the layout without attaching it, adds it to the parent only
 * when asked, then passes the new root to bind. bind looks up every required child id in a fixed
 * order. It either returns a binding holding all of them or throws, naming the first absent id.
 * The toolbar is exposed as a nested ToolbarDefaultBinding, not as a raw view.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

import com.alranix.drivepro.R;

public final class AccountAndSecurityPageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatefulRelativeLayout accountRow;

  @NonNull
  public final StatefulRelativeLayout deviceRow;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final StatefulRelativeLayout passwordRow;

  @NonNull
  public final StatefulRelativeLayout phoneRow;

  @NonNull
  public final StatefulRelativeLayout securityRow;

  @NonNull
  public final View divider;

  /**
   * Built from the view with id toolbar_layout. Its inner views are reached through this nested
   * binding.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbarBinding;

  /**
   * Private, so instances come only from bind, which passes only non-null views. Parameters follow
   * bind's lookup order, not the field order.
   */
  private AccountAndSecurityPageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headerText, @NonNull StatefulRelativeLayout accountRow,
      @NonNull StatefulRelativeLayout securityRow, @NonNull StatefulRelativeLayout passwordRow,
      @NonNull StatefulRelativeLayout phoneRow, @NonNull StatefulRelativeLayout deviceRow,
      @NonNull View divider, @NonNull ToolbarDefaultBinding toolbarBinding,
      @NonNull TextView emailText, @NonNull TextView nicknameText) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.accountRow = accountRow;
    this.securityRow = securityRow;
    this.passwordRow = passwordRow;
    this.phoneRow = phoneRow;
    this.deviceRow = deviceRow;
    this.divider = divider;
    this.toolbarBinding = toolbarBinding;
    this.emailText = emailText;
    this.nicknameText = nicknameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static AccountAndSecurityPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAndSecurityPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout's own root rather than the parent. That keeps
    // bind's argument correct even when attachToParent is true.
    View root = inflater.inflate(R.layout.account_and_security_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAndSecurityPageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.headerText;
      // findChildViewById searches the root's descendants, so rows nested inside other containers
      // are still found.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.accountRow;
      StatefulRelativeLayout accountRow = ViewBindings.findChildViewById(rootView, id);
      if (accountRow == null) {
        break missingId;
      }

      id = R.id.securityRow;
      StatefulRelativeLayout securityRow = ViewBindings.findChildViewById(rootView, id);
      if (securityRow == null) {
        break missingId;
      }

      id = R.id.passwordRow;
      StatefulRelativeLayout passwordRow = ViewBindings.findChildViewById(rootView, id);
      if (passwordRow == null) {
        break missingId;
      }

      id = R.id.phoneRow;
      StatefulRelativeLayout phoneRow = ViewBindings.findChildViewById(rootView, id);
      if (phoneRow == null) {
        break missingId;
      }

      id = R.id.deviceRow;
      StatefulRelativeLayout deviceRow = ViewBindings.findChildViewById(rootView, id);
      if (deviceRow == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      // Only the toolbar view's presence is checked here. Its contents are resolved by
      // ToolbarDefaultBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding toolbarBinding = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.emailText;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.nicknameText;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of any other type makes bind throw
      // ClassCastException.
      return new AccountAndSecurityPageBinding((LinearLayout) rootView, headerText, accountRow,
          securityRow, passwordRow, phoneRow, deviceRow, divider, toolbarBinding, emailText,
          nicknameText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
