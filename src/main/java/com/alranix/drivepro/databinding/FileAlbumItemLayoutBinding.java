/*
 * Binds an album grid cell whose root is a SquareRelativeLayout holding three images, a
 * LinearLayout, a thumbnail image and a name text. inflate builds the tree detached, attaches it
 * only on request and passes the root to bind. bind resolves the six children in a fixed order and
 * stops at the first one missing, reporting its resource name.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.SquareRelativeLayout;
import com.alranix.drivepro.R;

public final class FileAlbumItemLayoutBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  /**
   * Filled from the view with id iv_icon. ivIcon below comes from the separate id ivIcon, so the
   * two fields are bound through two different ids.
   */
  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final LinearLayout ll01;

  @NonNull
  public final ImageView thumbView;

  @NonNull
  public final TextView tvName;

  private FileAlbumItemLayoutBinding(@NonNull SquareRelativeLayout rootView,
      @NonNull ImageView ivCheck, @NonNull ImageView ivIcon, @NonNull ImageView ivSelect,
      @NonNull LinearLayout ll01, @NonNull ImageView thumbView, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCheck = ivCheck;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.ll01 = ll01;
    this.thumbView = thumbView;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets the parent's layout params but is not attached here; addView below attaches it
    // only when attachToParent is true.
    View root = inflater.inflate(R.layout.file_album_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileAlbumItemLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // For example, if the view with id ll01 is missing, the first three lookups succeed. id still
    // holds R.id.ll01 at the break, and the thrown message names that resource.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivCheck == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ll01;
      LinearLayout ll01 = ViewBindings.findChildViewById(rootView, id);
      if (ll01 == null) {
        break missingId;
      }

      id = R.id.thumbView;
      ImageView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded. A root that is not a SquareRelativeLayout
      // makes this cast throw ClassCastException.
      return new FileAlbumItemLayoutBinding((SquareRelativeLayout) rootView, ivCheck, ivIcon,
          ivSelect, ll01, thumbView, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
