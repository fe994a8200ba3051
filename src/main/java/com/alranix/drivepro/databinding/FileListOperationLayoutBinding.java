/*
 * Wraps an already inflated view whose root is a LinearLayout and holds typed references to its
 * image and recycler children, so callers skip repeated id lookups. Only bind is offered, so the
 * view must be created elsewhere; FileListPageLayoutBinding calls it on its operationLayout child.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alranix.drivepro.R;

public final class FileListOperationLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView operationImage;

  @NonNull
  public final LinearLayout operationLayout;

  @NonNull
  public final RecyclerView operationRecycler;

  private FileListOperationLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView operationImage, @NonNull LinearLayout operationLayout,
      @NonNull RecyclerView operationRecycler) {
    this.rootView = rootView;
    this.operationImage = operationImage;
    this.operationLayout = operationLayout;
    this.operationRecycler = operationRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListOperationLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id naming the first missing view. The
    // code after the block turns that id into the resource name for the exception message.
    missingId: {
      id = R.id.operationImage;
      ImageView operationImage = ViewBindings.findChildViewById(rootView, id);
      if (operationImage == null) {
        break missingId;
      }

      // The root itself serves as operationLayout, so no lookup is needed. A root that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout operationLayout = (LinearLayout) rootView;

      id = R.id.operationRecycler;
      RecyclerView operationRecycler = ViewBindings.findChildViewById(rootView, id);
      if (operationRecycler == null) {
        break missingId;
      }

      return new FileListOperationLayoutBinding((LinearLayout) rootView, operationImage,
          operationLayout, operationRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
