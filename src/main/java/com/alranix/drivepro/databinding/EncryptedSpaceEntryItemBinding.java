/*
 * Binds an encrypted-space entry row: a ConstraintLayout root with an arrow, an icon, a second
 * icon and a name text. inflate produces the detached tree, and bind resolves the four children in
 * order. bind returns a binding only if every child exists, and otherwise throws with the first
 * absent id.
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

import com.alranix.drivepro.R;

public final class EncryptedSpaceEntryItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivIconVip;

  /**
   * Populated from the view with id textSubtitle, not from an id named after this field.
   */
  @NonNull
  public final TextView tvName;

  private EncryptedSpaceEntryItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivArrow, @NonNull ImageView ivIcon, @NonNull ImageView ivIconVip,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.ivIconVip = ivIconVip;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EncryptedSpaceEntryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens in the addView below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.encrypted_space_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EncryptedSpaceEntryItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.ivArrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // The icon is found under the snake_case id iv_icon, while the other two images use
      // camelCase ids.
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivIconVip;
      ImageView ivIconVip = ViewBindings.findChildViewById(rootView, id);
      if (ivIconVip == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root itself must be a ConstraintLayout
      // for this cast to pass.
      return new EncryptedSpaceEntryItemBinding((ConstraintLayout) rootView, ivArrow, ivIcon,
          ivIconVip, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
