/*
 * Wraps the inflated passcode screen in typed view references, so callers do not repeat id
 * lookups. Both inflate overloads end in bind, and a caller may also pass an existing root to bind
 * directly. bind checks each required child in a fixed order and builds a nested
 * ToolbarDefaultBinding for the toolbar child. It then either returns a fully populated instance
 * or throws, naming the first absent id.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.BkEditText;

public final class TeenageModePasscodeLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView: bind stores the cast root in both fields, so it is not a
   * separate child view.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final BkEditText passcodeInput;

  @NonNull
  public final ImageView passcodeIcon;

  @NonNull
  public final Flow passcodeFlow;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  /**
   * A nested binding over the toolbar child, so that toolbar's views are reached through this
   * object, as in toolbar.titleText.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  private TeenageModePasscodeLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull BkEditText passcodeInput,
      @NonNull ImageView passcodeIcon, @NonNull Flow passcodeFlow,
      @NonNull TextView primaryText, @NonNull TextView secondaryText,
      @NonNull ToolbarDefaultBinding toolbar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.passcodeInput = passcodeInput;
    this.passcodeIcon = passcodeIcon;
    this.passcodeFlow = passcodeFlow;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeenageModePasscodeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenageModePasscodeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but never attaches here.
    // When attachToParent is true, addView below attaches the root, so parent must then be
    // non-null.
    View root = inflater.inflate(R.layout.teenage_mode_passcode_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenageModePasscodeLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException rather than the missing-view error.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.editText;
      // The field is found under the editText id, and passcodeFlow below under linearLayout, so
      // field names do not match the layout ids.
      BkEditText passcodeInput = ViewBindings.findChildViewById(rootView, id);
      if (passcodeInput == null) {
        break missingId;
      }

      id = R.id.passcodeIcon;
      ImageView passcodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (passcodeIcon == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      Flow passcodeFlow = ViewBindings.findChildViewById(rootView, id);
      if (passcodeFlow == null) {
        break missingId;
      }

      id = R.id.primaryText_2;
      TextView primaryText = ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = R.id.secondaryText_2;
      TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This can itself throw for a view missing inside the toolbar, and that message names an id
      // from the toolbar's lookups, not one of this layout's.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      return new TeenageModePasscodeLayoutBinding((ConstraintLayout) rootView, contentLayout,
          passcodeInput, passcodeIcon, passcodeFlow, primaryText, secondaryText, binding_toolbar);
    }
    // id still holds the failed lookup. If editText and passcodeIcon are both absent, editText is
    // named because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
