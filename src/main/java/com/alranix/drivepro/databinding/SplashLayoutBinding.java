/*
 * Binds the splash_layout tree to an image field and a FrameLayout field. inflate creates the root
 * unattached, optionally adds it to a parent, and calls bind. bind looks up both children by id
 * and throws a NullPointerException naming the first one missing.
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

public final class SplashLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final FrameLayout adContainer;

  private SplashLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView splashImage,
      @NonNull FrameLayout adContainer) {
    this.root = rootView;
    this.splashImage = splashImage;
    this.adContainer = adContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SplashLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A missing child leaves the block with its id, reported below.
    missingId: {
      // splashImage is checked first, so if both children are missing, the message names
      // splashImage and ad_container is never looked up.
      id = R.id.splashImage;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed; a root that is not a ConstraintLayout
      // then fails with ClassCastException.
      return new SplashLayoutBinding((ConstraintLayout) rootView, splashImage, adContainer);
    }
    // getResourceName gives the full package:id/name, so a missing container yields a message
    // ending in :id/ad_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, and the view is added to it before bind can
    // throw.
    View root = inflater.inflate(R.layout.splash_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
