/*
 * Gives typed access to the views of the file_share_qrcode_layout resource: four tabs, a QR code
 * image, two containers, four text views (one of them an ETextWithIcon) and a nested default
 * toolbar binding. Both inflate methods end in bind, which finds each child under the root before
 * building the object. A layout that lacks any child fails inside bind, so a built instance never
 * holds a null field.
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
import com.prirevio.library.widget.ETextWithIcon;

public final class FileShareQrcodeLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. Because bind casts the view it is given to LinearLayout, the layout's top
   * element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ETabView firstTab;

  @NonNull
  public final ETabView secondTab;

  @NonNull
  public final ETabView thirdTab;

  @NonNull
  public final ETabView fourthTab;

  @NonNull
  public final ImageView qrcodeImage;

  @NonNull
  public final LinearLayout qrcodeContainer;

  @NonNull
  public final LinearLayout shareContainer;

  @NonNull
  public final TextView titleText;

  /**
   * Holds the included toolbar as its own binding rather than as a plain view, so the toolbar's
   * children are reached through this field's members.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView subtitleText;

  /**
   * Looked up by the ID tv_name, which differs from the field name. Search the layout for tv_name
   * when changing this view.
   */
  @NonNull
  public final ETextWithIcon linkIcon;

  @NonNull
  public final TextView hintText;

  private FileShareQrcodeLayoutBinding(@NonNull LinearLayout rootView, @NonNull ETabView firstTab,
      @NonNull ETabView secondTab, @NonNull ETabView thirdTab, @NonNull ETabView fourthTab,
      @NonNull ImageView qrcodeImage, @NonNull LinearLayout qrcodeContainer,
      @NonNull LinearLayout shareContainer, @NonNull TextView titleText,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull TextView subtitleText,
      @NonNull ETextWithIcon linkIcon, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.firstTab = firstTab;
    this.secondTab = secondTab;
    this.thirdTab = thirdTab;
    this.fourthTab = fourthTab;
    this.qrcodeImage = qrcodeImage;
    this.qrcodeContainer = qrcodeContainer;
    this.shareContainer = shareContainer;
    this.titleText = titleText;
    this.toolbar = toolbar;
    this.subtitleText = subtitleText;
    this.linkIcon = linkIcon;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout attributes on the layout's root element are not applied
   * and the view is left unattached.
   */
  @NonNull
  public static FileShareQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileShareQrcodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching, even when a parent is given. The parent only supplies
    // fitting layout params, and attaching is done below, so bind sees this layout's root instead
    // of the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.file_share_qrcode_layout, parent, false);
    // With attachToParent true, the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileShareQrcodeLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block runs every lookup. A null result breaks out with id still holding the ID
    // that failed, and only a full run reaches the return inside.
    missingId: {
      id = R.id.tabFirst;
      ETabView firstTab = ViewBindings.findChildViewById(rootView, id);
      if (firstTab == null) {
        break missingId;
      }

      id = R.id.tabSecond;
      ETabView secondTab = ViewBindings.findChildViewById(rootView, id);
      if (secondTab == null) {
        break missingId;
      }

      id = R.id.tabThird;
      ETabView thirdTab = ViewBindings.findChildViewById(rootView, id);
      if (thirdTab == null) {
        break missingId;
      }

      id = R.id.tabFourth;
      ETabView fourthTab = ViewBindings.findChildViewById(rootView, id);
      if (fourthTab == null) {
        break missingId;
      }

      id = R.id.qrcodeImage;
      ImageView qrcodeImage = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeImage == null) {
        break missingId;
      }

      id = R.id.qrcodeContainer;
      LinearLayout qrcodeContainer = ViewBindings.findChildViewById(rootView, id);
      if (qrcodeContainer == null) {
        break missingId;
      }

      id = R.id.shareContainer;
      LinearLayout shareContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareContainer == null) {
        break missingId;
      }

      id = R.id.titleText_2;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because it is handed whole to ToolbarDefaultBinding.bind.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs before the lookups below, so anything it throws surfaces ahead of a missing subtitle,
      // icon or hint view.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.subtitleText_3;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.tv_name;
      ETextWithIcon linkIcon = ViewBindings.findChildViewById(rootView, id);
      if (linkIcon == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, for example when
      // bind is given some other inflated view.
      return new FileShareQrcodeLayoutBinding((LinearLayout) rootView, firstTab, secondTab,
          thirdTab, fourthTab, qrcodeImage, qrcodeContainer, shareContainer, titleText,
          binding_toolbar, subtitleText, linkIcon, hintText);
    }
    // getResourceName turns the int ID into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
