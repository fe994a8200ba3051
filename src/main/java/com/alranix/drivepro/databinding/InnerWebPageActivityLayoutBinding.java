/*
 * Inflates the inner web page layout and binds its DocUnableView and WebView. The
 * CoordinatorLayout root is exposed both through getRoot and as contentLayout. Both inflate
 * overloads end in bind, which resolves each child by id and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.alranix.drivepro.widget.docUnableView.DocUnableView;

public final class InnerWebPageActivityLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final DocUnableView docUnableView;

  @NonNull
  public final WebView webView;

  /**
   * bind passes the same CoordinatorLayout for rootView and contentLayout, so both fields refer to
   * one view.
   */
  private InnerWebPageActivityLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull DocUnableView docUnableView, @NonNull CoordinatorLayout contentLayout,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.docUnableView = docUnableView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InnerWebPageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InnerWebPageActivityLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inner_web_page_activity_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InnerWebPageActivityLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The docUnableView field is resolved from id docUnableView_2; id is set before each lookup
      // so that a break reports the right name.
      id = R.id.docUnableView_2;
      DocUnableView docUnableView = ViewBindings.findChildViewById(rootView, id);
      if (docUnableView == null) {
        break missingId;
      }

      // contentLayout is the root itself rather than a lookup, so it cannot trigger the missing-id
      // path; a root that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new InnerWebPageActivityLayoutBinding(contentLayout, docUnableView, contentLayout,
          webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
