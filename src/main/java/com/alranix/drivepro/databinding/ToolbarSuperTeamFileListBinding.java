/*
 * Gives typed access to the views of a team file list header: a collapsing toolbar, the toolbar,
 * six image icons, eight text views, a badge, an icon-text widget, a linear container, a
 * constraint content area and a nested search bar binding, all under an AppBarLayout root. The
 * static bind method resolves every child from an already inflated AppBarLayout and passes them to
 * the private constructor, so bind is the only way to get an instance. Callers then read the
 * public final fields and getRoot. Nothing is looked up again afterward, so the fields stay tied
 * to the view tree given to bind.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.EToolbar;
import com.alranix.drivepro.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public final class ToolbarSuperTeamFileListBinding implements ViewBinding {
  /**
   * Same object as appBar; it is kept privately so getRoot can satisfy ViewBinding.
   */
  @NonNull
  private final AppBarLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final EToolbar toolbar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Bound to R.id.firstIcon_2, while fourthIcon takes R.id.firstIcon; the icon fields are numbered
   * in lookup order, not by their ids.
   */
  @NonNull
  public final AppCompatImageView firstIcon;

  @NonNull
  public final AppCompatImageView secondIcon;

  @NonNull
  public final AppCompatImageView thirdIcon;

  @NonNull
  public final AppCompatImageView fourthIcon;

  /**
   * Bound to R.id.firstText_3.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final AppCompatImageView fifthIcon;

  @NonNull
  public final AppCompatImageView sixthIcon;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Nested binding built from the view with id R.id.search_bar, so its own children are reached
   * through searchBar rather than through this class.
   */
  @NonNull
  public final FileListSearchBarBinding searchBar;

  /**
   * thirdText through seventhText come from ids actionText, titleText, teamCreatedTimeValueTv,
   * sixthText and teamNameValueTv in that order, so match fields by id, not by name, when editing
   * the layout.
   */
  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final CornerTextView badge;

  @NonNull
  public final TextView sixthText;

  @NonNull
  public final TextView seventhText;

  @NonNull
  public final TextView eighthText;

  /**
   * Bound to R.id.descriptionText.
   */
  @NonNull
  public final ETextWithIcon iconText;

  /**
   * Only stores references; bind has already checked every argument for null and passes the root
   * AppBarLayout twice, as rootView and appBar.
   */
  private ToolbarSuperTeamFileListBinding(@NonNull AppBarLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull EToolbar toolbar, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull AppCompatImageView firstIcon, @NonNull AppCompatImageView secondIcon,
      @NonNull AppCompatImageView thirdIcon, @NonNull AppCompatImageView fourthIcon,
      @NonNull TextView firstText, @NonNull AppCompatImageView fifthIcon,
      @NonNull AppCompatImageView sixthIcon, @NonNull TextView secondText,
      @NonNull LinearLayout container, @NonNull ConstraintLayout contentLayout,
      @NonNull FileListSearchBarBinding searchBar, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull CornerTextView badge,
      @NonNull TextView sixthText, @NonNull TextView seventhText, @NonNull TextView eighthText,
      @NonNull ETextWithIcon iconText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.fourthIcon = fourthIcon;
    this.firstText = firstText;
    this.fifthIcon = fifthIcon;
    this.sixthIcon = sixthIcon;
    this.secondText = secondText;
    this.container = container;
    this.contentLayout = contentLayout;
    this.searchBar = searchBar;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.badge = badge;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
    this.eighthText = eighthText;
    this.iconText = iconText;
  }

  @Override
  @NonNull
  public AppBarLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be the header's AppBarLayout: it is cast before any lookup, so a view of another
   * type fails with ClassCastException before any id is checked. Example: if toolbar_2 and
   * collapsing_toolbar are found but firstIcon_2 is not, id still holds R.id.firstIcon_2 at the
   * break, so the message names that id and the eighteen later lookups never run.
   */
  @NonNull
  public static ToolbarSuperTeamFileListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Labeled block: every failed lookup breaks out to the throw below, and only a full pass
    // reaches the return.
    missingId: {
      AppBarLayout appBar = (AppBarLayout) rootView;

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

      id = R.id.firstIcon_2;
      AppCompatImageView firstIcon = ViewBindings.findChildViewById(rootView, id);
      if (firstIcon == null) {
        break missingId;
      }

      id = R.id.secondIcon_2;
      AppCompatImageView secondIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondIcon == null) {
        break missingId;
      }

      id = R.id.thirdIcon;
      AppCompatImageView thirdIcon = ViewBindings.findChildViewById(rootView, id);
      if (thirdIcon == null) {
        break missingId;
      }

      id = R.id.firstIcon;
      AppCompatImageView fourthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fourthIcon == null) {
        break missingId;
      }

      id = R.id.firstText_3;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView fifthIcon = ViewBindings.findChildViewById(rootView, id);
      if (fifthIcon == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      AppCompatImageView sixthIcon = ViewBindings.findChildViewById(rootView, id);
      if (sixthIcon == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.container_3;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentLayout_2;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.search_bar;
      View searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }
      // Runs only after the search_bar view is found; any exception from
      // FileListSearchBarBinding.bind passes straight out of this method, not through the
      // missing-id throw below.
      FileListSearchBarBinding binding_searchBar = FileListSearchBarBinding.bind(searchBar);

      id = R.id.actionText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.teamCreatedTimeValueTv;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.badge;
      CornerTextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.sixthText;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.teamNameValueTv;
      TextView seventhText = ViewBindings.findChildViewById(rootView, id);
      if (seventhText == null) {
        break missingId;
      }

      id = R.id.eighthText;
      TextView eighthText = ViewBindings.findChildViewById(rootView, id);
      if (eighthText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      ETextWithIcon iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      // appBar goes in twice, filling both rootView and the public appBar field.
      return new ToolbarSuperTeamFileListBinding(appBar, appBar, toolbar, collapsingToolbar,
          firstIcon, secondIcon, thirdIcon, fourthIcon, firstText, fifthIcon, sixthIcon,
          secondText, container, contentLayout, binding_searchBar, thirdText, fourthText,
          fifthText, badge, sixthText, seventhText, eighthText, iconText);
    }
    // getResourceName gives the qualified name of the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
