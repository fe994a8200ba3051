/*
 * Binds the layout inflated from comic_toc_popup_layout, whose ConstraintLayout root holds an
 * ImageFilterView icon, a RecyclerView and two TextViews. Both inflate overloads go through bind,
 * which looks up iv_icon, recycler_view, tv_title and countView in that order. It builds the
 * binding only if all four exist. The first missing id is turned into its resource name and thrown
 * as a NullPointerException, so no partly filled binding is returned.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;

public final class IxriTecPopupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * iconView holds iv_icon and titleView holds tv_title; countView and recyclerView match their
   * ids apart from case and underscores.
   */
  @NonNull
  public final TextView countView;

  @NonNull
  public final ImageFilterView iconView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Private so instances come only from bind, after all four views passed their null checks.
   */
  private IxriTecPopupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageFilterView iconView, @NonNull RecyclerView recyclerView,
      @NonNull TextView titleView, @NonNull TextView countView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
    this.countView = countView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IxriTecPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IxriTecPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so root is the popup's own view rather than the parent,
    // then attached by addView; attachToParent true needs a non-null parent.
    View root = inflater.inflate(com.alranix.drivepro.R.layout.comic_toc_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IxriTecPopupLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // With several views absent, the message names the earliest in lookup order; for example, a
    // missing tv_title and countView report tv_title.
    missingId: {
      id = R.id.iv_icon;
      ImageFilterView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.countView;
      TextView countView = ViewBindings.findChildViewById(rootView, id);
      if (countView == null) {
        break missingId;
      }

      // All four lookups succeeded; the cast requires the layout root to be a ConstraintLayout.
      return new IxriTecPopupLayoutBinding((ConstraintLayout) rootView, iconView, recyclerView,
          titleView, countView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
