/*
 * Binds preferences_page_layout, whose root is a LinearLayout. inflate builds the tree, and bind
 * looks up two RelativeLayout items, two SwitchButtons, a toolbar and three text views by id. The
 * private constructor keeps them in final fields, and the toolbar child is wrapped in a
 * ToolbarDefaultBinding before being stored. When a lookup comes back null, bind stops at that
 * point and throws a NullPointerException carrying the resource name of the missing id.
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

public final class PreferencesPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout firstItem;

  @NonNull
  public final RelativeLayout secondItem;

  @NonNull
  public final SwitchButton firstSwitch;

  @NonNull
  public final SwitchButton secondSwitch;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  private PreferencesPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout firstItem, @NonNull RelativeLayout secondItem,
      @NonNull SwitchButton firstSwitch, @NonNull SwitchButton secondSwitch,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull TextView label1, @NonNull TextView label2,
      @NonNull TextView label3) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.firstSwitch = firstSwitch;
    this.secondSwitch = secondSwitch;
    this.toolbar = toolbar;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreferencesPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and gets no parent layout parameters
    // from the inflater.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreferencesPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the tree. The branch below adds it to parent, which must then
    // be non-null.
    View root = inflater.inflate(R.layout.preferences_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreferencesPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.itemFirst;
      RelativeLayout firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = R.id.itemSecond;
      RelativeLayout secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      // The switches are read from ids firstSwitch_2 and secondSwitch_2, which differ from the
      // field names firstSwitch and secondSwitch.
      id = R.id.firstSwitch_2;
      SwitchButton firstSwitch = ViewBindings.findChildViewById(rootView, id);
      if (firstSwitch == null) {
        break missingId;
      }

      id = R.id.secondSwitch_2;
      SwitchButton secondSwitch = ViewBindings.findChildViewById(rootView, id);
      if (secondSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Built only once the toolbar view is known to exist. An exception from
      // ToolbarDefaultBinding.bind leaves bind without going through the missing-id message.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      // label1 to label3 map in turn to tvApp, valueText and tvTestMarquee, so the fields do not
      // share names with the ids they are read from.
      id = R.id.tvApp;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = R.id.tvTestMarquee;
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      return new PreferencesPageLayoutBinding((LinearLayout) rootView, firstItem, secondItem,
          firstSwitch, secondSwitch, binding_toolbar, label1, label2, label3);
    }
    // Reached only through break, with id naming the first view not found. For example, the
    // message names id/itemSecond when itemFirst exists but itemSecond does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
