/*
 * Holds typed references to the views of the system_setting_layout resource, whose root is a
 * LinearLayout. Both inflate overloads build the view tree with a LayoutInflater and pass its root
 * to bind. bind looks up each required child by resource id and throws with that id's resource
 * name if one is absent. The toolbar child is wrapped in its own ToolbarDefaultBinding rather than
 * kept as a plain View. Every reference is final and set once, so each instance describes exactly
 * one inflated tree.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;
import com.prirevio.library.widget.statefulView.StatefulTextView;

public final class SystemSettingLayoutBinding implements ViewBinding {
  /**
   * The layout root, handed out by getRoot; it is the view that was passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final StatefulRelativeLayout itemFirst;

  @NonNull
  public final StatefulRelativeLayout itemSecond;

  @NonNull
  public final StatefulRelativeLayout itemThird;

  @NonNull
  public final StatefulRelativeLayout itemFourth;

  @NonNull
  public final StatefulRelativeLayout itemFifth;

  @NonNull
  public final StatefulRelativeLayout itemSixth;

  /**
   * Found under R.id.statefulRelativeLayout3, an id whose name does not follow the field's name,
   * so renaming it in the layout must be matched in bind.
   */
  @NonNull
  public final StatefulRelativeLayout itemSeventh;

  @NonNull
  public final StatefulRelativeLayout itemEighth;

  @NonNull
  public final StatefulRelativeLayout itemNinth;

  /**
   * Nested binding over the included toolbar view; the toolbar's own children are reached through
   * this object, not through this class.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final StatefulTextView statusText;

  @NonNull
  public final TextView versionText;

  /**
   * Private, so instances come only from bind, which has already resolved every argument to a
   * non-null view.
   */
  private SystemSettingLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull StatefulRelativeLayout itemFirst,
      @NonNull StatefulRelativeLayout itemSecond, @NonNull StatefulRelativeLayout itemThird,
      @NonNull StatefulRelativeLayout itemFourth, @NonNull StatefulRelativeLayout itemFifth,
      @NonNull StatefulRelativeLayout itemSixth, @NonNull StatefulRelativeLayout itemSeventh,
      @NonNull StatefulRelativeLayout itemEighth, @NonNull StatefulRelativeLayout itemNinth,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull TextView titleText,
      @NonNull StatefulTextView statusText, @NonNull TextView versionText) {
    this.rootView = rootView;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.itemThird = itemThird;
    this.itemFourth = itemFourth;
    this.itemFifth = itemFifth;
    this.itemSixth = itemSixth;
    this.itemSeventh = itemSeventh;
    this.itemEighth = itemEighth;
    this.itemNinth = itemNinth;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.statusText = statusText;
    this.versionText = versionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the parent is never touched, and the root is left
   * unattached for the caller to place, for example with an activity's setContentView(getRoot()).
   */
  @NonNull
  public static SystemSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout root itself rather than the parent,
    // which is the view bind needs; a given parent still supplies layout params for the root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.system_setting_layout, parent, false);
    // Requires a non-null parent whenever attachToParent is true, otherwise the addView call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemSettingLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the id just tried,
    // and only a full run returns from inside it; for example, if item_third is absent, id is
    // R.id.item_third when control reaches the code after the block.
    missingId: {
      id = R.id.imageFirst_2;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.imageSecond_3;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.itemFirst_2;
      StatefulRelativeLayout itemFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemFirst == null) {
        break missingId;
      }

      id = R.id.itemSecond_2;
      StatefulRelativeLayout itemSecond = ViewBindings.findChildViewById(rootView, id);
      if (itemSecond == null) {
        break missingId;
      }

      id = R.id.item_third;
      StatefulRelativeLayout itemThird = ViewBindings.findChildViewById(rootView, id);
      if (itemThird == null) {
        break missingId;
      }

      id = R.id.item_fourth;
      StatefulRelativeLayout itemFourth = ViewBindings.findChildViewById(rootView, id);
      if (itemFourth == null) {
        break missingId;
      }

      id = R.id.item_fifth;
      StatefulRelativeLayout itemFifth = ViewBindings.findChildViewById(rootView, id);
      if (itemFifth == null) {
        break missingId;
      }

      id = R.id.itemSixth;
      StatefulRelativeLayout itemSixth = ViewBindings.findChildViewById(rootView, id);
      if (itemSixth == null) {
        break missingId;
      }

      id = R.id.statefulRelativeLayout3;
      StatefulRelativeLayout itemSeventh = ViewBindings.findChildViewById(rootView, id);
      if (itemSeventh == null) {
        break missingId;
      }

      id = R.id.itemEighth;
      StatefulRelativeLayout itemEighth = ViewBindings.findChildViewById(rootView, id);
      if (itemEighth == null) {
        break missingId;
      }

      id = R.id.itemNinth;
      StatefulRelativeLayout itemNinth = ViewBindings.findChildViewById(rootView, id);
      if (itemNinth == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped only after its view is found, so a missing toolbar is reported
      // under R.id.toolbar before the nested binding is attempted.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.titleText_4;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.statusText;
      StatefulTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.versionText;
      TextView versionText = ViewBindings.findChildViewById(rootView, id);
      if (versionText == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; a root of another type throws
      // ClassCastException, but only after all fifteen child lookups have succeeded.
      return new SystemSettingLayoutBinding((LinearLayout) rootView, imageFirst, imageSecond,
          itemFirst, itemSecond, itemThird, itemFourth, itemFifth, itemSixth, itemSeventh,
          itemEighth, itemNinth, binding_toolbar, titleText, statusText, versionText);
    }
    // getResourceName turns the numeric id into its full name in the package:type/entry form, so
    // the message names the missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
