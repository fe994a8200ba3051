/*
 * Binds the cloud_personal_file_picker_layout tree, whose LinearLayout root holds a CrumbView, a
 * content LinearLayout and an included toolbar. The no-parent inflate delegates to the
 * three-argument inflate, which inflates the tree and hands its root to bind. bind looks up the
 * crumb view, the content area and the toolbar in turn, and throws naming the first id it cannot
 * find.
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

public final class CloudPersonalFilePickerLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final CrumbView crumbView;

  /**
   * Filled from the toolbarPicture id and held as that included toolbar's own binding.
   */
  @NonNull
  public final ToolbarPopupPageBinding toolbar;

  private CloudPersonalFilePickerLayoutBinding(@NonNull LinearLayout rootView,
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
  public static CloudPersonalFilePickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudPersonalFilePickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; passing parent only gives the root matching layout params,
    // and attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.cloud_personal_file_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudPersonalFilePickerLayoutBinding bind(@NonNull View rootView) {
    // When a lookup fails, id holds the id of the view that was not found.
    int id;
    // A null result from any lookup breaks out of this labeled block, leaving id at the failing
    // value for the message after it.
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
      // Reached only once the toolbar View exists; ToolbarPopupPageBinding.bind then checks the
      // toolbar's own children.
      ToolbarPopupPageBinding binding_toolbar = ToolbarPopupPageBinding.bind(toolbar);

      // This cast requires a LinearLayout root.
      return new CloudPersonalFilePickerLayoutBinding((LinearLayout) rootView, content, crumbView,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
