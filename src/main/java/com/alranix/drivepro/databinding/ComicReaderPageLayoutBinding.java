/*
 * Wraps the inflated comic reader page and holds typed references to its sixteen child views, so
 * callers avoid repeated lookups. Both inflate methods build the tree from
 * R.layout.comic_reader_page_layout and pass its root to bind. bind resolves every child by id and
 * only then calls the private constructor. A binding therefore exists only when all views were
 * found; the first missing id ends binding with a NullPointerException naming it.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.EEmptyView;
import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.EToolbar;
import com.prirevio.library.widget.PinchZoomRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.alranix.drivepro.R;

public final class ComicReaderPageLayoutBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is typed as CoordinatorLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Several fields differ from their ids: contentLayout holds content_layout, toolbar holds
   * toolbar_2, divider holds divider_4, textWithIcon holds textWithIcon_2 and
   * pinchZoomRecyclerView holds recycler_view.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final ETextWithIcon textWithIcon;

  /**
   * The image fields are not named after their ids: imageView1 holds imageView1_2, imageView2
   * firstIcon, imageView3 next_button, imageView4 play_button and imageView5 secondIcon, so check
   * bind before changing one.
   */
  @NonNull
  public final AppCompatImageView imageView1;

  @NonNull
  public final AppCompatImageView imageView2;

  @NonNull
  public final AppCompatImageView imageView3;

  @NonNull
  public final AppCompatImageView imageView4;

  @NonNull
  public final AppCompatImageView imageView5;

  @NonNull
  public final Layer layer;

  @NonNull
  public final PinchZoomRecyclerView pinchZoomRecyclerView;

  /**
   * textView1 holds actionText, textView2 subtitleText and textView3 textView3_7.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final EToolbar toolbar;

  private ComicReaderPageLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ConstraintLayout contentLayout,
      @NonNull Layer layer, @NonNull EToolbar toolbar, @NonNull View divider,
      @NonNull EEmptyView emptyView, @NonNull ETextWithIcon textWithIcon,
      @NonNull AppCompatImageView imageView1, @NonNull AppCompatImageView imageView2,
      @NonNull AppCompatImageView imageView3, @NonNull AppCompatImageView imageView4,
      @NonNull AppCompatImageView imageView5, @NonNull PinchZoomRecyclerView pinchZoomRecyclerView,
      @NonNull TextView textView1, @NonNull TextView textView2, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.contentLayout = contentLayout;
    this.layer = layer;
    this.toolbar = toolbar;
    this.divider = divider;
    this.emptyView = emptyView;
    this.textWithIcon = textWithIcon;
    this.imageView1 = imageView1;
    this.imageView2 = imageView2;
    this.imageView3 = imageView3;
    this.imageView4 = imageView4;
    this.imageView5 = imageView5;
    this.pinchZoomRecyclerView = pinchZoomRecyclerView;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReaderPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReaderPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when attaching, because LayoutInflater.inflate with
    // true returns the parent rather than the new root. Passing parent still lets the inflater
    // build layout params for the root, and addView then attaches it while root keeps pointing at
    // the view bind needs. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.comic_reader_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicReaderPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first failure breaks out, so only one name is reported;
    // with both toolbar_2 and recycler_view absent, the message names toolbar_2.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layer;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.divider_4;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.textWithIcon_2;
      ETextWithIcon textWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (textWithIcon == null) {
        break missingId;
      }

      id = R.id.imageView1_2;
      AppCompatImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      AppCompatImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      id = R.id.play_button;
      AppCompatImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView imageView5 = ViewBindings.findChildViewById(rootView, id);
      if (imageView5 == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      PinchZoomRecyclerView pinchZoomRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pinchZoomRecyclerView == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3_7;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a CoordinatorLayout.
      return new ComicReaderPageLayoutBinding((CoordinatorLayout) rootView, appBarLayout,
          contentLayout, layer, toolbar, divider, emptyView, textWithIcon, imageView1, imageView2,
          imageView3, imageView4, imageView5, pinchZoomRecyclerView, textView1, textView2, textView3);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows the id as written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
