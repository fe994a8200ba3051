/*
 * Binds a LinearLayout bar that holds a CornerTextView and a TextView, and exposes the root twice:
 * through getRoot and as the linearLayout field.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;

public final class VipTrialBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * Same object as root: bind fills both by casting rootView.
   */
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final CornerTextView cornerTextView;

  @NonNull
  public final TextView textView;

  private VipTrialBarLayoutBinding(@NonNull LinearLayout root,
      @NonNull LinearLayout linearLayout, @NonNull CornerTextView cornerTextView,
      @NonNull TextView textView) {
    this.root = root;
    this.linearLayout = linearLayout;
    this.cornerTextView = cornerTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static VipTrialBarLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before id is assigned; every break below follows an assignment to id.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.trialBarCornerTextView;
      CornerTextView cornerTextView = ViewBindings.findChildViewById(rootView, id);
      if (cornerTextView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new VipTrialBarLayoutBinding((LinearLayout) rootView, linearLayout, cornerTextView,
          textView);
    }
    // For example, "com.alranix.drivepro:id/textView" when the corner view was found but the text
    // view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
