/*
 * Binds the doc-unable layout: a FrameLayout root holding a ConstraintLayout, an image, a loading
 * view, a progress bar and several text views. inflate creates the tree detached, optionally adds
 * it to the parent, and passes the root to bind. bind looks up each of the nine required children
 * in a fixed order and builds the binding only when every lookup succeeds. The first absent id
 * ends the search and becomes the exception message.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.NewLoadingView;

public final class DocUnableViewLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout autoCenterLayout;

  /**
   * Filled from the child with id ad_container, not from an id matching this field's name.
   */
  @NonNull
  public final FrameLayout docSView;

  @NonNull
  public final ImageView ivUnable;

  @NonNull
  public final NewLoadingView loadingBar;

  @NonNull
  public final ProgressBar pbLoadingProgress;

  @NonNull
  public final CornerTextView tvDown;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTips2;

  @NonNull
  public final TextView tvUpdate;

  private DocUnableViewLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout autoCenterLayout, @NonNull FrameLayout docSView,
      @NonNull ImageView ivUnable, @NonNull NewLoadingView loadingBar,
      @NonNull ProgressBar pbLoadingProgress, @NonNull CornerTextView tvDown,
      @NonNull TextView tvTips, @NonNull TextView tvTips2, @NonNull TextView tvUpdate) {
    this.rootView = rootView;
    this.autoCenterLayout = autoCenterLayout;
    this.docSView = docSView;
    this.ivUnable = ivUnable;
    this.loadingBar = loadingBar;
    this.pbLoadingProgress = pbLoadingProgress;
    this.tvDown = tvDown;
    this.tvTips = tvTips;
    this.tvTips2 = tvTips2;
    this.tvUpdate = tvUpdate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocUnableViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root the parent's layout
    // params without adding it. The addView below attaches it only when attachToParent is true.
    View root = inflater.inflate(R.layout.doc_unable_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocUnableViewLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup first stores its id so that, on a null result, the break carries that id to the
    // error path. For example, if tvTips2 is missing, autoCenterLayout through tvTips have already
    // been found and the message names tvTips2.
    missingId: {
      id = R.id.autoCenterLayout;
      ConstraintLayout autoCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoCenterLayout == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout docSView = ViewBindings.findChildViewById(rootView, id);
      if (docSView == null) {
        break missingId;
      }

      id = R.id.ivUnable;
      ImageView ivUnable = ViewBindings.findChildViewById(rootView, id);
      if (ivUnable == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      NewLoadingView loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.pbLoadingProgress;
      ProgressBar pbLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbLoadingProgress == null) {
        break missingId;
      }

      id = R.id.tvDown;
      CornerTextView tvDown = ViewBindings.findChildViewById(rootView, id);
      if (tvDown == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      TextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The root itself must be a
      // FrameLayout, or this cast throws ClassCastException.
      return new DocUnableViewLayoutBinding((FrameLayout) rootView, autoCenterLayout, docSView,
          ivUnable, loadingBar, pbLoadingProgress, tvDown, tvTips, tvTips2, tvUpdate);
    }
    // getResourceName turns the numeric id into its full resource name for the message. The
    // NullPointerException signals a layout that lacks a view this binding requires.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
