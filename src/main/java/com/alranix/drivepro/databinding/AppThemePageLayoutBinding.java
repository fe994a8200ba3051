/*
 * Binds the views of the theme settings layout, including two switch buttons and an included
 * toolbar. inflate() creates the tree and hands its root to bind(). bind() finds each view by id
 * in a fixed order, wraps the toolbar in ToolbarDefaultBinding, and either builds the binding or
 * throws for the first id it could not find. The root must be a LinearLayout, because bind() casts
 * it.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class AppThemePageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlFont;

  @NonNull
  public final RelativeLayout rlTheme;

  @NonNull
  public final SwitchButton btnDarkMode;

  @NonNull
  public final SwitchButton btnFollowSystem;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView tvApp;

  private AppThemePageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlFont, @NonNull RelativeLayout rlTheme,
      @NonNull SwitchButton btnDarkMode, @NonNull SwitchButton btnFollowSystem,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull TextView tvApp) {
    this.rootView = rootView;
    this.rlFont = rlFont;
    this.rlTheme = rlTheme;
    this.btnDarkMode = btnDarkMode;
    this.btnFollowSystem = btnFollowSystem;
    this.toolbar = toolbar;
    this.tvApp = tvApp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppThemePageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppThemePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout root, not the parent, so bind() receives
    // the right view; attaching, when asked, happens on the next lines and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.app_theme_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppThemePageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // A break from this block skips the return and falls through to the error path, where id still
    // holds the lookup that failed; for example, if both switches are missing, btnDarkMode is
    // checked first, so the message names btnDarkMode.
    missingId: {
      id = R.id.rlFont;
      RelativeLayout rlFont = ViewBindings.findChildViewById(rootView, id);
      if (rlFont == null) {
        break missingId;
      }

      id = R.id.rlTheme;
      RelativeLayout rlTheme = ViewBindings.findChildViewById(rootView, id);
      if (rlTheme == null) {
        break missingId;
      }

      id = R.id.btnDarkMode;
      SwitchButton btnDarkMode = ViewBindings.findChildViewById(rootView, id);
      if (btnDarkMode == null) {
        break missingId;
      }

      id = R.id.btnFollowSystem;
      SwitchButton btnFollowSystem = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowSystem == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Only the include's root is looked up here; its inner views are resolved by
      // ToolbarDefaultBinding.bind, and that binding, not the raw view, is what gets stored.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.tvApp;
      TextView tvApp = ViewBindings.findChildViewById(rootView, id);
      if (tvApp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a LinearLayout.
      return new AppThemePageLayoutBinding((LinearLayout) rootView, rlFont, rlTheme, btnDarkMode,
          btnFollowSystem, binding_toolbar, tvApp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
