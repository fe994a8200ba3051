/*
 * Binds gesture_lock_page_layout under a ConstraintLayout root to a PatternLockView, a nested
 * default toolbar binding and two text views. Either inflate method leads to bind, which resolves
 * the four children in turn and fails on the first one missing.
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

import com.alranix.drivepro.R;
import com.andrognito.patternlockview.PatternLockView;

public final class GestureLockPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The PatternLockView comes from the andrognito patternlockview library. bind only locates it
   * and adds no listener.
   */
  @NonNull
  public final PatternLockView patternLockView;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextView errorText;

  private GestureLockPageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PatternLockView patternLockView, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull TextView hintText, @NonNull TextView errorText) {
    this.rootView = rootView;
    this.patternLockView = patternLockView;
    this.toolbar = toolbar;
    this.hintText = hintText;
    this.errorText = errorText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GestureLockPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GestureLockPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the ConstraintLayout root. A true attach flag
    // with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.gesture_lock_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GestureLockPageLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Lookups run as pattern view, toolbar, hint, error, so a layout missing both texts reports
    // hint_text.
    missingId: {
      id = R.id.patternLockView;
      PatternLockView patternLockView = ViewBindings.findChildViewById(rootView, id);
      if (patternLockView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar's nested bind runs before hint_text and error_text are checked.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.error_text;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or a subclass, or this cast throws ClassCastException.
      return new GestureLockPageLayoutBinding((ConstraintLayout) rootView, patternLockView,
          binding_toolbar, hintText, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
