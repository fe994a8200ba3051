/*
 * Binds the cloud_file_picker_layout tree: a LinearLayout root holding a CrumbView, a content
 * LinearLayout and an included toolbar. The one-argument inflate calls the three-argument form
 * with no parent, and that form inflates the tree and passes its root to bind. bind resolves
 * crumbView, content and then the toolbar in that order, throwing with the name of the first
 * missing id.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.CrumbView;

public final class CloudFilePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CrumbView crumbView;

  /**
   * Its view carries the toolbarPicture id, not an id named toolbar.
   */
  @NonNull
  public final ToolbarPopupPageBinding toolbar;

  private CloudFilePickerLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout content, @NonNull CrumbView crumbView,
      @NonNull ToolbarPopupPageBinding toolbar) {
    this.rootView = rootView;
    this.content = content;
    this.crumbView = crumbView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudFilePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudFilePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; the attach is done by the addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.cloud_file_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudFilePickerLayoutBinding bind(@NonNull View rootView) {
    // When a lookup fails, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.crumbView;
      CrumbView crumbView = ViewBindings.findChildViewById(rootView, id);
      if (crumbView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.toolbarPicture;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Wrapped only after the toolbar View is found; that view's inner children are then checked
      // by ToolbarPopupPageBinding.bind.
      ToolbarPopupPageBinding binding_toolbar = ToolbarPopupPageBinding.bind(toolbar);

      // The layout root must be a LinearLayout, otherwise this cast throws.
      return new CloudFilePickerLayoutBinding((LinearLayout) rootView, content, crumbView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
