/*
 * Binds a layout with a LinearLayout root holding a crumb view, a content LinearLayout and an
 * included toolbar. bind resolves the two plain views first. It then finds the included toolbar's
 * root by id and wraps it with ToolbarPopupPageBinding.bind, so callers reach the toolbar's views
 * through that nested binding. Both inflate methods route through bind, and a missing id ends it
 * with a NullPointerException naming the id.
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

import com.prirevio.library.widget.CrumbView;
import com.alranix.drivepro.R;

public final class CopyFileActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the view with id content.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final CrumbView crumbView;

  /**
   * Nested binding built from the view with id toolbarPicture, so its fields refer to views inside
   * that included layout.
   */
  @NonNull
  public final ToolbarPopupPageBinding toolbarPopupPage;

  private CopyFileActivityLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull CrumbView crumbView, @NonNull LinearLayout contentLayout,
      @NonNull ToolbarPopupPageBinding toolbarPopupPage) {
    this.rootView = rootView;
    this.crumbView = crumbView;
    this.contentLayout = contentLayout;
    this.toolbarPopupPage = toolbarPopupPage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CopyFileActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CopyFileActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand, so root is the new view and not the parent; a null
    // parent only works with attachToParent false.
    View root = inflater.inflate(R.layout.copy_file_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CopyFileActivityLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.crumbView;
      CrumbView crumbView = ViewBindings.findChildViewById(rootView, id);
      if (crumbView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The toolbarPicture view only gets a null check here. The nested bind then does its own
      // lookups below it, and any exception it throws leaves this bind unchanged.
      id = R.id.toolbarPicture;
      View toolbarPopupPage = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPopupPage == null) {
        break missingId;
      }
      ToolbarPopupPageBinding binding_toolbarPopupPage = ToolbarPopupPageBinding.bind(toolbarPopupPage);

      // The cast requires the layout root to be a LinearLayout.
      return new CopyFileActivityLayoutBinding((LinearLayout) rootView, crumbView, contentLayout,
          binding_toolbarPopupPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
