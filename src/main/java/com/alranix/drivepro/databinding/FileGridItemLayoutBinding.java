/*
 * Binds a file grid cell: a ConstraintLayout root with a plain background view, four
 * AppCompatImageViews, one ImageFilterView and two text views. inflate inflates detached,
 * optionally attaches, and delegates to bind. bind resolves the eight children one by one and
 * either builds the binding or throws with the resource name of the first child not found.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;

public final class FileGridItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final AppCompatImageView ivIcon;

  @NonNull
  public final ImageFilterView ivThumb;

  /**
   * Filled from the view with id iv_select.
   */
  @NonNull
  public final AppCompatImageView ivWjj2;

  @NonNull
  public final TextView tvName;

  /**
   * Despite its text-style name, this is an AppCompatImageView, filled from the view with id
   * thumbView.
   */
  @NonNull
  public final AppCompatImageView tvOpr;

  @NonNull
  public final TextView tvSize;

  /**
   * Also an AppCompatImageView, found under id tvState.
   */
  @NonNull
  public final AppCompatImageView tvState;

  private FileGridItemLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull AppCompatImageView ivIcon, @NonNull ImageFilterView ivThumb,
      @NonNull AppCompatImageView ivWjj2, @NonNull TextView tvName,
      @NonNull AppCompatImageView tvOpr, @NonNull TextView tvSize,
      @NonNull AppCompatImageView tvState) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.ivIcon = ivIcon;
    this.ivThumb = ivThumb;
    this.ivWjj2 = ivWjj2;
    this.tvName = tvName;
    this.tvOpr = tvOpr;
    this.tvSize = tvSize;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileGridItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this point; the root joins the parent solely
    // through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.file_grid_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileGridItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order from bgView to tvState. A missing tv_size view, for instance,
    // breaks out after six successful lookups with id set to R.id.tv_size.
    missingId: {
      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ivThumb;
      ImageFilterView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.iv_select;
      AppCompatImageView ivWjj2 = ViewBindings.findChildViewById(rootView, id);
      if (ivWjj2 == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.thumbView;
      AppCompatImageView tvOpr = ViewBindings.findChildViewById(rootView, id);
      if (tvOpr == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView tvSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSize == null) {
        break missingId;
      }

      id = R.id.tvState;
      AppCompatImageView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // Reached only once all eight children were found; the root itself must be a
      // ConstraintLayout for this cast.
      return new FileGridItemLayoutBinding((ConstraintLayout) rootView, bgView, ivIcon, ivThumb,
          ivWjj2, tvName, tvOpr, tvSize, tvState);
    }
    // getResourceName yields the package-qualified name of the missing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
