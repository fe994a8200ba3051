/*
 * Binds the wallet page layout, whose root is a CoordinatorLayout, to final fields for a plain
 * view, a list, an empty-state view, an included toolbar and several text widgets. Callers either
 * inflate R.layout.wallet_page_layout through an inflate overload or pass an existing root to
 * bind. Both paths end in bind, which resolves every child by id in a fixed order and throws a
 * NullPointerException naming the first absent id. The toolbar include is wrapped in its own
 * ToolbarWalletBinding.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.EEmptyView;
import com.prirevio.library.widget.ETextWithIcon;
import com.alranix.drivepro.R;

public final class WalletPageLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; the coordinatorLayout field refers to the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View view;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final EEmptyView emptyView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ETextWithIcon textWithIconA;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding for the included toolbar rather than the include's view itself.
   */
  @NonNull
  public final ToolbarWalletBinding toolbarBinding;

  @NonNull
  public final TextView textViewA;

  @NonNull
  public final ETextWithIcon textWithIconB;

  @NonNull
  public final TextView textViewB;

  @NonNull
  public final CornerTextView cornerTextView;

  /**
   * Reached only from bind, which passes views already checked for null, keeping the NonNull
   * annotations true.
   */
  private WalletPageLayoutBinding(@NonNull CoordinatorLayout rootView, @NonNull View view,
      @NonNull ConstraintLayout constraintLayout, @NonNull EEmptyView emptyView,
      @NonNull ImageView imageView, @NonNull ETextWithIcon textWithIconA,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RecyclerView recyclerView,
      @NonNull ToolbarWalletBinding toolbarBinding, @NonNull TextView textViewA,
      @NonNull ETextWithIcon textWithIconB, @NonNull TextView textViewB,
      @NonNull CornerTextView cornerTextView) {
    this.rootView = rootView;
    this.view = view;
    this.constraintLayout = constraintLayout;
    this.emptyView = emptyView;
    this.imageView = imageView;
    this.textWithIconA = textWithIconA;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.toolbarBinding = toolbarBinding;
    this.textViewA = textViewA;
    this.textWithIconB = textWithIconB;
    this.textViewB = textViewB;
    this.cornerTextView = cornerTextView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout parameters declared on the XML root are dropped during inflation.
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it.
   */
  @NonNull
  public static WalletPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, comes back; parent is still
    // passed so matching layout parameters are generated.
    View root = inflater.inflate(R.layout.wallet_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing child throws with root already inside parent.
    return bind(root);
  }

  /**
   * Resolves each child with ViewBindings.findChildViewById, recording its id first so a null
   * result can be reported. rootView must be a CoordinatorLayout; the cast partway through throws
   * ClassCastException if it is not, unless an earlier lookup has already failed.
   */
  @NonNull
  public static WalletPageLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Breaking out skips the return statement and lands on the error path, with id naming the
    // failed lookup.
    missingId: {
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EEmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.walletTextWithIconA;
      ETextWithIcon textWithIconA = ViewBindings.findChildViewById(rootView, id);
      if (textWithIconA == null) {
        break missingId;
      }

      // Filled from the root itself, with no lookup and no change to id.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.walletToolbarBinding;
      // Looked up as a plain View, so an absent include is reported under its own id before any
      // toolbar child is bound.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // ToolbarWalletBinding.bind then resolves the toolbar's children, and its result is what the
      // field stores.
      ToolbarWalletBinding binding_toolbarBinding = ToolbarWalletBinding.bind(toolbarBinding);

      id = R.id.walletTextViewA;
      TextView textViewA = ViewBindings.findChildViewById(rootView, id);
      if (textViewA == null) {
        break missingId;
      }

      id = R.id.walletTextWithIconB;
      ETextWithIcon textWithIconB = ViewBindings.findChildViewById(rootView, id);
      if (textWithIconB == null) {
        break missingId;
      }

      id = R.id.walletTextViewB;
      TextView textViewB = ViewBindings.findChildViewById(rootView, id);
      if (textViewB == null) {
        break missingId;
      }

      id = R.id.walletCornerTextView;
      CornerTextView cornerTextView = ViewBindings.findChildViewById(rootView, id);
      if (cornerTextView == null) {
        break missingId;
      }

      // Constructor order must be kept: textWithIconA and textWithIconB share a type, as do
      // textViewA and textViewB, so swapping either pair would still compile.
      return new WalletPageLayoutBinding((CoordinatorLayout) rootView, view, constraintLayout,
          emptyView, imageView, textWithIconA, coordinatorLayout, recyclerView, binding_toolbarBinding,
          textViewA, textWithIconB, textViewB, cornerTextView);
    }
    // For example, "com.alranix.drivepro:id/recyclerView" when the list is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning, so no caller ever holds a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
