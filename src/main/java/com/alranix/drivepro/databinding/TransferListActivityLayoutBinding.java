/*
 * Gives typed access to the views of the transfer_list_activity_layout resource. Callers either
 * inflate the layout through one of the two inflate overloads or hand an already inflated tree to
 * bind. Both paths end in bind, which looks up six required children by id, wraps the included
 * toolbar in its own binding, and passes everything to the private constructor. Every field is set
 * once there and never reassigned.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.batchOperationView.BatchOperationView;
import com.alranix.drivepro.R;

public final class TransferListActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BatchOperationView batchOperationView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ETextWithIcon textWithIcon;

  @NonNull
  public final RelativeLayout transferContent;

  /**
   * Holds the nested binding for the included toolbar, built from the view found under the
   * transfer_toolbar id, not the raw View itself.
   */
  @NonNull
  public final ToolbarTransferBinding transferToolbar;

  private TransferListActivityLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BatchOperationView batchOperationView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView ivClose, @NonNull ETextWithIcon textWithIcon,
      @NonNull RelativeLayout transferContent, @NonNull ToolbarTransferBinding transferToolbar) {
    this.rootView = rootView;
    this.batchOperationView = batchOperationView;
    this.frameLayout = frameLayout;
    this.ivClose = ivClose;
    this.textWithIcon = textWithIcon;
    this.transferContent = transferContent;
    this.transferToolbar = transferToolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferListActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attaching, so the returned root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferListActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it. Attaching is left to
    // the explicit addView below, so attachToParent true with a null parent throws a
    // NullPointerException there.
    View root = inflater.inflate(R.layout.transfer_list_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferListActivityLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.batchOperationView;
      // findChildViewById searches below rootView, so the root itself is never returned by these
      // lookups.
      BatchOperationView batchOperationView = ViewBindings.findChildViewById(rootView, id);
      if (batchOperationView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.text_with_icon;
      ETextWithIcon textWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (textWithIcon == null) {
        break missingId;
      }

      id = R.id.transfer_content;
      RelativeLayout transferContent = ViewBindings.findChildViewById(rootView, id);
      if (transferContent == null) {
        break missingId;
      }

      id = R.id.transfer_toolbar;
      View transferToolbar = ViewBindings.findChildViewById(rootView, id);
      if (transferToolbar == null) {
        break missingId;
      }
      // Reached only once the include's root view is found; its result, not the raw view, is
      // stored in transferToolbar.
      ToolbarTransferBinding binding_transferToolbar = ToolbarTransferBinding.bind(transferToolbar);

      // The cast comes after all lookups, so a root that is not a RelativeLayout fails with
      // ClassCastException only when every id was found.
      return new TransferListActivityLayoutBinding((RelativeLayout) rootView, batchOperationView,
          frameLayout, ivClose, textWithIcon, transferContent, binding_transferToolbar);
    }
    // The message names the first missing view, e.g. "com.alranix.drivepro:id/iv_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
