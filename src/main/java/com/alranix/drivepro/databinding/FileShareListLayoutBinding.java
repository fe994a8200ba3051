/*
 * Inflates the share list layout and binds its RelativeLayout root, an EEmptyView, a RecyclerView
 * and an ETextWithIcon. inflate always passes its root to bind, which checks the three ids in
 * order and throws at the first missing one. There is no one-argument inflate, so callers pass the
 * parent and the attach flag.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.EEmptyView;
import com.prirevio.library.widget.ETextWithIcon;

public final class FileShareListLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ETextWithIcon textWithIcon;

  private FileShareListLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull EEmptyView emptyView, @NonNull RecyclerView recyclerView,
      @NonNull ETextWithIcon textWithIcon) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.recyclerView = recyclerView;
    this.textWithIcon = textWithIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileShareListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflated tree's root is this layout's own root. When
    // attachToParent is true, the code below needs a non-null parent.
    View root = inflater.inflate(R.layout.file_share_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FileShareListLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The empty_view id is cast here to EEmptyView, so the inflated layout must declare that
      // class for the id; a view of another class fails with a ClassCastException at this
      // assignment.
      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textWithIcon;
      ETextWithIcon textWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (textWithIcon == null) {
        break missingId;
      }

      return new FileShareListLayoutBinding((RelativeLayout) rootView, emptyView, recyclerView,
          textWithIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
