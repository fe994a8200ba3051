/*
 * Gives typed access to the views of the main_tab_me_page_layout resource. An instance comes only
 * from inflate, which inflates the layout and hands its root to bind, or from bind called directly
 * on an already inflated root, because the constructor is private. bind looks up each required
 * descendant by id in a fixed order and wraps the vipCard subtree in its own VipCardLayoutBinding.
 * It then either returns a fully populated instance or throws, naming the first id it could not
 * find. All references are final, so a binding keeps the view objects present at bind time and
 * does no later lookups.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.statefulView.StatefulImageView;
import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;
import com.alranix.drivepro.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding, whose only required method is getRoot; the static inflate and bind
 * methods are the ways to create an instance.
 */
public final class MainTabMePageLayoutBinding implements ViewBinding {
  /**
   * The inflated layout root, cast to CoordinatorLayout in bind, kept private and exposed only
   * through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final AppCompatImageView compatImageOne;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  @NonNull
  public final ImageView imageEight;

  @NonNull
  public final CircleImageView circleImage;

  /**
   * Looked up in bind by R.id.ivMore, not by an id matching this field's name, so renaming either
   * side means updating that lookup.
   */
  @NonNull
  public final AppCompatImageView compatImageTwo;

  @NonNull
  public final ImageView imageNine;

  @NonNull
  public final ImageView imageTen;

  @NonNull
  public final ImageView imageEleven;

  @NonNull
  public final StatefulImageView statefulImage;

  @NonNull
  public final ImageView imageTwelve;

  @NonNull
  public final StatefulRelativeLayout statefulLayoutOne;

  @NonNull
  public final StatefulRelativeLayout statefulLayoutTwo;

  @NonNull
  public final StatefulRelativeLayout statefulLayoutThree;

  @NonNull
  public final StatefulRelativeLayout statefulLayoutFour;

  @NonNull
  public final StatefulRelativeLayout statefulLayoutFive;

  @NonNull
  public final StatefulRelativeLayout statefulLayoutSix;

  @NonNull
  public final ConstraintLayout constraintLayoutOne;

  @NonNull
  public final StatefulRelativeLayout statefulLayoutSeven;

  @NonNull
  public final ConstraintLayout constraintLayoutTwo;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  /**
   * Looked up in bind by R.id.tv_size.
   */
  @NonNull
  public final TextView textFive;

  /**
   * Looked up in bind by R.id.hintText.
   */
  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  /**
   * Looked up in bind by R.id.cornerText_2.
   */
  @NonNull
  public final CornerTextView cornerText;

  @NonNull
  public final TextView textNine;

  /**
   * A nested binding rather than a view: bind builds it with VipCardLayoutBinding.bind over the
   * view whose id is vipCard, so that subtree's children are reached as vipCard fields and its
   * root through vipCard.getRoot().
   */
  @NonNull
  public final VipCardLayoutBinding vipCard;

  /**
   * Typed only as View, so a caller must cast it before using any subclass method.
   */
  @NonNull
  public final View plainView;

