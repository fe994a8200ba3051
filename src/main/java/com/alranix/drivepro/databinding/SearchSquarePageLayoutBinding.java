/*
 * Binds a search page layout with a NewEmptyView and a single title text, alongside a search view,
 * flex layout, icon, list, tab bar and divider. bind checks eight children in order and throws
 * NullPointerException naming the first missing id. It reuses the ConstraintLayout root as
 * contentLayout instead of looking that up. Both inflate overloads end in bind, so each returned
 * binding has every field filled.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.NewEmptyView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.tabs.TabLayout;
import com.alranix.drivepro.widget.ESearchView.ESearchView;

public final class SearchSquarePageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NewEmptyView emptyView;

  @NonNull
  public final ESearchView searchView;

  @NonNull
  public final FlexboxLayout flexLayout;

  @NonNull
  public final AppCompatImageView iconView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to it; the two
   * fields can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View dividerView;

  /**
   * Filled from the child whose id is primaryText; this layout's lookups include no separate title
   * id.
   */
  @NonNull
  public final TextView titleText;

  private SearchSquarePageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull NewEmptyView emptyView, @NonNull ESearchView searchView,
      @NonNull FlexboxLayout flexLayout, @NonNull AppCompatImageView iconView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout contentLayout,
      @NonNull TabLayout tabLayout, @NonNull View dividerView, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.searchView = searchView;
    this.flexLayout = flexLayout;
    this.iconView = iconView;
    this.recyclerView = recyclerView;
    this.contentLayout = contentLayout;
    this.tabLayout = tabLayout;
    this.dividerView = dividerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchSquarePageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the inflated root without parent-derived layout params and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchSquarePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false derives layout params from the parent but returns the
    // inflated root, which bind needs. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.search_square_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchSquarePageLayoutBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Lookups run empty_view, searchView, flexLayout, icon_view, recycler_view, tabLayout,
    // dividerView, primaryText. With searchView and primaryText both absent, only searchView is
    // named.
    missingId: {
      id = R.id.empty_view;
      NewEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.searchView;
      ESearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.flexLayout;
      FlexboxLayout flexLayout = ViewBindings.findChildViewById(rootView, id);
      if (flexLayout == null) {
        break missingId;
      }

      id = R.id.icon_view;
      AppCompatImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // contentLayout is taken from the root without any lookup. A root that is not a
      // ConstraintLayout throws ClassCastException here, before tabLayout is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.primaryText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new SearchSquarePageLayoutBinding((ConstraintLayout) rootView, emptyView, searchView,
          flexLayout, iconView, recyclerView, contentLayout, tabLayout, dividerView, titleText);
    }
    // id still holds the failing lookup's id after the break, and getResourceName renders it as a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
