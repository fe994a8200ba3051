/*
 * Binds quqi_doc_preview_layout, a RelativeLayout root that holds a nested video toolbar, a
 * DocUnableView and a WebView. Both inflate methods end in bind, which requires all three children
 * and throws a NullPointerException naming the first one it cannot find.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.alranix.drivepro.widget.docUnableView.DocUnableView;

public final class QuqiDocPreviewLayoutBinding implements ViewBinding {
    public final DocUnableView docUnableView;
    private final RelativeLayout rootView;
    public final ToolbarVideoBinding toolbar;
    public final WebView webView;

    private QuqiDocPreviewLayoutBinding(RelativeLayout rootView, ToolbarVideoBinding toolbar, DocUnableView docUnableView, WebView webView) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.docUnableView = docUnableView;
        this.webView = webView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static QuqiDocPreviewLayoutBinding inflate(LayoutInflater layoutInflater) {
        // Detached inflate: no parent is passed, so nothing is attached and no layout params come
        // from a parent.
        return inflate(layoutInflater, null, false);
    }

    public static QuqiDocPreviewLayoutBinding inflate(LayoutInflater layoutInflater, ViewGroup root, boolean attachToRoot) {
        // The parent supplies layout params only; when attachToRoot is true, root must be non-null
        // for the addView below.
        View rootView = layoutInflater.inflate(R.layout.quqi_doc_preview_layout, root, false);
        if (attachToRoot) {
            root.addView(rootView);
        }
        return bind(rootView);
    }

    public static QuqiDocPreviewLayoutBinding bind(View rootView) {
        // The toolbar is looked up under toolbar_3 and bound through ToolbarVideoBinding before
        // the other two views are searched. The full order is toolbar_3, docUnableView, web_view,
        // and id tracks whichever one is being searched.
        int id = R.id.toolbar_3;
        View findChildViewById = ViewBindings.findChildViewById(rootView, R.id.toolbar_3);
        if (findChildViewById != null) {
            ToolbarVideoBinding bind = ToolbarVideoBinding.bind(findChildViewById);
            id = R.id.docUnableView;
            DocUnableView docUnableView = (DocUnableView) ViewBindings.findChildViewById(rootView, R.id.docUnableView);
            if (docUnableView != null) {
                id = R.id.web_view;
                WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.web_view);
                if (webView != null) {
                    // Throws ClassCastException unless the inflated root is a RelativeLayout.
                    return new QuqiDocPreviewLayoutBinding((RelativeLayout) rootView, bind, docUnableView, webView);
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
