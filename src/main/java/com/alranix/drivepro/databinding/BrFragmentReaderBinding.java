/*
 * Gives typed access to a reader screen whose root is a CoordinatorLayout. bind, the only factory
 * here, resolves the guide include and seven child views beneath the given root, so callers must
 * inflate the tree themselves. Each lookup sets id before searching, and the first one that
 * returns null exits the labelled block and ends in a NullPointerException naming that resource.
 * BrReaderLayoutBinding calls this bind on its content child.
 */
package com.alranix.drivepro.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.alranix.drivepro.utils.bookreader.widgets.FBReaderView;
import com.alranix.drivepro.widget.docUnableView.DocUnableView;

public final class BrFragmentReaderBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final EbookGuideLayoutBinding guideLayout;

  /**
   * Bound from firstIcon; the field name does not follow the id, so a layout change must keep that
   * id.
   */
  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Bound from the secondIcon id.
   */
  @NonNull
  public final AppCompatImageView menuButton;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final FBReaderView readerView;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvTitle;

  /**
   * Bound from the docUnableView id, not an id matching this field name.
   */
  @NonNull
  public final DocUnableView ceilWindow;

  private BrFragmentReaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EbookGuideLayoutBinding guideLayout, @NonNull AppCompatImageView backButton,
      @NonNull AppCompatImageView menuButton, @NonNull LinearLayout bottomBar,
      @NonNull FBReaderView readerView, @NonNull TextView tvPage, @NonNull TextView tvTitle,
      @NonNull DocUnableView ceilWindow) {
    this.rootView = rootView;
    this.guideLayout = guideLayout;
    this.backButton = backButton;
    this.menuButton = menuButton;
    this.bottomBar = bottomBar;
    this.readerView = readerView;
    this.tvPage = tvPage;
    this.tvTitle = tvTitle;
    this.ceilWindow = ceilWindow;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrFragmentReaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.guideLayout;
      // Kept as a plain View so it can be passed to the guide binding's own bind.
      View guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }
      EbookGuideLayoutBinding binding_guideLayout = EbookGuideLayoutBinding.bind(guideLayout);

      id = R.id.firstIcon;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.secondIcon;
      AppCompatImageView menuButton = ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.readerView;
      FBReaderView readerView = ViewBindings.findChildViewById(rootView, id);
      if (readerView == null) {
        break missingId;
      }

      id = R.id.tvPage;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.docUnableView;
      DocUnableView ceilWindow = ViewBindings.findChildViewById(rootView, id);
      if (ceilWindow == null) {
        break missingId;
      }

      // The CoordinatorLayout cast runs only after every child has been found, so a root of
      // another type fails with ClassCastException, not with the missing-id message.
      return new BrFragmentReaderBinding((CoordinatorLayout) rootView, binding_guideLayout,
          backButton, menuButton, bottomBar, readerView, tvPage, tvTitle, ceilWindow);
    }
    // If, for instance, readerView is missing, bind stops there and this names readerView, leaving
    // tvPage and later ids unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
