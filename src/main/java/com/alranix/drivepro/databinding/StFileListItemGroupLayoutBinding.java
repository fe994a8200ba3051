/*
 * Binds a list group row rooted in a LinearLayout. inflate builds it from
 * st_file_list_item_group_layout and passes the root to bind. bind finds three children by id and
 * fails with the first missing one's resource name. Otherwise it returns a binding whose final
 * fields hold those views.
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
import com.alranix.drivepro.R;

public final class StFileListItemGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView fileListGroupName;

  @NonNull
  public final ImageView fileListGroupSelectBtn;

  @NonNull
  public final TextView fileListGroupSelectCount;

  private StFileListItemGroupLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView fileListGroupName, @NonNull ImageView fileListGroupSelectBtn,
      @NonNull TextView fileListGroupSelectCount) {
    this.rootView = rootView;
    this.fileListGroupName = fileListGroupName;
    this.fileListGroupSelectBtn = fileListGroupSelectBtn;
    this.fileListGroupSelectCount = fileListGroupSelectCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StFileListItemGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here means the inflater uses parent only for layout parameters. Attaching is decided
    // by the flag below.
    View root = inflater.inflate(R.layout.st_file_list_item_group_layout, parent, false);
    if (attachToParent) {
      // Reaching this line with a null parent throws, so callers that attach must supply one.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StFileListItemGroupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Each miss breaks to the throw after this block, with id still holding the id just searched.
    missingId: {
      id = R.id.fileListGroupName;
      TextView fileListGroupName = ViewBindings.findChildViewById(rootView, id);
      if (fileListGroupName == null) {
        break missingId;
      }

      // The thumbView id fills the fileListGroupSelectBtn field, and textSubtitle below fills
      // fileListGroupSelectCount.
      id = R.id.thumbView;
      ImageView fileListGroupSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (fileListGroupSelectBtn == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView fileListGroupSelectCount = ViewBindings.findChildViewById(rootView, id);
      if (fileListGroupSelectCount == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so a root of another type fails with ClassCastException
      // only after all three children are found.
      return new StFileListItemGroupLayoutBinding((LinearLayout) rootView, fileListGroupName,
          fileListGroupSelectBtn, fileListGroupSelectCount);
    }
    // For example, a missing textSubtitle produces a message ending in ":id/textSubtitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
