/*
 * Binds the br_reader_layout drawer screen. inflate builds it from the layout resource and passes
 * the root to bind. bind finds the catalog tree, the content child (bound again through
 * BrFragmentReaderBinding.bind), the footer, the navigation view and three text views. The root
 * itself serves both as getRoot and as the drawer field. The nested bind on content can throw its
 * own missing-id error before the drawer-level lookups that follow it run.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.google.android.material.navigation.NavigationView;
import com.alranix.drivepro.utils.bookreader.activities.TreeRecyclerView;

public final class BrReaderLayoutBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TreeRecyclerView catalogTree;

  @NonNull
  public final BrFragmentReaderBinding content;

  /**
   * Same object as the root; bind casts rootView once and passes it for both.
   */
  @NonNull
  public final DrawerLayout drawer;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final NavigationView viewNav;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView viewNavFooterText;

  @NonNull
  public final TextView tvEmpty;

  private BrReaderLayoutBinding(@NonNull DrawerLayout rootView,
      @NonNull TreeRecyclerView catalogTree, @NonNull BrFragmentReaderBinding content,
      @NonNull DrawerLayout drawer, @NonNull LinearLayout footerLayout,
      @NonNull NavigationView viewNav, @NonNull TextView tvTitle,
      @NonNull TextView viewNavFooterText, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.catalogTree = catalogTree;
    this.content = content;
    this.drawer = drawer;
    this.footerLayout = footerLayout;
    this.viewNav = viewNav;
    this.tvTitle = tvTitle;
    this.viewNavFooterText = viewNavFooterText;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BrReaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BrReaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. With attachToParent true, a null parent fails at
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.br_reader_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BrReaderLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // With catalogTree present but content_layout absent, id is content_layout when the block
    // exits, so the message names it.
    missingId: {
      id = R.id.catalogTree;
      TreeRecyclerView catalogTree = ViewBindings.findChildViewById(rootView, id);
      if (catalogTree == null) {
        break missingId;
      }

      id = R.id.content_layout;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // Throws from inside BrFragmentReaderBinding.bind if the content child lacks any of its ids,
      // such as readerView, so those ids are checked before footerLayout.
      BrFragmentReaderBinding binding_content = BrFragmentReaderBinding.bind(content);

      // Cast before the remaining lookups, so a root that is not a DrawerLayout fails here with
      // ClassCastException even if later children are missing.
      DrawerLayout drawer = (DrawerLayout) rootView;

      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.viewNav;
      NavigationView viewNav = ViewBindings.findChildViewById(rootView, id);
      if (viewNav == null) {
        break missingId;
      }

      // tv_title is also looked up inside the content child by BrFragmentReaderBinding. Here the
      // search spans the whole drawer, so the view taken is whichever match the search reaches
      // first.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.viewNavFooterText;
      TextView viewNavFooterText = ViewBindings.findChildViewById(rootView, id);
      if (viewNavFooterText == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new BrReaderLayoutBinding(drawer, catalogTree, binding_content, drawer,
          footerLayout, viewNav, tvTitle, viewNavFooterText, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
