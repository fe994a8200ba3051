/*
 * Binds the views of team_qrcode_page_layout: a LinearLayout root with four ETabView tabs, a QR
 * image, two LinearLayout containers, three TextViews and a nested toolbar binding. inflate
 * produces the view tree, and bind resolves each child by id in declaration order, building the
 * instance only when all are present. The first absent view ends the lookup, and its id's resource
 * name goes into the thrown NullPointerException.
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
import com.prirevio.library.widget.ETabView;

public final class TeamQrcodePageLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final ETabView tabFirst;

  @NonNull
  public final ETabView tabSecond;

  @NonNull
  public final ETabView tabThird;

  @NonNull
  public final ETabView tabFourth;

  @NonNull
  public final ImageView qrCodeImage;

  @NonNull
  public final LinearLayout qrCodeContainer;

  /**
   * Bound from the shareContainer id; the field name does not match the layout id.
   */
  @NonNull
  public final LinearLayout infoContainer;

  /**
   * Looked up under titleText_2, so renaming that layout id means editing bind as well.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView hintText;

  private TeamQrcodePageLayoutBinding(@NonNull LinearLayout root, @NonNull ETabView tabFirst,
      @NonNull ETabView tabSecond, @NonNull ETabView tabThird, @NonNull ETabView tabFourth,
      @NonNull ImageView qrCodeImage, @NonNull LinearLayout qrCodeContainer,
      @NonNull LinearLayout infoContainer, @NonNull TextView titleText,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull TextView descriptionText,
      @NonNull TextView hintText) {
    this.root = root;
    this.tabFirst = tabFirst;
    this.tabSecond = tabSecond;
    this.tabThird = tabThird;
    this.tabFourth = tabFourth;
    this.qrCodeImage = qrCodeImage;
    this.qrCodeContainer = qrCodeContainer;
    this.infoContainer = infoContainer;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.descriptionText = descriptionText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeamQrcodePageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, leaving the root detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamQrcodePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root, not the parent; with
    // attachToParent true the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.team_qrcode_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamQrcodePageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Every break jumps past this block with id still holding the failed lookup; for example, an
    // absent hintText leaves id as R.id.hintText after ten successful lookups.
    missingId: {
      id = R.id.tabFirst;
      ETabView tabFirst = ViewBindings.findChildViewById(rootView, id);
      if (tabFirst == null) {
        break missingId;
      }

      id = R.id.tabSecond;
      ETabView tabSecond = ViewBindings.findChildViewById(rootView, id);
      if (tabSecond == null) {
        break missingId;
      }

      id = R.id.tabThird;
      ETabView tabThird = ViewBindings.findChildViewById(rootView, id);
      if (tabThird == null) {
        break missingId;
      }

      id = R.id.tabFourth;
      ETabView tabFourth = ViewBindings.findChildViewById(rootView, id);
      if (tabFourth == null) {
        break missingId;
      }

      id = R.id.qrcodeImage;
      ImageView qrCodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImage == null) {
        break missingId;
      }

      id = R.id.qrcodeContainer;
      LinearLayout qrCodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeContainer == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      LinearLayout infoContainer = ViewBindings.findChildViewById(rootView, id);
      if (infoContainer == null) {
        break missingId;
      }

      id = R.id.titleText_2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested toolbar binding is built as soon as its view is found, before descriptionText
      // and hintText are checked; if either of those is absent, this binding is dropped and the
      // error names the later id.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so a layout whose root is another type fails with
      // ClassCastException after all lookups succeed.
      return new TeamQrcodePageLayoutBinding((LinearLayout) rootView, tabFirst, tabSecond, tabThird,
          tabFourth, qrCodeImage, qrCodeContainer, infoContainer, titleText, binding_toolbar,
          descriptionText, hintText);
    }
    // getResourceName expands the recorded numeric id into its resource name so the message says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
