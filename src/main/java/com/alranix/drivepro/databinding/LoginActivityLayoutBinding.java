/*
 * Holds typed references to the required views of login_activity_layout. Either inflate overload
 * builds the view tree and hands its root to bind. bind looks up each child by id in a fixed
 * order, then returns a populated binding or throws naming the first id it cannot find. The
 * ScrollView root is exposed through both getRoot and the scrollView field. All fields are final
 * and set once by the private constructor.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.widget.CleanableEditText;

public final class LoginActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CornerTextView loginButton;

  @NonNull
  public final CleanableEditText accountInput;

  @NonNull
  public final CleanableEditText passwordInput;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final View divider;

  @NonNull
  public final Layer contentLayer;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final AppCompatImageView actionIcon;

  @NonNull
  public final TextView registerText;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final TextView agreementText;

  @NonNull
  public final TextView titleText;

  private LoginActivityLayoutBinding(@NonNull ScrollView rootView, @NonNull CornerTextView loginButton,
      @NonNull CleanableEditText accountInput, @NonNull CleanableEditText passwordInput,
      @NonNull ImageView logoImage, @NonNull View divider, @NonNull Layer contentLayer,
      @NonNull ScrollView scrollView, @NonNull TextView subtitleText, @NonNull TextView hintText,
      @NonNull AppCompatImageView actionIcon, @NonNull TextView registerText,
      @NonNull TextView forgotPasswordText, @NonNull TextView agreementText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.accountInput = accountInput;
    this.passwordInput = passwordInput;
    this.logoImage = logoImage;
    this.divider = divider;
    this.contentLayer = contentLayer;
    this.scrollView = scrollView;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.actionIcon = actionIcon;
    this.registerText = registerText;
    this.forgotPasswordText = forgotPasswordText;
    this.agreementText = agreementText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so nothing is attached and the root's layout_ attributes have no
    // container to produce LayoutParams for.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches separately, so the returned value is always
    // the inflated root rather than the parent; a given parent still supplies LayoutParams for
    // that root.
    View root = inflater.inflate(R.layout.login_activity_layout, parent, false);
    // When attachToParent is true the parent must be non-null; addView runs before bind, so the
    // root is already attached if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block to the throw below, with id still set to
    // that lookup; reaching the return means all thirteen lookups succeeded.
    missingId: {
      id = R.id.loginButton;
      // The generic result is cast to the declared type on assignment, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      CornerTextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.accountInput;
      CleanableEditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      CleanableEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      // Field names do not follow the ids: logoImage reads firstIcon, divider reads line1,
      // subtitleText reads message_text, hintText reads hintText_2 and agreementText reads
      // tvTestMarquee.
      id = R.id.firstIcon;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.line1;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.contentLayer;
      Layer contentLayer = ViewBindings.findChildViewById(rootView, id);
      if (contentLayer == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast here, after the first six lookups, so a missing
      // view among those is reported before a root of the wrong class fails.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.message_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.hintText_2;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.actionIcon;
      AppCompatImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = R.id.registerText;
      TextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.forgotPasswordText;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.tvTestMarquee;
      TextView agreementText = ViewBindings.findChildViewById(rootView, id);
      if (agreementText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new LoginActivityLayoutBinding((ScrollView) rootView, loginButton, accountInput,
          passwordInput, logoImage, divider, contentLayer, scrollView, subtitleText, hintText,
          actionIcon, registerText, forgotPasswordText, agreementText, titleText);
    }
    // getResourceName gives the qualified package:type/entry name, so the message shows the id's
    // name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
