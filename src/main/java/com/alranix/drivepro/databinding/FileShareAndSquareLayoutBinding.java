/*
 * Inflates or binds a layout with a RelativeLayout root holding a batch operation view, a transfer
 * toolbar and a FixedViewPager. bind resolves those three ids in order. The toolbar view is
 * wrapped in a ToolbarTransferBinding rather than kept raw, so that nested bind checks its
 * children before the pager is looked up.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.batchOperationView.BatchOperationView;
import com.alranix.drivepro.widget.FixedViewPager;

public final class FileShareAndSquareLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BatchOperationView batchOperation;

  @NonNull
  public final ToolbarTransferBinding toolbar;

  @NonNull
  public final FixedViewPager viewPager;

  private FileShareAndSquareLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BatchOperationView batchOperation, @NonNull ToolbarTransferBinding toolbar,
      @NonNull FixedViewPager viewPager) {
    this.rootView = rootView;
    this.batchOperation = batchOperation;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileShareAndSquareLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FileShareAndSquareLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for that parent
    // while bind still receives the layout's own root.
    View root = inflater.inflate(R.layout.file_share_and_square_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileShareAndSquareLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.batchOperationView;
      BatchOperationView batchOperation = ViewBindings.findChildViewById(rootView, id);
      if (batchOperation == null) {
        break missingId;
      }

      id = R.id.toolbarTransfer;
      // Kept as a plain View because only ToolbarTransferBinding.bind needs its type. A failure
      // inside that call throws its own missing-view exception naming a toolbar child.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarTransferBinding toolbarBinding = ToolbarTransferBinding.bind(toolbar);

      id = R.id.view_pager;
      FixedViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast happens after all lookups, so a root that is not a RelativeLayout passes the
      // id checks and then fails with a ClassCastException.
      return new FileShareAndSquareLayoutBinding((RelativeLayout) rootView, batchOperation,
          toolbarBinding, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
