/*
 * Inflates and binds a settings layout whose root is a LinearLayout. Both inflate overloads build
 * the view tree from R.layout.security_settings_layout and pass its root to bind. bind looks up
 * seventeen required children in a fixed order, wraps the toolbar view in its own
 * ToolbarDefaultBinding and stores everything as final fields. Callers either use inflate or call
 * bind on a root they inflated themselves, and both paths end in the same checks. A missing child
 * stops the lookups and raises a NullPointerException carrying that child's resource name.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;
import com.kyleduo.switchbutton.SwitchButton;

public final class SecuritySettingsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatefulConstraintLayout firstStatefulLayout;

  @NonNull
  public final StatefulConstraintLayout secondStatefulLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  /**
   * The three RelativeLayouts are looked up after the two images and before the three switches.
   */
  @NonNull
  public final RelativeLayout firstRelativeLayout;

  @NonNull
  public final RelativeLayout secondRelativeLayout;

  @NonNull
  public final RelativeLayout thirdRelativeLayout;

  @NonNull
  public final SwitchButton firstSwitch;

  @NonNull
  public final SwitchButton secondSwitch;

  @NonNull
  public final SwitchButton thirdSwitch;

  /**
   * Holds a nested binding rather than a View; the toolbar's own views are reached through this
   * object, whose root is the view found at R.id.toolbar.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * textView5 is filled from R.id.textView4 and textView6 from R.id.tvTestMarquee, so the numbered
   * field names do not match the id names one to one.
   */
  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  private SecuritySettingsLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull StatefulConstraintLayout firstStatefulLayout,
      @NonNull StatefulConstraintLayout secondStatefulLayout, @NonNull ImageView firstImage,
      @NonNull ImageView secondImage, @NonNull RelativeLayout firstRelativeLayout,
      @NonNull RelativeLayout secondRelativeLayout, @NonNull RelativeLayout thirdRelativeLayout,
      @NonNull SwitchButton firstSwitch, @NonNull SwitchButton secondSwitch,
      @NonNull SwitchButton thirdSwitch, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3,
      @NonNull TextView textView4, @NonNull TextView textView5, @NonNull TextView textView6) {
    this.rootView = rootView;
    this.firstStatefulLayout = firstStatefulLayout;
    this.secondStatefulLayout = secondStatefulLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.firstRelativeLayout = firstRelativeLayout;
    this.secondRelativeLayout = secondRelativeLayout;
    this.thirdRelativeLayout = thirdRelativeLayout;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.thirdSwitch = thirdSwitch;
    this.toolbar = toolbar;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout params from the XML are not
   * applied by a parent.
   */
  @NonNull
  public static SecuritySettingsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because inflate is always called with attachToRoot false, parent, when given, only supplies
   * layout params and the call returns the inflated view itself. Attachment, if requested, is done
   * afterwards with addView, so bind always receives the layout's own root rather than parent.
   */
  @NonNull
  public static SecuritySettingsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.security_settings_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a child is missing, the inflated root is already attached
    // to parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static SecuritySettingsLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was looked up last.
    int id;
    // Lookups run in field order; the first one that returns null breaks out of this block, and no
    // later id is looked up.
    missingId: {
      id = R.id.firstStatefulLayout;
      StatefulConstraintLayout firstStatefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstStatefulLayout == null) {
        break missingId;
      }

      id = R.id.secondStatefulLayout;
      StatefulConstraintLayout secondStatefulLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondStatefulLayout == null) {
        break missingId;
      }

      id = R.id.firstImage_2;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage_2;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.firstRelativeLayout;
      RelativeLayout firstRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstRelativeLayout == null) {
        break missingId;
      }

      id = R.id.secondRelativeLayout;
      RelativeLayout secondRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondRelativeLayout == null) {
        break missingId;
      }

      id = R.id.thirdRelativeLayout;
      RelativeLayout thirdRelativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdRelativeLayout == null) {
        break missingId;
      }

      id = R.id.firstSwitch;
      SwitchButton firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.secondSwitch;
      SwitchButton secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.thirdSwitch;
      SwitchButton thirdSwitch = ViewBindings.findChildViewById(rootView, id);
      if (thirdSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View and handed straight to ToolbarDefaultBinding.bind, which runs
      // before the six text lookups below. The resulting binding, not this View, goes into the
      // toolbar field.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.textView1_5;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3_4;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4_4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.tvTestMarquee;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // The LinearLayout cast is done only here, after all seventeen lookups have succeeded.
      return new SecuritySettingsLayoutBinding((LinearLayout) rootView, firstStatefulLayout,
          secondStatefulLayout, firstImage, secondImage, firstRelativeLayout, secondRelativeLayout,
          thirdRelativeLayout, firstSwitch, secondSwitch, thirdSwitch, binding_toolbar, textView1,
          textView2, textView3, textView4, textView5, textView6);
    }
    // Example: if every view up to thirdSwitch is found but the toolbar is not, id still equals
    // R.id.toolbar and the message ends in "id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
