/*
 * Holds typed references to every required view in the video player layout so callers can reach
 * them without repeated lookups. The inflate overloads build the view tree from
 * R.layout.video_player_layout and pass its root to bind. bind finds each child by id and fails
 * fast with a NullPointerException naming the first absent id; only when every child is found does
 * it call the private constructor. The root must be a CoordinatorLayout, and the included toolbar
 * is wrapped in its own ToolbarVideoBinding. Every field is final, so a binding stays tied to the
 * one view tree it was built from.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.NewLoadingView;
import com.alranix.drivepro.R;

public final class VideoPlayerLayoutBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; the coordinatorLayout field refers to the same
   * object, since bind casts the root for both.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout constraintLayoutA;

  @NonNull
  public final ConstraintLayout constraintLayoutB;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final ImageView imageViewA;

  @NonNull
  public final AppCompatImageView appCompatImageViewA;

  @NonNull
  public final ImageView imageViewB;

  @NonNull
  public final ImageView imageViewC;

  @NonNull
  public final AppCompatImageView appCompatImageViewB;

  @NonNull
  public final ImageView imageViewD;

  @NonNull
  public final ImageView imageViewE;

  @NonNull
  public final ImageView imageViewF;

  @NonNull
  public final ImageView imageViewG;

  @NonNull
  public final ImageView imageViewH;

  @NonNull
  public final ImageView imageViewI;

  @NonNull
  public final ImageView imageViewJ;

  @NonNull
  public final NewLoadingView loadingView;

  @NonNull
  public final ImageView imageViewK;

  @NonNull
  public final ConstraintLayout constraintLayoutC;

  @NonNull
  public final LinearLayout linearLayoutA;

  @NonNull
  public final LinearLayout linearLayoutB;

  @NonNull
  public final LinearLayout linearLayoutC;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Not looked up by id: bind fills it by casting the root itself, so it is the same instance as
   * rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final RelativeLayout relativeLayoutB;

  @NonNull
  public final LinearLayout linearLayoutD;

  @NonNull
  public final SeekBar seekBar;

  /**
   * Holds the nested binding for the included toolbar, not a plain view; the toolbar's own
   * children are reached through this object.
   */
  @NonNull
  public final ToolbarVideoBinding toolbarBinding;

  @NonNull
  public final ETextWithIcon textWithIconA;

  @NonNull
  public final TextView textViewA;

  @NonNull
  public final CornerTextView cornerTextViewA;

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
  public final ETextWithIcon textWithIconB;

  @NonNull
  public final TextView textViewH;

  @NonNull
  public final TextView textViewI;

  @NonNull
  public final TextView textViewJ;

  @NonNull
  public final CornerTextView cornerTextViewB;

  /**
   * Private, so bind is the only way to build one. bind passes in only views it has already
   * checked for null, which is what keeps the NonNull annotations on the fields true.
   */
  private VideoPlayerLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout constraintLayoutA, @NonNull ConstraintLayout constraintLayoutB,
      @NonNull RelativeLayout relativeLayout, @NonNull ImageView imageViewA,
      @NonNull AppCompatImageView appCompatImageViewA, @NonNull ImageView imageViewB,
      @NonNull ImageView imageViewC, @NonNull AppCompatImageView appCompatImageViewB,
      @NonNull ImageView imageViewD, @NonNull ImageView imageViewE, @NonNull ImageView imageViewF,
      @NonNull ImageView imageViewG, @NonNull ImageView imageViewH, @NonNull ImageView imageViewI,
      @NonNull ImageView imageViewJ, @NonNull NewLoadingView loadingView,
      @NonNull ImageView imageViewK, @NonNull ConstraintLayout constraintLayoutC,
      @NonNull LinearLayout linearLayoutA, @NonNull LinearLayout linearLayoutB,
      @NonNull LinearLayout linearLayoutC, @NonNull ProgressBar progressBar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull RelativeLayout relativeLayoutB,
      @NonNull LinearLayout linearLayoutD, @NonNull SeekBar seekBar,
      @NonNull ToolbarVideoBinding toolbarBinding, @NonNull ETextWithIcon textWithIconA,
      @NonNull TextView textViewA, @NonNull CornerTextView cornerTextViewA,
      @NonNull TextView textViewB, @NonNull TextView textViewC, @NonNull TextView textViewD,
      @NonNull TextView textViewE, @NonNull TextView textViewF, @NonNull TextView textViewG,
      @NonNull ETextWithIcon textWithIconB, @NonNull TextView textViewH,
      @NonNull TextView textViewI, @NonNull TextView textViewJ,
      @NonNull CornerTextView cornerTextViewB) {
    this.rootView = rootView;
    this.constraintLayoutA = constraintLayoutA;
    this.constraintLayoutB = constraintLayoutB;
    this.relativeLayout = relativeLayout;
    this.imageViewA = imageViewA;
    this.appCompatImageViewA = appCompatImageViewA;
    this.imageViewB = imageViewB;
    this.imageViewC = imageViewC;
    this.appCompatImageViewB = appCompatImageViewB;
    this.imageViewD = imageViewD;
    this.imageViewE = imageViewE;
    this.imageViewF = imageViewF;
    this.imageViewG = imageViewG;
    this.imageViewH = imageViewH;
    this.imageViewI = imageViewI;
    this.imageViewJ = imageViewJ;
    this.loadingView = loadingView;
    this.imageViewK = imageViewK;
    this.constraintLayoutC = constraintLayoutC;
    this.linearLayoutA = linearLayoutA;
    this.linearLayoutB = linearLayoutB;
    this.linearLayoutC = linearLayoutC;
    this.progressBar = progressBar;
    this.coordinatorLayout = coordinatorLayout;
    this.relativeLayoutB = relativeLayoutB;
    this.linearLayoutD = linearLayoutD;
    this.seekBar = seekBar;
    this.toolbarBinding = toolbarBinding;
    this.textWithIconA = textWithIconA;
    this.textViewA = textViewA;
    this.cornerTextViewA = cornerTextViewA;
    this.textViewB = textViewB;
    this.textViewC = textViewC;
    this.textViewD = textViewD;
    this.textViewE = textViewE;
    this.textViewF = textViewF;
    this.textViewG = textViewG;
    this.textWithIconB = textWithIconB;
    this.textViewH = textViewH;
    this.textViewI = textViewI;
    this.textViewJ = textViewJ;
    this.cornerTextViewB = cornerTextViewB;
  }

  /**
   * Returns the CoordinatorLayout root with its concrete type rather than as a plain View, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so layout parameters declared on the XML root are
   * not applied; the three-argument form is needed when a container is known.
   */
  @NonNull
  public static VideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because parent.addView is
   * then called on it.
   */
  @NonNull
  public static VideoPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so LayoutInflater can build matching layout parameters for the
    // root. attachToRoot stays false so the call returns the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.video_player_layout, parent, false);
    // Attaching by hand after inflation keeps root as the value handed to bind; with
    // attachToParent false the caller is left to add it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs only after attachment, so a missing child throws after the root has already been
    // added to parent.
    return bind(root);
  }

  /**
   * Walks the required children in a fixed order, each through ViewBindings.findChildViewById on
   * rootView. Before each search it stores the identifier being tried in id. A null result breaks
   * out of the labelled block and skips the constructor call, so no partly filled binding is ever
   * returned. rootView must be a CoordinatorLayout; otherwise the cast partway through raises
   * ClassCastException, unless an earlier lookup has already failed.
   */
  @NonNull
  public static VideoPlayerLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported below.
    int id;
    // Labelled block: every break lands just after it, where id still holds the identifier whose
    // lookup returned null. Reaching the return statement means every child was found.
    missingId: {
      id = R.id.constraintLayoutA;
      // findChildViewById is generic, so its result is cast to the declared local type at this
      // assignment; a view of another class in the XML raises ClassCastException here rather than
      // the missing-view error.
      ConstraintLayout constraintLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutA == null) {
        break missingId;
      }

      id = R.id.constraintLayoutB;
      ConstraintLayout constraintLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutB == null) {
        break missingId;
      }

      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.imageViewA;
      ImageView imageViewA = ViewBindings.findChildViewById(rootView, id);
      if (imageViewA == null) {
        break missingId;
      }

      id = R.id.appCompatImageViewA;
      AppCompatImageView appCompatImageViewA = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageViewA == null) {
        break missingId;
      }

      id = R.id.imageViewB;
      ImageView imageViewB = ViewBindings.findChildViewById(rootView, id);
      if (imageViewB == null) {
        break missingId;
      }

      id = R.id.imageViewC;
      ImageView imageViewC = ViewBindings.findChildViewById(rootView, id);
      if (imageViewC == null) {
        break missingId;
      }

      id = R.id.appCompatImageViewB;
      AppCompatImageView appCompatImageViewB = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageViewB == null) {
        break missingId;
      }

      id = R.id.imageViewD;
      ImageView imageViewD = ViewBindings.findChildViewById(rootView, id);
      if (imageViewD == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView imageViewE = ViewBindings.findChildViewById(rootView, id);
      if (imageViewE == null) {
        break missingId;
      }

      id = R.id.imageViewF;
      ImageView imageViewF = ViewBindings.findChildViewById(rootView, id);
      if (imageViewF == null) {
        break missingId;
      }

      id = R.id.imageViewG;
      ImageView imageViewG = ViewBindings.findChildViewById(rootView, id);
      if (imageViewG == null) {
        break missingId;
      }

      id = R.id.imageViewH;
      ImageView imageViewH = ViewBindings.findChildViewById(rootView, id);
      if (imageViewH == null) {
        break missingId;
      }

      id = R.id.imageViewI;
      ImageView imageViewI = ViewBindings.findChildViewById(rootView, id);
      if (imageViewI == null) {
        break missingId;
      }

      id = R.id.imageViewJ;
      ImageView imageViewJ = ViewBindings.findChildViewById(rootView, id);
      if (imageViewJ == null) {
        break missingId;
      }

      id = R.id.loadingView;
      NewLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.iv_close_3s_tip;
      ImageView imageViewK = ViewBindings.findChildViewById(rootView, id);
      if (imageViewK == null) {
        break missingId;
      }

      id = R.id.constraintLayoutC;
      ConstraintLayout constraintLayoutC = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutC == null) {
        break missingId;
      }

      id = R.id.linearLayoutA;
      LinearLayout linearLayoutA = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutA == null) {
        break missingId;
      }

      id = R.id.linearLayoutB;
      LinearLayout linearLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutB == null) {
        break missingId;
      }

      id = R.id.linearLayoutC;
      LinearLayout linearLayoutC = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutC == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root is taken as this field directly, with no lookup, so id is not updated here; a
      // root of the wrong type throws ClassCastException at this point.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.relativeLayoutB;
      RelativeLayout relativeLayoutB = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayoutB == null) {
        break missingId;
      }

      id = R.id.linearLayoutD;
      LinearLayout linearLayoutD = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutD == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.toolbarBinding;
      // The included toolbar is first found as a plain View, so a missing include is reported
      // under its own id like any other child.
      View toolbarBinding = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBinding == null) {
        break missingId;
      }
      // The toolbar view is then handed to ToolbarVideoBinding.bind, which resolves the toolbar's
      // own children. Its result, not the raw view, is what the constructor receives.
      ToolbarVideoBinding binding_toolbarBinding = ToolbarVideoBinding.bind(toolbarBinding);

      id = R.id.textWithIconA;
      ETextWithIcon textWithIconA = ViewBindings.findChildViewById(rootView, id);
      if (textWithIconA == null) {
        break missingId;
      }

      id = R.id.textViewA;
      TextView textViewA = ViewBindings.findChildViewById(rootView, id);
      if (textViewA == null) {
        break missingId;
      }

      id = R.id.cornerTextViewA;
      CornerTextView cornerTextViewA = ViewBindings.findChildViewById(rootView, id);
      if (cornerTextViewA == null) {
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

      id = R.id.textWithIconB;
      ETextWithIcon textWithIconB = ViewBindings.findChildViewById(rootView, id);
      if (textWithIconB == null) {
        break missingId;
      }

      id = R.id.textViewH;
      TextView textViewH = ViewBindings.findChildViewById(rootView, id);
      if (textViewH == null) {
        break missingId;
      }

      id = R.id.textViewI;
      TextView textViewI = ViewBindings.findChildViewById(rootView, id);
      if (textViewI == null) {
        break missingId;
      }

      id = R.id.textViewJ;
      TextView textViewJ = ViewBindings.findChildViewById(rootView, id);
      if (textViewJ == null) {
        break missingId;
      }

      id = R.id.cornerTextViewB;
      CornerTextView cornerTextViewB = ViewBindings.findChildViewById(rootView, id);
      if (cornerTextViewB == null) {
        break missingId;
      }

      // The root is cast a second time for the first argument, so the rootView and
      // coordinatorLayout fields end up as the same object. Arguments must follow the
      // constructor's parameter order exactly: many neighbouring parameters share a type, so a
      // swap would still compile but bind the wrong views.
      return new VideoPlayerLayoutBinding((CoordinatorLayout) rootView, constraintLayoutA,
          constraintLayoutB, relativeLayout, imageViewA, appCompatImageViewA, imageViewB,
          imageViewC, appCompatImageViewB, imageViewD, imageViewE, imageViewF, imageViewG,
          imageViewH, imageViewI, imageViewJ, loadingView, imageViewK, constraintLayoutC,
          linearLayoutA, linearLayoutB, linearLayoutC, progressBar, coordinatorLayout,
          relativeLayoutB, linearLayoutD, seekBar, binding_toolbarBinding, textWithIconA, textViewA,
          cornerTextViewA, textViewB, textViewC, textViewD, textViewE, textViewF, textViewG,
          textWithIconB, textViewH, textViewI, textViewJ, cornerTextViewB);
    }
    // getResourceName gives the full "package:type/entry" form, for example
    // "com.alranix.drivepro:id/seekBar" when the seek bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException carrying the resource name, so a layout without a required
    // id fails at bind time rather than later, at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
