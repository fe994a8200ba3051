/*
 * Binds an already inflated search bar whose root is a LinearLayout, exposing the ESearchView
 * child and exposing the root again as contentLayout. Only bind is offered, so the caller supplies
 * the view.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.alranix.drivepro.widget.ESearchView.ESearchView;

public final class FileListSearchBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ESearchView searchView;

  @NonNull
  public final LinearLayout contentLayout;

  private FileListSearchBarBinding(@NonNull LinearLayout rootView,
      @NonNull ESearchView searchView, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FileListSearchBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.searchView;
      ESearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      // The root doubles as contentLayout and as rootView in the constructor call below, so
      // getRoot and contentLayout return the same object.
      LinearLayout contentLayout = (LinearLayout) rootView;

      return new FileListSearchBarBinding(contentLayout, searchView, contentLayout);
    }
    // Only reached when the searchView lookup fails, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
