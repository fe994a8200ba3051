/*
 * Binds the settings layout personal_team_setting_layout. inflate creates the view tree, and bind
 * looks up ten child views in a fixed order. bind also wraps the toolbar child in its own
 * ToolbarDefaultBinding and keeps everything, with the LinearLayout root, in final fields. Callers
 * use the public fields to reach the views and getRoot to add the tree to a screen. If any lookup
 * finds nothing, bind reports the first missing id by its resource name and throws a
 * NullPointerException.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.statefulView.StatefulConstraintLayout;
import com.prirevio.library.widget.statefulView.StatefulRelativeLayout;

public final class PersonalTeamSettingLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StatefulConstraintLayout statefulTop;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final ImageView secondImage;

  @NonNull
  public final LinearLayout linearContent;

  @NonNull
  public final StatefulConstraintLayout statefulBottom;

  @NonNull
  public final StatefulRelativeLayout statefulRelative;

  /**
   * Holds a nested binding built from the child with id toolbarPicture rather than a plain view,
   * so the toolbar's own views are reached through it.
   */
  @NonNull
  public final ToolbarDefaultBinding toolbar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView hintText;

  private PersonalTeamSettingLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull StatefulConstraintLayout statefulTop, @NonNull ConstraintLayout constraintLayout,
      @NonNull ImageView firstImage, @NonNull ImageView secondImage,
      @NonNull LinearLayout linearContent, @NonNull StatefulConstraintLayout statefulBottom,
      @NonNull StatefulRelativeLayout statefulRelative, @NonNull ToolbarDefaultBinding toolbar,
      @NonNull TextView titleText, @NonNull TextView valueText, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.statefulTop = statefulTop;
    this.constraintLayout = constraintLayout;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.linearContent = linearContent;
    this.statefulBottom = statefulBottom;
    this.statefulRelative = statefulRelative;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.valueText = valueText;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalTeamSettingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating without a parent: the root gets no layout parameters from a container
    // and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalTeamSettingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching the tree, while a non-null parent can still supply
    // layout parameters. If attachToParent is true and parent is null, addView throws.
    View root = inflater.inflate(R.layout.personal_team_setting_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalTeamSettingLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.stateful_top;
      StatefulConstraintLayout statefulTop = ViewBindings.findChildViewById(rootView, id);
      if (statefulTop == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.firstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.secondImage;
      ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      // There is no lookup here, because linearContent is the root view itself. It and getRoot
      // refer to the same LinearLayout, and this cast, like the one at the return, needs the root
      // to be a LinearLayout.
      LinearLayout linearContent = (LinearLayout) rootView;

      id = R.id.stateful_bottom;
      StatefulConstraintLayout statefulBottom = ViewBindings.findChildViewById(rootView, id);
      if (statefulBottom == null) {
        break missingId;
      }

      id = R.id.stateful_relative;
      StatefulRelativeLayout statefulRelative = ViewBindings.findChildViewById(rootView, id);
      if (statefulRelative == null) {
        break missingId;
      }

      id = R.id.toolbarPicture;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // This runs only after the toolbar view is known to exist. Anything that fails inside
      // ToolbarDefaultBinding.bind leaves this method directly instead of going through the
      // missing-id report below.
      ToolbarDefaultBinding binding_toolbar = ToolbarDefaultBinding.bind(toolbar);

      // The field names do not match the ids: titleText, valueText and hintText come from
      // dataSyncDescTipTv, valueText_2 and teamManageDescTv. Renaming a field does not change
      // which view it receives.
      id = R.id.dataSyncDescTipTv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.valueText_2;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.teamManageDescTv;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new PersonalTeamSettingLayoutBinding((LinearLayout) rootView, statefulTop,
          constraintLayout, firstImage, secondImage, linearContent, statefulBottom,
          statefulRelative, binding_toolbar, titleText, valueText, hintText);
    }
    // id still holds the lookup that failed first. For example, if only teamManageDescTv is
    // missing, the nine earlier lookups pass and the message ends with the resource name
    // id/teamManageDescTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
