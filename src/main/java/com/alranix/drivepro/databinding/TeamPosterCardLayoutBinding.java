/*
 * Wraps R.layout.team_poster_card_layout, a FrameLayout root that holds two RoundedImageViews, an
 * ImageView and a ConstraintLayout. inflate builds the tree with a parent and passes its root to
 * bind. bind resolves the four children in a fixed order and either returns a binding with all
 * fields set or throws, naming the first missing ID.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.makeramen.roundedimageview.RoundedImageView;

public final class TeamPosterCardLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView roundedImageViewA;

  /**
   * This field is the view with ID qrcodeImage, so the field name and the layout ID differ.
   */
  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RoundedImageView roundedImageViewB;

  @NonNull
  public final ConstraintLayout constraintLayout;

  private TeamPosterCardLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView roundedImageViewA, @NonNull ImageView imageView,
      @NonNull RoundedImageView roundedImageViewB, @NonNull ConstraintLayout constraintLayout) {
    this.rootView = rootView;
    this.roundedImageViewA = roundedImageViewA;
    this.imageView = imageView;
    this.roundedImageViewB = roundedImageViewB;
    this.constraintLayout = constraintLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamPosterCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false, so bind receives the inflated root while the parent supplies
    // layout parameters; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.team_poster_card_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamPosterCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.roundedImageViewA;
      RoundedImageView roundedImageViewA = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageViewA == null) {
        break missingId;
      }

      // The lookup uses the ID qrcodeImage and stores the result as imageView.
      id = R.id.qrcodeImage;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.roundedImageViewB;
      RoundedImageView roundedImageViewB = ViewBindings.findChildViewById(rootView, id);
      if (roundedImageViewB == null) {
        break missingId;
      }

      // The ID constraintLayout_2 fills the field constraintLayout, without the suffix.
      id = R.id.constraintLayout_2;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type fails here after all four
      // lookups have succeeded.
      return new TeamPosterCardLayoutBinding((FrameLayout) rootView, roundedImageViewA, imageView,
          roundedImageViewB, constraintLayout);
    }
    // id holds the ID of the failed lookup, so getResourceName gives its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
