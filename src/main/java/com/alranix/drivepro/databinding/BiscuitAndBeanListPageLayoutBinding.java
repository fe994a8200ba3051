/*
 * Connects the biscuit_and_bean_list_page_layout tree to typed fields. inflate creates the tree
 * from the layout resource and hands it to bind. bind resolves twelve child views beneath the
 * root, turns the toolbar include into its own binding, and builds the holder only when every
 * lookup has succeeded. The first failed lookup stops the walk and throws a NullPointerException
 * naming that resource id. If every child is found but the root is not a RelativeLayout, a
 * ClassCastException is thrown instead.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.EEmptyView;
import com.prirevio.library.widget.ETextWithIcon;

public final class BiscuitAndBeanListPageLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EEmptyView emptyView;

  /**
   * Holds a binding for the view with id toolbarTransfer, not a raw view; its children are reached
   * through this object.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout innerLayout;

  /**
   * Bound from dividerView, while bottomDivider comes from its own id, so the two are separate
   * views.
   */
  @NonNull
  public final View divider;

  /**
   * Comes from titleText_3; the numbered suffixes on this id and the next three text ids must
   * match the layout exactly, or bind throws.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final ETextWithIcon iconText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final View bottomDivider;

  private BiscuitAndBeanListPageLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull EEmptyView emptyView,
      @NonNull ToolbarDefaultBinding toolbar, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout innerLayout, @NonNull View divider, @NonNull TextView titleText,
      @NonNull ETextWithIcon iconText, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull View bottomDivider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.innerLayout = innerLayout;
    this.divider = divider;
    this.titleText = titleText;
    this.iconText = iconText;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.bottomDivider = bottomDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BiscuitAndBeanListPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BiscuitAndBeanListPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. Attaching is done by the
    // next step, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.biscuit_and_bean_list_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BiscuitAndBeanListPageLayoutBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    // Lookups run top to bottom and id always holds the one being tried, so the first absent id is
    // the one reported; for example, contentLayout is named before empty_view.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.toolbarTransfer;
      // Found as a plain View because it is handed to the nested binding rather than stored
      // directly.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Reached only once the toolbar view exists, so the nested bind never receives null.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.innerLayout;
      RelativeLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText_3;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.iconText;
      ETextWithIcon iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.firstText_2;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.secondText_3;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.thirdText_3;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      // The cast to RelativeLayout happens only here, after all twelve lookups, so a wrong root
      // type surfaces as ClassCastException rather than a missing-id message.
      return new BiscuitAndBeanListPageLayoutBinding((RelativeLayout) rootView, contentLayout,
          emptyView, binding_toolbar, recyclerView, innerLayout, divider, titleText, iconText,
          firstText, secondText, thirdText, bottomDivider);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
