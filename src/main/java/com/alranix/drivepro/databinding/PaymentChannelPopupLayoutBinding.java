/*
 * Binds a popup built on a ConstraintLayout that holds a title, five images, five labels and two
 * Layer helpers. inflate produces the tree, attaches it only when asked, and passes it to bind,
 * which resolves all thirteen children by id in a fixed order before building the binding. The
 * first id not found stops the lookups, and its resource name goes into the thrown
 * NullPointerException.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;

public final class PaymentChannelPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Taken from the view with id tv_submit_order, not from an id matching the field name.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView imageView2;

  /**
   * imageView3 is the view with id iv_close, while the other image fields use ids equal to their
   * names.
   */
  @NonNull
  public final ImageView imageView3;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final ImageView imageView5;

  /**
   * Layer is a ConstraintLayout helper that groups other views so they can be transformed
   * together; bind finds it by id like any other child.
   */
  @NonNull
  public final Layer layer1;

  @NonNull
  public final Layer layer2;

  /**
   * textView1 to textView4 map to ids with suffixes (textView1_2, textView2_5, textView3_6,
   * textView4_5); only textView5 matches its id exactly.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  private PaymentChannelPopupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull ImageView imageView1, @NonNull ImageView imageView2,
      @NonNull ImageView imageView3, @NonNull ImageView imageView4, @NonNull ImageView imageView5,
      @NonNull Layer layer1, @NonNull Layer layer2, @NonNull TextView textView1,
      @NonNull TextView textView2, @NonNull TextView textView3, @NonNull TextView textView4,
      @NonNull TextView textView5) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.layer1 = layer1;
    this.layer2 = layer2;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentChannelPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the popup root comes back detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentChannelPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding afterwards means bind always gets the popup root, never the
    // parent; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.payment_channel_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentChannelPopupLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      // Lookups run in this order, so if several views are absent the exception names only the
      // first one, e.g. tv_submit_order ahead of imageView1.
      id = R.id.tv_submit_order;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.imageView1;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.imageView4;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.imageView5;
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.layer1;
      // findChildViewById is generic, so assigning its result to Layer casts the found view; a
      // view of another type fails with ClassCastException, not the missing-id error.
      Layer layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = R.id.layer2;
      Layer layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      id = R.id.textView1_2;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2_5;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3_6;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4_5;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      // All thirteen children are non-null here; the root cast comes last, so a root that is not a
      // ConstraintLayout fails only after every id has been found.
      return new PaymentChannelPopupLayoutBinding((ConstraintLayout) rootView, titleText, imageView1,
          imageView2, imageView3, imageView4, imageView5, layer1, layer2, textView1, textView2,
          textView3, textView4, textView5);
    }
    // getResourceName turns the failing int id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
