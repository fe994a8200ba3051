/*
 * Wraps the view tree of R.layout.team_management_layout and keeps typed, non-null references to
 * four ConstraintLayouts, four StatefulConstraintLayouts, four SwitchButtons, eight TextViews and
 * a nested toolbar binding. Both inflate overloads build the tree and then hand its root to bind.
 * bind finds each child by ID, in a fixed order, and builds the object through the private
 * constructor. If any child is missing, bind throws instead of returning, so a returned instance
 * never has a null field.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;
import com.kyleduo.switchbutton.SwitchButton;

public final class TeamManagementLayoutBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot, so callers read the root as a LinearLayout; bind's
   * cast guarantees that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutA;

  @NonNull
  public final ConstraintLayout constraintLayoutB;

  @NonNull
  public final ConstraintLayout constraintLayoutC;

  @NonNull
  public final ConstraintLayout constraintLayoutD;

  @NonNull
  public final StatefulConstraintLayout statefulLayoutA;

  @NonNull
  public final StatefulConstraintLayout statefulLayoutB;

  @NonNull
  public final StatefulConstraintLayout statefulLayoutC;

  @NonNull
  public final StatefulConstraintLayout statefulLayoutD;

  @NonNull
  public final SwitchButton switchButtonA;

  @NonNull
  public final SwitchButton switchButtonB;

  @NonNull
  public final SwitchButton switchButtonC;

  @NonNull
  public final SwitchButton switchButtonD;

  /**
   * This is a nested binding object, not a View; bind creates it with ToolbarDefaultBinding.bind
   * over the view found under R.id.toolbar, and the toolbar's children are reached through its
   * fields.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView textViewA;

  @NonNull
  public final TextView textViewB;

  @NonNull
  public final TextView textViewC;

  @NonNull
  public final TextView textViewD;

  @NonNull
  public final TextView textViewE;

  @NonNull
  public final TextView textViewF;

  @NonNull
  public final TextView textViewG;

  @NonNull
  public final TextView textViewH;

  private TeamManagementLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout constraintLayoutA, @NonNull ConstraintLayout constraintLayoutB,
      @NonNull ConstraintLayout constraintLayoutC, @NonNull ConstraintLayout constraintLayoutD,
      @NonNull StatefulConstraintLayout statefulLayoutA,
      @NonNull StatefulConstraintLayout statefulLayoutB,
      @NonNull StatefulConstraintLayout statefulLayoutC,
      @NonNull StatefulConstraintLayout statefulLayoutD, @NonNull SwitchButton switchButtonA,
      @NonNull SwitchButton switchButtonB, @NonNull SwitchButton switchButtonC,
      @NonNull SwitchButton switchButtonD, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull TextView textViewA, @NonNull TextView textViewB, @NonNull TextView textViewC,
      @NonNull TextView textViewD, @NonNull TextView textViewE, @NonNull TextView textViewF,
      @NonNull TextView textViewG, @NonNull TextView textViewH) {
    this.rootView = rootView;
    this.constraintLayoutA = constraintLayoutA;
    this.constraintLayoutB = constraintLayoutB;
    this.constraintLayoutC = constraintLayoutC;
    this.constraintLayoutD = constraintLayoutD;
    this.statefulLayoutA = statefulLayoutA;
    this.statefulLayoutB = statefulLayoutB;
    this.statefulLayoutC = statefulLayoutC;
    this.statefulLayoutD = statefulLayoutD;
    this.switchButtonA = switchButtonA;
    this.switchButtonB = switchButtonB;
    this.switchButtonC = switchButtonC;
    this.switchButtonD = switchButtonD;
    this.toolbar = toolbar;
    this.textViewA = textViewA;
    this.textViewB = textViewB;
    this.textViewC = textViewC;
    this.textViewD = textViewD;
    this.textViewE = textViewE;
    this.textViewF = textViewF;
    this.textViewG = textViewG;
    this.textViewH = textViewH;
  }

  /**
   * The return type is narrowed from the interface's View to LinearLayout, and the method returns
   * the same view that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater ignores the root element's layout_ attributes, and the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static TeamManagementLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeamManagementLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false, so the inflater returns the inflated root rather than the
    // parent, and bind searches the right tree; passing the parent still lets the inflater build
    // layout parameters suited to it.
    View root = inflater.inflate(R.layout.team_management_layout, parent, false);
    // parent must be non-null when attachToParent is true, or addView is called on null. The view
    // is attached before bind runs, so if bind throws, the view stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamManagementLayoutBinding bind(@NonNull View rootView) {
    // The variable is set before each lookup so that, after a failed lookup, it still holds the ID
    // that was not found for the error message below.
    int id;
    // This is a labelled block: every "break missingId" jumps past the return to the exception
    // code, while a complete pass returns from inside the block. The label shares its name with
    // the String below, which Java allows.
    missingId: {
      id = R.id.constraintLayoutA;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has this ID; the result is assigned to the declared type without a check.
      ConstraintLayout constraintLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutA == null) {
        break missingId;
      }

      id = R.id.constraintLayoutB;
      ConstraintLayout constraintLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutB == null) {
        break missingId;
      }

      id = R.id.constraintLayoutC;
      ConstraintLayout constraintLayoutC = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutC == null) {
        break missingId;
      }

      id = R.id.constraintLayoutD;
      ConstraintLayout constraintLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutD == null) {
        break missingId;
      }

      id = R.id.statefulLayoutA;
      StatefulConstraintLayout statefulLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutA == null) {
        break missingId;
      }

      id = R.id.statefulLayoutB;
      StatefulConstraintLayout statefulLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutB == null) {
        break missingId;
      }

      id = R.id.statefulLayoutC;
      StatefulConstraintLayout statefulLayoutC = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutC == null) {
        break missingId;
      }

      id = R.id.statefulLayoutD;
      StatefulConstraintLayout statefulLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutD == null) {
        break missingId;
      }

      id = R.id.switchButtonA;
      SwitchButton switchButtonA = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonA == null) {
        break missingId;
      }

      id = R.id.switchButtonB;
      SwitchButton switchButtonB = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonB == null) {
        break missingId;
      }

      id = R.id.switchButtonC;
      SwitchButton switchButtonC = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonC == null) {
        break missingId;
      }

      id = R.id.switchButtonD;
      SwitchButton switchButtonD = ViewBindings.findChildViewById(rootView, id);
      if (switchButtonD == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The toolbar is looked up as a plain View because it is wrapped in its own binding on the
      // next line.
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind always receives a real view.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      id = R.id.textViewA;
      TextView textViewA = ViewBindings.findChildViewById(rootView, id);
      if (textViewA == null) {
        break missingId;
      }

      id = R.id.textViewB;
      TextView textViewB = ViewBindings.findChildViewById(rootView, id);
      if (textViewB == null) {
        break missingId;
      }

      id = R.id.textViewC;
      TextView textViewC = ViewBindings.findChildViewById(rootView, id);
      if (textViewC == null) {
        break missingId;
      }

      id = R.id.textViewD;
      TextView textViewD = ViewBindings.findChildViewById(rootView, id);
      if (textViewD == null) {
        break missingId;
      }

      id = R.id.textViewE;
      TextView textViewE = ViewBindings.findChildViewById(rootView, id);
      if (textViewE == null) {
        break missingId;
      }

      id = R.id.textViewF;
      TextView textViewF = ViewBindings.findChildViewById(rootView, id);
      if (textViewF == null) {
        break missingId;
      }

      id = R.id.textViewG;
      TextView textViewG = ViewBindings.findChildViewById(rootView, id);
      if (textViewG == null) {
        break missingId;
      }

      id = R.id.textViewH;
      TextView textViewH = ViewBindings.findChildViewById(rootView, id);
      if (textViewH == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a LinearLayout; any other root type fails
      // here with a ClassCastException, even when all children were found.
      return new TeamManagementLayoutBinding((LinearLayout) rootView, constraintLayoutA,
          constraintLayoutB, constraintLayoutC, constraintLayoutD, statefulLayoutA, statefulLayoutB,
          statefulLayoutC, statefulLayoutD, switchButtonA, switchButtonB, switchButtonC,
          switchButtonD, binding_toolbar, textViewA, textViewB, textViewC, textViewD, textViewE,
          textViewF, textViewG, textViewH);
    }
    // getResourceName turns the int ID into its full "package:type/entry" name, for example an
    // entry ending in "id/textViewH", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing view in lookup order is reported: if switchButtonB and textViewA are
    // both absent, the message names switchButtonB, because its lookup runs first.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
