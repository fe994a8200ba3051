/*
 * Inflates or binds the file list page, whose root is a RelativeLayout, and exposes its batch bar,
 * empty view, drag image, header image, list, refresh layout and two nested bindings. inflate
 * creates the view tree and hands it to bind, which resolves each child in a fixed order and stops
 * at the first absent one. The operation area and toolbar are not kept as raw views. bind passes
 * them to FileListOperationLayoutBinding.bind and ToolbarSuperTeamFileListBinding.bind, so a view
 * missing inside either one is reported by that nested bind.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.NewEmptyView;
import com.prirevio.library.widget.batchBar.BatchOperationTopBar;
import com.alranix.drivepro.widget.DragImageView;

public final class FileListPageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BatchOperationTopBar batchBar;

  @NonNull
  public final NewEmptyView emptyView;

  @NonNull
  public final DragImageView dragImage;

  @NonNull
  public final AppCompatImageView headerImage;

  /**
   * Nested binding built from the operationLayout child; its fields give typed access to the image
   * and recycler inside that child.
   */
  @NonNull
  public final FileListOperationLayoutBinding operationLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Same object as rootView, because bind passes the cast root for both constructor arguments.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final ToolbarSuperTeamFileListBinding toolbar;

  private FileListPageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BatchOperationTopBar batchBar, @NonNull NewEmptyView emptyView,
      @NonNull DragImageView dragImage, @NonNull AppCompatImageView headerImage,
      @NonNull FileListOperationLayoutBinding operationLayout, @NonNull RecyclerView recyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RelativeLayout contentLayout,
      @NonNull ToolbarSuperTeamFileListBinding toolbar) {
    this.rootView = rootView;
    this.batchBar = batchBar;
    this.emptyView = emptyView;
    this.dragImage = dragImage;
    this.headerImage = headerImage;
    this.operationLayout = operationLayout;
    this.recyclerView = recyclerView;
    this.swipeRefresh = swipeRefresh;
    this.contentLayout = contentLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for it, but attachToRoot is
    // false so that bind works on the layout's own root. When attachToParent is true, parent must
    // be non-null for the addView call.
    View root = inflater.inflate(R.layout.file_list_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileListPageLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.batchBar;
      BatchOperationTopBar batchBar = ViewBindings.findChildViewById(rootView, id);
      if (batchBar == null) {
        break missingId;
      }

      id = R.id.empty_view;
      NewEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.dragImage;
      DragImageView dragImage = ViewBindings.findChildViewById(rootView, id);
      if (dragImage == null) {
        break missingId;
      }

      id = R.id.header_image;
      AppCompatImageView headerImage = ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = R.id.operationLayout;
      View operationLayout = ViewBindings.findChildViewById(rootView, id);
      if (operationLayout == null) {
        break missingId;
      }
      // This nested bind runs right away, so a missing operation image or recycler throws from
      // inside it before the later ids here are checked.
      FileListOperationLayoutBinding operationLayoutBinding = FileListOperationLayoutBinding.bind(operationLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      // The root serves as contentLayout. A root that is not a RelativeLayout fails here with a
      // ClassCastException, after the earlier lookups have already succeeded.
      RelativeLayout contentLayout = (RelativeLayout) rootView;

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarSuperTeamFileListBinding toolbarBinding = ToolbarSuperTeamFileListBinding.bind(toolbar);

      return new FileListPageLayoutBinding(contentLayout, batchBar, emptyView, dragImage,
          headerImage, operationLayoutBinding, recyclerView, swipeRefresh, contentLayout,
          toolbarBinding);
    }
    // Reached only through a break, with id holding the id of the first missing view. For example,
    // a layout lacking R.id.dragImage reports that name even though batchBar and empty_view were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
