/*
 * Binds team_row_item_layout, a StatefulConstraintLayout row with a FlexboxLayout of tags, four
 * ImageViews, a CornerTextView, an ETextWithIcon, two TextViews and a divider. inflate always
 * takes a parent argument and passes the new view to bind. bind resolves each child by id in a
 * fixed order, using the root itself for itemContainer. It throws a NullPointerException naming
 * the first id that is absent, so only a complete set yields a binding.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;
import com.alranix.drivepro.R;
import com.google.android.flexbox.FlexboxLayout;

public final class TeamRowItemLayoutBinding implements ViewBinding {
  @NonNull
  private final StatefulConstraintLayout root;

  @NonNull
  public final FlexboxLayout tagLayout;

  /**
   * The same StatefulConstraintLayout as root; bind assigns the cast rootView to both.
   */
  @NonNull
  public final StatefulConstraintLayout itemContainer;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final ImageView secondImageView;

  @NonNull
  public final ImageView thirdImageView;

  @NonNull
  public final ImageView fourthImageView;

  @NonNull
  public final CornerTextView cornerText;

  /**
   * Comes from the textSubtitle id, which is distinct from the id behind subtitleText.
   */
  @NonNull
  public final ETextWithIcon textWithIcon;

  /**
   * Found under the textSecond id while subtitleText comes from tv_size, so field names do not
   * follow the layout ids here.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final View dividerView;

  private TeamRowItemLayoutBinding(@NonNull StatefulConstraintLayout root,
      @NonNull FlexboxLayout tagLayout, @NonNull StatefulConstraintLayout itemContainer,
      @NonNull ImageView iconView, @NonNull ImageView secondImageView,
      @NonNull ImageView thirdImageView, @NonNull ImageView fourthImageView,
      @NonNull CornerTextView cornerText, @NonNull ETextWithIcon textWithIcon,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull View dividerView) {
    this.root = root;
    this.tagLayout = tagLayout;
    this.itemContainer = itemContainer;
    this.iconView = iconView;
    this.secondImageView = secondImageView;
    this.thirdImageView = thirdImageView;
    this.fourthImageView = fourthImageView;
    this.cornerText = cornerText;
    this.textWithIcon = textWithIcon;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public StatefulConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TeamRowItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the layout root is returned; a true attachToParent then adds it
    // to parent, which must not be null.
    View root = inflater.inflate(R.layout.team_row_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamRowItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A break exits this block with id naming the failed lookup; for example, if cornerText is
    // absent, the five lookups before it have passed and textSubtitle, textSecond, tv_size and
    // dividerView_2 are never tried.
    missingId: {
      id = R.id.tagLayout;
      FlexboxLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      // Cast from rootView with no lookup, so id keeps R.id.tagLayout; a root that is not a
      // StatefulConstraintLayout throws ClassCastException here.
      StatefulConstraintLayout itemContainer = (StatefulConstraintLayout) rootView;

      // This id is taken from com.alranix.drivepro.R rather than given as a number. The lookup succeeds
      // only if the inflated layout's view carries that same id.
      id = R.id.iv_icon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.imageSecond;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.imageThird;
      ImageView thirdImageView = ViewBindings.findChildViewById(rootView, id);
      if (thirdImageView == null) {
        break missingId;
      }

      id = R.id.imageFourth;
      ImageView fourthImageView = ViewBindings.findChildViewById(rootView, id);
      if (fourthImageView == null) {
        break missingId;
      }

      id = R.id.cornerText;
      CornerTextView cornerText = ViewBindings.findChildViewById(rootView, id);
      if (cornerText == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      ETextWithIcon textWithIcon = ViewBindings.findChildViewById(rootView, id);
      if (textWithIcon == null) {
        break missingId;
      }

      id = R.id.textSecond;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_size;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // dividerView is kept as a plain View, so any view type under dividerView_2 satisfies this
      // lookup.
      id = R.id.dividerView_2;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // Every argument is non-null at this point because each null lookup broke out above.
      return new TeamRowItemLayoutBinding((StatefulConstraintLayout) rootView, tagLayout,
          itemContainer, iconView, secondImageView, thirdImageView, fourthImageView, cornerText,
          textWithIcon, titleText, subtitleText, dividerView);
    }
    // Runs only after a break; getResourceName maps the saved id to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
