/*
 * Holds typed references to the child views of a home toolbar whose root is an AppBarLayout, so
 * callers can use them without repeated lookups. The static bind method casts the given root, then
 * looks up each required child by resource id in a fixed order. Every found view goes to the
 * private constructor. The first child that is not found ends the lookups, and an exception naming
 * that id is thrown. Once built, the object never changes its references, and getRoot returns the
 * same root that bind received.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.EToolbar;
import com.prirevio.library.widget.bannerView.BannerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.alranix.drivepro.widget.ESearchView.ESearchView;

public final class ToolbarMainHomeBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; it is the same object as appBarLayout, because
   * bind passes the one root view for both.
   */
  @NonNull
  private final AppBarLayout rootView;

  /**
   * The same instance as the root, exposed publicly under its own name.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BannerView bannerView;

  @NonNull
  public final View divider;

  @NonNull
  public final Group group;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ETextWithIcon leftTextWithIcon;

  @NonNull
  public final ETextWithIcon rightTextWithIcon;

  @NonNull
  public final AppCompatImageView backImage;

  @NonNull
  public final AppCompatImageView scanImage;

  @NonNull
  public final AppCompatImageView moreImage;

  @NonNull
  public final AppCompatImageView searchImage;

  @NonNull
  public final AppCompatImageView messageImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final ESearchView searchView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View bottomDivider;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null; it only stores references and does no lookups.
   */
  private ToolbarMainHomeBinding(@NonNull AppBarLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BannerView bannerView, @NonNull View divider,
      @NonNull Group group, @NonNull EToolbar toolbar,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ETextWithIcon leftTextWithIcon, @NonNull ETextWithIcon rightTextWithIcon,
      @NonNull AppCompatImageView backImage, @NonNull AppCompatImageView scanImage,
      @NonNull AppCompatImageView moreImage, @NonNull AppCompatImageView searchImage,
      @NonNull AppCompatImageView messageImage, @NonNull TextView titleText,
      @NonNull LinearLayout searchContainer, @NonNull ESearchView searchView,
      @NonNull TabLayout tabLayout, @NonNull TextView subtitleText,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bannerView = bannerView;
    this.divider = divider;
    this.group = group;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.leftTextWithIcon = leftTextWithIcon;
    this.rightTextWithIcon = rightTextWithIcon;
    this.backImage = backImage;
    this.scanImage = scanImage;
    this.moreImage = moreImage;
    this.searchImage = searchImage;
    this.messageImage = messageImage;
    this.titleText = titleText;
    this.searchContainer = searchContainer;
    this.searchView = searchView;
    this.tabLayout = tabLayout;
    this.subtitleText = subtitleText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolbarMainHomeBinding bind(@NonNull View rootView) {
    // The cast runs before any child lookup, so a root that is not an AppBarLayout fails with
    // ClassCastException and never reaches the missing-view message.
    AppBarLayout appBarLayout = (AppBarLayout) rootView;

    // Declared outside the labeled block so that, after a break, it still holds the resource id of
    // the child that was not found, which the error message uses.
    int id;
    // Labeled block: each failed lookup breaks out to the throw below, while full success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.bannerView;
      // findChildViewById searches the root's descendants for the id and returns null if none
      // matches; its generic result is assigned to the declared type, so a view of another class
      // under this id throws ClassCastException instead of returning null.
      BannerView bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // Several fields are filled from ids with other names: divider from divider_3, toolbar from
      // toolbar_2, messageImage from ivPrev, titleText from secondText and so on, so renaming an
      // id in the layout must be matched here.
      id = R.id.divider_3;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.group;
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = R.id.toolbar_2;
      EToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.leftTextWithIcon;
      ETextWithIcon leftTextWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftTextWithIcon == null) {
        break missingId;
      }

      id = R.id.rightTextWithIcon;
      ETextWithIcon rightTextWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightTextWithIcon == null) {
        break missingId;
      }

      id = R.id.backImage_2;
      AppCompatImageView backImage = ViewBindings.findChildViewById(rootView, id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.scanImage;
      AppCompatImageView scanImage = ViewBindings.findChildViewById(rootView, id);
      if (scanImage == null) {
        break missingId;
      }

      id = R.id.moreIcon;
      AppCompatImageView moreImage = ViewBindings.findChildViewById(rootView, id);
      if (moreImage == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      // searchImage is bound to the rightIcon id, and moreImage above to moreIcon.
      AppCompatImageView searchImage = ViewBindings.findChildViewById(rootView, id);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.ivPrev;
      AppCompatImageView messageImage = ViewBindings.findChildViewById(rootView, id);
      if (messageImage == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchView_2;
      ESearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.subtitleText_2;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.bottomDivider_2;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root is passed twice, once as the
      // private root and once as appBarLayout.
      return new ToolbarMainHomeBinding((AppBarLayout) rootView, appBarLayout, bannerView, divider,
          group, toolbar, collapsingToolbar, leftTextWithIcon, rightTextWithIcon, backImage,
          scanImage, moreImage, searchImage, messageImage, titleText, searchContainer, searchView,
          tabLayout, subtitleText, bottomDivider);
    }
    // getResourceName turns the failing id into its full resource name, so if the layout lacks the
    // scanImage view, id still holds R.id.scanImage and the message ends with that name.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown so that no binding is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
