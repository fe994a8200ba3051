/*
 * Binds a preview screen holding a PDFView, a DocUnableView and two included bars, each bar
 * wrapped in its own binding class. bind looks up the trial bar, the PDF view, the toolbar and the
 * DocUnableView in that order, wrapping an included bar as soon as it is found. A missing child
 * ends the search and raises an exception naming its id; inflate only creates the tree, attaches
 * it on request and calls bind.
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
import com.github.barteksc.pdfviewer.PDFView;
import com.alranix.drivepro.widget.docUnableView.DocUnableView;

public final class PdfPreviewLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Wraps the view with id vipTrialBar through VipTrialBarLayoutBinding.bind rather than exposing
   * the raw view.
   */
  @NonNull
  public final VipTrialBarLayoutBinding vipTrialBar;

  @NonNull
  public final PDFView pdfView;

  /**
   * Built from the view with id toolbar_3 and wrapped as ToolbarVideoBinding, unlike the
   * ToolbarDefaultBinding used by the friends and web page bindings.
   */
  @NonNull
  public final ToolbarVideoBinding toolbar;

  @NonNull
  public final DocUnableView docUnableView;

  private PdfPreviewLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull VipTrialBarLayoutBinding vipTrialBar, @NonNull PDFView pdfView,
      @NonNull ToolbarVideoBinding toolbar, @NonNull DocUnableView docUnableView) {
    this.rootView = rootView;
    this.vipTrialBar = vipTrialBar;
    this.pdfView = pdfView;
    this.toolbar = toolbar;
    this.docUnableView = docUnableView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PdfPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PdfPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.pdf_preview_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PdfPreviewLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id left in "id".
    int id;
    missingId: {
      id = R.id.vipTrialBar;
      View vipTrialBar = ViewBindings.findChildViewById(rootView, id);
      if (vipTrialBar == null) {
        break missingId;
      }
      // The nested binding is created before the next lookup, so a failure inside it comes before
      // any check of pdfView.
      VipTrialBarLayoutBinding binding_vipTrialBar = VipTrialBarLayoutBinding.bind(vipTrialBar);

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.toolbar_3;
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

      return new PdfPreviewLayoutBinding((RelativeLayout) rootView, binding_vipTrialBar, pdfView,
          binding_toolbar, docUnableView);
    }
    // id here is the one that failed, e.g. pdfView if the trial bar was found but the PDF view was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
