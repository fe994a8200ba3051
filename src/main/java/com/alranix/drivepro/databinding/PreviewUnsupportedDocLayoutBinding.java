/*
 * Binds preview_unsupported_doc_layout. inflate builds the tree, and bind looks up the toolbar
 * child, wraps it in a ToolbarVideoBinding, then finds the DocUnableView. Both are kept with the
 * RelativeLayout root. A missing id makes bind throw a NullPointerException with that id's
 * resource name.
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
import com.alranix.drivepro.widget.docUnableView.DocUnableView;

public final class PreviewUnsupportedDocLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A nested binding made from the child with id toolbar_6, so the toolbar's own views are reached
   * through this object.
   */
  @NonNull
  public final ToolbarVideoBinding toolbar;

  @NonNull
  public final DocUnableView docUnableView;

  private PreviewUnsupportedDocLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ToolbarVideoBinding toolbar, @NonNull DocUnableView docUnableView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.docUnableView = docUnableView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewUnsupportedDocLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewUnsupportedDocLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the tree; the next branch does. That branch needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.preview_unsupported_doc_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewUnsupportedDocLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.toolbar_6;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarVideoBinding binding_toolbar = ToolbarVideoBinding.bind(toolbar);

      id = R.id.docUnableView;
      DocUnableView docUnableView = ViewBindings.findChildViewById(rootView, id);
      if (docUnableView == null) {
        break missingId;
      }

      return new PreviewUnsupportedDocLayoutBinding((RelativeLayout) rootView, binding_toolbar,
          docUnableView);
    }
    // With only two lookups, id is either toolbar_6, which is checked first, or docUnableView. If
    // both are missing, the message names toolbar_6.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
