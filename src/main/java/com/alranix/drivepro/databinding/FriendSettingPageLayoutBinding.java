/*
 * Binds friend_setting_page_layout under a LinearLayout root: five row containers (two plain
 * RelativeLayouts and three StatefulRelativeLayouts), two SwitchButtons, three text views and a
 * nested default toolbar binding. Both inflate methods route into bind. bind fetches the children
 * in field order, nests the toolbar binding and only then constructs the object, so a partly bound
 * instance never exists.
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
import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;
import com.prirevio.library.widget.statefulView.StatefulTextView;
import com.kyleduo.switchbutton.SwitchButton;

public final class FriendSettingPageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout itemFirst;

  @NonNull
  public final RelativeLayout itemSecond;

  @NonNull
  public final StatefulRelativeLayout itemThird;

  @NonNull
  public final StatefulRelativeLayout itemFourth;

  @NonNull
  public final StatefulRelativeLayout itemFifth;

  @NonNull
  public final SwitchButton switchFirst;

  @NonNull
  public final SwitchButton switchSecond;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final StatefulTextView statusText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  private FriendSettingPageLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout itemFirst, @NonNull RelativeLayout itemSecond,
      @NonNull StatefulRelativeLayout itemThird, @NonNull StatefulRelativeLayout itemFourth,
      @NonNull StatefulRelativeLayout itemFifth, @NonNull SwitchButton switchFirst,
      @NonNull SwitchButton switchSecond, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull StatefulTextView statusText, @NonNull TextView titleText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.itemFirst = itemFirst;
    this.itemSecond = itemSecond;
    this.itemThird = itemThird;
    this.itemFourth = itemFourth;
    this.itemFifth = itemFifth;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.toolbar = toolbar;
    this.statusText = statusText;
    this.titleText = titleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendSettingPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendSettingPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching happens below, so bind always gets
    // this layout's LinearLayout root rather than the parent.
    View root = inflater.inflate(R.layout.friend_setting_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendSettingPageLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // If any lookup returns null, control leaves the block with id naming that view. The
    // constructor below is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.itemFirst;
      RelativeLayout itemFirst = ViewBindings.findChildViewById(rootView, id);
      if (itemFirst == null) {
        break missingId;
      }

      id = R.id.itemSecond;
      RelativeLayout itemSecond = ViewBindings.findChildViewById(rootView, id);
      if (itemSecond == null) {
        break missingId;
      }

      id = R.id.itemThird;
      // Assigning to StatefulRelativeLayout makes bind throw ClassCastException, not the
      // missing-view error, if itemThird in the layout is some other class. The same holds for
      // each typed field.
      StatefulRelativeLayout itemThird = ViewBindings.findChildViewById(rootView, id);
      if (itemThird == null) {
        break missingId;
      }

      id = R.id.itemFourth;
      StatefulRelativeLayout itemFourth = ViewBindings.findChildViewById(rootView, id);
      if (itemFourth == null) {
        break missingId;
      }

      id = R.id.itemFifth;
      StatefulRelativeLayout itemFifth = ViewBindings.findChildViewById(rootView, id);
      if (itemFifth == null) {
        break missingId;
      }

      id = R.id.switch_first;
      SwitchButton switchFirst = ViewBindings.findChildViewById(rootView, id);
      if (switchFirst == null) {
        break missingId;
      }

      id = R.id.switch_second;
      SwitchButton switchSecond = ViewBindings.findChildViewById(rootView, id);
      if (switchSecond == null) {
        break missingId;
      }

      // Uses the plain toolbar ID, as the file share layout does, unlike toolbar_4 in the
      // friend-apply page.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested toolbar bind runs here, before status_text, titleText_5 and valueText are
      // checked.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.status_text;
      StatefulTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // The suffix on titleText_5 differs from titleText_2 in the share layout, so IDs cannot be
      // copied between these bindings.
      id = R.id.titleText_5;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Casts the root to LinearLayout. Any other root type throws ClassCastException here, even
      // after every child was found.
      return new FriendSettingPageLayoutBinding((LinearLayout) rootView, itemFirst, itemSecond,
          itemThird, itemFourth, itemFifth, switchFirst, switchSecond, binding_toolbar, statusText,
          titleText, valueText);
    }
    // For example, a layout without valueText ends with id equal to R.id.valueText and a message
    // naming that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
