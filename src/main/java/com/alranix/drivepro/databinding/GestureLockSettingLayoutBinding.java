/*
 * Inflates the gesture lock setting layout and exposes its two PatternLockView widgets, the tip
 * and title TextViews and a nested ToolbarDefaultBinding as typed fields. Both inflate overloads
 * funnel into bind, which looks up each required child by id and builds the binding only after all
 * of them are found. The first id that cannot be found stops the lookup and is reported by its
 * resource name in a NullPointerException.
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

import com.alranix.drivepro.R;
import com.andrognito.patternlockview.PatternLockView;

public final class GestureLockSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PatternLockView confirmPatternView;

  @NonNull
  public final PatternLockView lockPatternView;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  /**
   * The parameter order (toolbar before tipText) differs from the field declaration order, so
   * arguments must be passed positionally as bind does, not in field order.
   */
  private GestureLockSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull PatternLockView confirmPatternView, @NonNull PatternLockView lockPatternView,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull TextView tipText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.confirmPatternView = confirmPatternView;
    this.lockPatternView = lockPatternView;
    this.tipText = tipText;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GestureLockSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GestureLockSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so the parent only supplies layout params; attaching is
    // done separately by addView when requested, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.gesture_lock_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GestureLockSettingLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before searching, so a break out of this labeled block leaves
    // id holding the one that was missing, which the error message below then names.
    missingId: {
      id = R.id.confirmPatternView;
      PatternLockView confirmPatternView = ViewBindings.findChildViewById(rootView, id);
      if (confirmPatternView == null) {
        break missingId;
      }

      id = R.id.patternLockView;
      PatternLockView lockPatternView = ViewBindings.findChildViewById(rootView, id);
      if (lockPatternView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar view is wrapped only after it is found, and tipText and titleText are not
      // looked up until this wrapping returns.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // The titleText field is looked up under id tvTestMarquee, not under an id matching the
      // field name.
      id = R.id.tvTestMarquee;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type raises ClassCastException.
      return new GestureLockSettingLayoutBinding((LinearLayout) rootView, confirmPatternView,
          lockPatternView, binding_toolbar, tipText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
