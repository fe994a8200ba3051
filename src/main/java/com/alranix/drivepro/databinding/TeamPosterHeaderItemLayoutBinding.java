/*
 * Wraps the FrameLayout inflated from team_poster_header_item_layout, exposing it both as the root
 * and as rootCopy; inflate builds the view and hands it to bind, which casts it.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.alranix.drivepro.R;

public final class TeamPosterHeaderItemLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  /**
   * Holds the same FrameLayout object as root, since bind passes the one cast view for both.
   */
  @NonNull
  public final FrameLayout rootCopy;

  private TeamPosterHeaderItemLayoutBinding(@NonNull FrameLayout root,
      @NonNull FrameLayout rootCopy) {
    this.root = root;
    this.rootCopy = rootCopy;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeamPosterHeaderItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the layout root is returned instead of the parent, then adds
    // it by hand; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.team_poster_header_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamPosterHeaderItemLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout rootCopy = (FrameLayout) rootView;

    return new TeamPosterHeaderItemLayoutBinding((FrameLayout) rootView, rootCopy);
  }
}
