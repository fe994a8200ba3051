/*
 * Binds the debug page layout: five SwitchButton toggles, a title TextView and an included toolbar
 * under a LinearLayout root. bind looks up the children in a fixed order and wraps the view with
 * id toolbar in ToolbarDefaultBinding. The private constructor is called only once every lookup
 * succeeds. Otherwise bind throws a NullPointerException naming the first missing id.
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
import com.kyleduo.switchbutton.SwitchButton;

public final class DebugPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Ids mix styles: the first three switches use switch_button1 to switch_button3, the last two
   * use switchButton4 and switchButton5.
   */
  @NonNull
  public final SwitchButton switchButton1;

  @NonNull
  public final SwitchButton switchButton2;

  @NonNull
  public final SwitchButton switchButton3;

  @NonNull
  public final SwitchButton switchButton4;

  @NonNull
  public final SwitchButton switchButton5;

  /**
   * Nested binding built from the view with id toolbar, so its own fields refer to views inside
   * that included layout.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbarDefault;

  /**
   * Holds the view with id tv_title.
   */
  @NonNull
  public final TextView titleView;

  /**
   * Private so that bind, after its null checks, is the only way to create an instance.
   */
  private DebugPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchButton switchButton1, @NonNull SwitchButton switchButton2,
      @NonNull SwitchButton switchButton3, @NonNull SwitchButton switchButton4,
      @NonNull SwitchButton switchButton5, @NonNull ToolbarDefaultBinding toolbarDefault,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.switchButton1 = switchButton1;
    this.switchButton2 = switchButton2;
    this.switchButton3 = switchButton3;
    this.switchButton4 = switchButton4;
    this.switchButton5 = switchButton5;
    this.toolbarDefault = toolbarDefault;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is left unattached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DebugPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that root is the new view rather than the parent, then attaches by
    // hand; attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.alranix.drivepro.R.layout.debug_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for the error: switch_button1 to switchButton5 are checked first, then
      // toolbar, then tv_title, and only the first missing one is named.
      id = R.id.switch_button1;
      SwitchButton switchButton1 = ViewBindings.findChildViewById(rootView, id);
      if (switchButton1 == null) {
        break missingId;
      }

      id = R.id.switch_button2;
      SwitchButton switchButton2 = ViewBindings.findChildViewById(rootView, id);
      if (switchButton2 == null) {
        break missingId;
      }

      id = R.id.switch_button3;
      SwitchButton switchButton3 = ViewBindings.findChildViewById(rootView, id);
      if (switchButton3 == null) {
        break missingId;
      }

      id = R.id.switchButton4;
      SwitchButton switchButton4 = ViewBindings.findChildViewById(rootView, id);
      if (switchButton4 == null) {
        break missingId;
      }

      id = R.id.switchButton5;
      SwitchButton switchButton5 = ViewBindings.findChildViewById(rootView, id);
      if (switchButton5 == null) {
        break missingId;
      }

      // A missing toolbar is reported before tv_title is even checked, and
      // ToolbarDefaultBinding.bind runs only after the null check passes.
      id = R.id.toolbar;
      View toolbarDefault = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDefault == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbarDefault = ToolbarDefaultBinding.bind(toolbarDefault);

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast requires the layout root to be a LinearLayout.
      return new DebugPageLayoutBinding((LinearLayout) rootView, switchButton1, switchButton2,
          switchButton3, switchButton4, switchButton5, binding_toolbarDefault, titleView);
    }
    // Converts the numeric id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
