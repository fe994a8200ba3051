/*
 * Binds the views of login_by_pwd_activity_layout to typed final fields. inflate builds the view
 * tree and passes its root to bind. bind finds nine required children by id and reuses the
 * ScrollView root as scrollView. It then returns a populated binding or throws on the first id it
 * cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.statefulView.StatefulTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.widget.CleanableEditText;
import com.alranix.drivepro.widget.PasswordEditText;

public final class LoginByPwdActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CornerTextView loginButton;

  @NonNull
  public final PasswordEditText passwordInput;

  @NonNull
  public final CleanableEditText accountInput;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final StatefulTextView smsLoginText;

  @NonNull
  public final StatefulTextView registerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView titleText;

  /**
   * Reached only from bind, after each of the nine lookups has returned a non-null view.
   */
  private LoginByPwdActivityLayoutBinding(@NonNull ScrollView rootView,
      @NonNull CornerTextView loginButton, @NonNull PasswordEditText passwordInput,
      @NonNull CleanableEditText accountInput, @NonNull ImageView logoImage,
      @NonNull ScrollView scrollView, @NonNull StatefulTextView smsLoginText,
      @NonNull StatefulTextView registerText, @NonNull TextView subtitleText,
      @NonNull TextView hintText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.loginButton = loginButton;
    this.passwordInput = passwordInput;
    this.accountInput = accountInput;
    this.logoImage = logoImage;
    this.scrollView = scrollView;
    this.smsLoginText = smsLoginText;
    this.registerText = registerText;
    this.subtitleText = subtitleText;
    this.hintText = hintText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginByPwdActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginByPwdActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when asked, so bind always receives
    // the layout's own root view.
    View root = inflater.inflate(R.layout.login_by_pwd_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginByPwdActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any null lookup breaks to the throw after this block with id naming that lookup; a root that
    // is not a ScrollView fails with ClassCastException instead.
    missingId: {
      id = R.id.loginButton;
      CornerTextView loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      // The password field reads id passwordInput_2 while accountInput reads passwordInput;
      // editing these ids can bind the wrong widget, or throw ClassCastException where its class
      // does not match the field type.
      id = R.id.passwordInput_2;
      PasswordEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.passwordInput;
      CleanableEditText accountInput = ViewBindings.findChildViewById(rootView, id);
      if (accountInput == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // The root cast runs after the first four lookups, so a missing view among those is reported
      // before a root of the wrong class.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.smsLoginText;
      StatefulTextView smsLoginText = ViewBindings.findChildViewById(rootView, id);
      if (smsLoginText == null) {
        break missingId;
      }

      // Again the names differ from the ids: registerText reads registerText_2, subtitleText reads
      // registerText and hintText reads forgotPasswordText.
      id = R.id.registerText_2;
      StatefulTextView registerText = ViewBindings.findChildViewById(rootView, id);
      if (registerText == null) {
        break missingId;
      }

      id = R.id.registerText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.forgotPasswordText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // rootView and scrollView end up as the same object; getRoot returns it typed as ScrollView.
      return new LoginByPwdActivityLayoutBinding((ScrollView) rootView, loginButton, passwordInput,
          accountInput, logoImage, scrollView, smsLoginText, registerText, subtitleText, hintText,
          titleText);
    }
    // The failing id is turned into its qualified resource name for the message, which the
    // unchecked NullPointerException carries to the caller.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