  /**
   * Private so that instances come only from bind, which has already checked that each argument is
   * non-null; the constructor just stores references and does no lookup or validation.
   */
  private MainTabMePageLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView imageOne, @NonNull ImageView imageTwo, @NonNull ImageView imageThree,
      @NonNull AppCompatImageView compatImageOne, @NonNull ImageView imageFour,
      @NonNull ImageView imageFive, @NonNull ImageView imageSix, @NonNull ImageView imageSeven,
      @NonNull ImageView imageEight, @NonNull CircleImageView circleImage,
      @NonNull AppCompatImageView compatImageTwo, @NonNull ImageView imageNine,
      @NonNull ImageView imageTen, @NonNull ImageView imageEleven,
      @NonNull StatefulImageView statefulImage, @NonNull ImageView imageTwelve,
      @NonNull StatefulRelativeLayout statefulLayoutOne,
      @NonNull StatefulRelativeLayout statefulLayoutTwo,
      @NonNull StatefulRelativeLayout statefulLayoutThree,
      @NonNull StatefulRelativeLayout statefulLayoutFour,
      @NonNull StatefulRelativeLayout statefulLayoutFive,
      @NonNull StatefulRelativeLayout statefulLayoutSix,
      @NonNull ConstraintLayout constraintLayoutOne,
      @NonNull StatefulRelativeLayout statefulLayoutSeven,
      @NonNull ConstraintLayout constraintLayoutTwo, @NonNull NestedScrollView scrollView,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull TextView textFour, @NonNull TextView textFive, @NonNull TextView textSix,
      @NonNull TextView textSeven, @NonNull TextView textEight, @NonNull CornerTextView cornerText,
      @NonNull TextView textNine, @NonNull VipCardLayoutBinding vipCard,
      @NonNull View plainView) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.compatImageOne = compatImageOne;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.imageEight = imageEight;
    this.circleImage = circleImage;
    this.compatImageTwo = compatImageTwo;
    this.imageNine = imageNine;
    this.imageTen = imageTen;
    this.imageEleven = imageEleven;
    this.statefulImage = statefulImage;
    this.imageTwelve = imageTwelve;
    this.statefulLayoutOne = statefulLayoutOne;
    this.statefulLayoutTwo = statefulLayoutTwo;
    this.statefulLayoutThree = statefulLayoutThree;
    this.statefulLayoutFour = statefulLayoutFour;
    this.statefulLayoutFive = statefulLayoutFive;
    this.statefulLayoutSix = statefulLayoutSix;
    this.constraintLayoutOne = constraintLayoutOne;
    this.statefulLayoutSeven = statefulLayoutSeven;
    this.constraintLayoutTwo = constraintLayoutTwo;
    this.scrollView = scrollView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
    this.cornerText = cornerText;
    this.textNine = textNine;
    this.vipCard = vipCard;
    this.plainView = plainView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    // Returns the root that bind received; when inflate was called with attachToParent false, this
    // is the view the caller still has to add to a hierarchy.
    return rootView;
  }

  @NonNull
  public static MainTabMePageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's own root rather than
    // parent, while a non-null parent still supplies its layout parameters; attaching inside
    // inflate would make it return parent instead.
    View root = inflater.inflate(R.layout.main_tab_me_page_layout, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups, so an inflated layout that lacks a required id fails here with
    // the exception built at the end of bind.
    return bind(root);
  }

  @NonNull
  public static MainTabMePageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labeled block lets each failed lookup jump to the shared error path below while id still
    // holds the failing id; the only normal exit is the return at the end of the block.
    missingId: {
      id = R.id.imageOne;
      // findChildViewById searches the views under rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup or no descendant has this id; the result is cast to the
      // variable's type, so a view of another class under this id throws ClassCastException
      // instead of taking the missing-id path.
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        // Lookups stop at the first null: if imageOne is found but imageTwo is not, the message
        // names imageTwo even when later ids are also missing.
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.compatImageOne;
      AppCompatImageView compatImageOne = ViewBindings.findChildViewById(rootView, id);
      if (compatImageOne == null) {
        break missingId;
      }

      id = R.id.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.imageFive;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.imageSix;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.imageSeven;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.imageEight;
      ImageView imageEight = ViewBindings.findChildViewById(rootView, id);
      if (imageEight == null) {
        break missingId;
      }

      id = R.id.circleImage;
      CircleImageView circleImage = ViewBindings.findChildViewById(rootView, id);
      if (circleImage == null) {
        break missingId;
      }

      id = R.id.ivMore;
      // The id checked is ivMore, so a missing view here is reported as ivMore, not under the
      // field's name.
      AppCompatImageView compatImageTwo = ViewBindings.findChildViewById(rootView, id);
      if (compatImageTwo == null) {
        break missingId;
      }

      id = R.id.imageNine;
      ImageView imageNine = ViewBindings.findChildViewById(rootView, id);
      if (imageNine == null) {
        break missingId;
      }

      id = R.id.imageTen;
      ImageView imageTen = ViewBindings.findChildViewById(rootView, id);
      if (imageTen == null) {
        break missingId;
      }

      id = R.id.imageEleven;
      ImageView imageEleven = ViewBindings.findChildViewById(rootView, id);
      if (imageEleven == null) {
        break missingId;
      }

      id = R.id.statefulImage;
      StatefulImageView statefulImage = ViewBindings.findChildViewById(rootView, id);
      if (statefulImage == null) {
        break missingId;
      }

      id = R.id.imageTwelve;
      ImageView imageTwelve = ViewBindings.findChildViewById(rootView, id);
      if (imageTwelve == null) {
        break missingId;
      }

      id = R.id.statefulLayoutOne;
      StatefulRelativeLayout statefulLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutOne == null) {
        break missingId;
      }

      id = R.id.statefulLayoutTwo;
      StatefulRelativeLayout statefulLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutTwo == null) {
        break missingId;
      }

      id = R.id.statefulLayoutThree;
      StatefulRelativeLayout statefulLayoutThree = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutThree == null) {
        break missingId;
      }

      id = R.id.statefulLayoutFour;
      StatefulRelativeLayout statefulLayoutFour = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutFour == null) {
        break missingId;
      }

      id = R.id.statefulLayoutFive;
      StatefulRelativeLayout statefulLayoutFive = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutFive == null) {
        break missingId;
      }

      id = R.id.statefulLayoutSix;
      StatefulRelativeLayout statefulLayoutSix = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutSix == null) {
        break missingId;
      }

      id = R.id.constraintLayoutOne;
      ConstraintLayout constraintLayoutOne = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutOne == null) {
        break missingId;
      }

      id = R.id.statefulLayoutSeven;
      StatefulRelativeLayout statefulLayoutSeven = ViewBindings.findChildViewById(rootView, id);
      if (statefulLayoutSeven == null) {
        break missingId;
      }

      id = R.id.constraintLayoutTwo;
      ConstraintLayout constraintLayoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayoutTwo == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = R.id.textSeven;
      TextView textSeven = ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = R.id.textEight;
      TextView textEight = ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      id = R.id.cornerText_2;
      CornerTextView cornerText = ViewBindings.findChildViewById(rootView, id);
      if (cornerText == null) {
        break missingId;
      }

      id = R.id.textNine;
      TextView textNine = ViewBindings.findChildViewById(rootView, id);
      if (textNine == null) {
        break missingId;
      }

      id = R.id.vipCard;
      // Found as a plain View because only its children are bound, by the nested bind on the next
      // line.
      View vipCard = ViewBindings.findChildViewById(rootView, id);
      if (vipCard == null) {
        break missingId;
      }
      // If the nested layout lacks one of its own ids, VipCardLayoutBinding.bind throws from
      // inside this call, and that exception propagates directly instead of passing through this
      // method's error path.
      VipCardLayoutBinding binding_vipCard = VipCardLayoutBinding.bind(vipCard);

      id = R.id.plainView;
      View plainView = ViewBindings.findChildViewById(rootView, id);
      if (plainView == null) {
        break missingId;
      }

      // The cast assumes the root is the layout's CoordinatorLayout, and any other root type
      // throws ClassCastException here. Arguments are positional and many share a type, so
      // swapping two of the same type would still compile and wire the wrong fields.
      return new MainTabMePageLayoutBinding((CoordinatorLayout) rootView, imageOne, imageTwo,
          imageThree, compatImageOne, imageFour, imageFive, imageSix, imageSeven, imageEight,
          circleImage, compatImageTwo, imageNine, imageTen, imageEleven, statefulImage,
          imageTwelve, statefulLayoutOne, statefulLayoutTwo, statefulLayoutThree,
          statefulLayoutFour, statefulLayoutFive, statefulLayoutSix, constraintLayoutOne,
          statefulLayoutSeven, constraintLayoutTwo, scrollView, textOne, textTwo, textThree,
          textFour, textFive, textSix, textSeven, textEight, cornerText, textNine,
          binding_vipCard, plainView);
    }
    // Reached only after a lookup returned null; getResourceName turns the numeric id into its
    // package:type/entry name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing-id case ends here, so every failed lookup produces the same exception type
    // with a different id name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
