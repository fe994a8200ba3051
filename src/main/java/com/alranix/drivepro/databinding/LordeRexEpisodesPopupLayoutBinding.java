/*
 * Binds a popup layout with a ConstraintLayout root. bind takes an inflated root and finds four
 * required children by id: a title TextView, a RecyclerView, a count TextView and a close
 * ImageView. It returns them as final fields alongside the root. Lookups run in that order, and
 * the first missing child aborts with a NullPointerException naming its id.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.alranix.drivepro.R;

public final class LordeRexEpisodesPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView episodesList;

  @NonNull
  public final TextView countText;

  @NonNull
  public final ImageView closeIcon;

  private LordeRexEpisodesPopupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleText, @NonNull RecyclerView episodesList,
      @NonNull TextView countText, @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.episodesList = episodesList;
    this.countText = countText;
    this.closeIcon = closeIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LordeRexEpisodesPopupLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id still holds the id that was looked up last.
    int id;
    missingId: {
      id = R.id.titleText_8;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.episodesList;
      RecyclerView episodesList = ViewBindings.findChildViewById(rootView, id);
      if (episodesList == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      return new LordeRexEpisodesPopupLayoutBinding((ConstraintLayout) rootView, titleText,
          episodesList, countText, closeIcon);
    }
    // Example: if titleText is found but the RecyclerView is not, id is left as R.id.episodesList
    // and the message names that id; count_text and closeIcon are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
