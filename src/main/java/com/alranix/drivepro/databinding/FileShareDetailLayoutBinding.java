/*
 * Inflates or binds a detail screen with a ConstraintLayout root: an icon, a nested default
 * toolbar, two CornerTextView labels and six TextViews. bind checks ten ids one by one and stops
 * at the first absent one, whose resource name goes into the exception. Several fields take ids
 * with different names, such as sizeText from textSubtitle and titleText from textView, so a field
 * name cannot be used to find its view in the layout file.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;

public final class FileShareDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  /**
   * Wraps the toolbarPicture child through ToolbarDefaultBinding.bind.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final CornerTextView badgeText;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView infoText;

  @NonNull
  public final CornerTextView cornerLabel;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView sizeText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  private FileShareDetailLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView icon, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull CornerTextView badgeText, @NonNull TextView codeText, @NonNull TextView infoText,
      @NonNull CornerTextView cornerLabel, @NonNull TextView nameText, @NonNull TextView sizeText,
      @NonNull TextView timeText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.icon = icon;
    this.toolbar = toolbar;
    this.badgeText = badgeText;
    this.codeText = codeText;
    this.infoText = infoText;
    this.cornerLabel = cornerLabel;
    this.nameText = nameText;
    this.sizeText = sizeText;
    this.timeText = timeText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileShareDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attaches nothing, so the root gets no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileShareDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.file_share_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileShareDetailLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.toolbarPicture;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs immediately, so missing toolbar children throw before badgeText and
      // the later ids are looked up.
      ToolbarDefaultBinding toolbarBinding = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.badgeText;
      CornerTextView badgeText = ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // Unlike the other lookups, this id constant comes from another package's R class rather
      // than the app's own R; a view is found only if its id equals that constant.
      id = com.pingplusplus.android.R.id.tv_code;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.infoText;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.cornerLabel;
      CornerTextView cornerLabel = ViewBindings.findChildViewById(rootView, id);
      if (cornerLabel == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // Here a field is fed by an id with another name: a layout without textSubtitle throws
      // naming that id, not sizeText.
      id = R.id.textSubtitle;
      TextView sizeText = ViewBindings.findChildViewById(rootView, id);
      if (sizeText == null) {
        break missingId;
      }

      id = R.id.timeText_2;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // All ten children were found; the root is cast to ConstraintLayout only now.
      return new FileShareDetailLayoutBinding((ConstraintLayout) rootView, icon, toolbarBinding,
          badgeText, codeText, infoText, cornerLabel, nameText, sizeText, timeText, titleText);
    }
    // id still holds the value assigned just before the failed lookup. For example, when the
    // tv_code view is absent, the reported name is the one from the other package's R class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
