/*
 * Gives typed access to the views of team_apply_list_item_layout, a ConstraintLayout holding a
 * CircleImageView avatar, an icon, two CornerTextView tags and three text views. The single
 * inflate overload inflates the layout, attaches it to the parent if asked, and passes the root to
 * bind. bind resolves every child by id in field order and throws with the first missing id's
 * name, so a returned binding has all seven references set.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class TeamApplyListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under R.id.iv_icon, the same id that TeamGridItemLayoutBinding uses for an ImageView.
   */
  @NonNull
  public final CircleImageView avatar;

  /**
   * Found under R.id.ivMore.
   */
  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final CornerTextView tagFirst;

  @NonNull
  public final CornerTextView tagSecond;

  /**
   * Found under R.id.textSubtitle, while textSecond and textThird use R.id.textSecond_2 and
   * R.id.textView.
   */
  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  private TeamApplyListItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView avatar, @NonNull AppCompatImageView icon,
      @NonNull CornerTextView tagFirst, @NonNull CornerTextView tagSecond,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.icon = icon;
    this.tagFirst = tagFirst;
    this.tagSecond = tagSecond;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeamApplyListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the item root itself for bind, while the parent still provides
    // its layout params.
    View root = inflater.inflate(R.layout.team_apply_list_item_layout, parent, false);
    // A true attachToParent needs a non-null parent, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeamApplyListItemLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Only the first missing child is named, in lookup order; for example, if tagSecond and
    // textView are both absent, id holds R.id.tagSecond when the block is left.
    missingId: {
      id = R.id.iv_icon;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tagFirst;
      CornerTextView tagFirst = ViewBindings.findChildViewById(rootView, id);
      if (tagFirst == null) {
        break missingId;
      }

      id = R.id.tagSecond;
      CornerTextView tagSecond = ViewBindings.findChildViewById(rootView, id);
      if (tagSecond == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.textSecond_2;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      // Casting requires a ConstraintLayout root; any other root type throws ClassCastException at
      // this point.
      return new TeamApplyListItemLayoutBinding((ConstraintLayout) rootView, avatar, icon, tagFirst,
          tagSecond, textFirst, textSecond, textThird);
    }
    // The numeric id is turned into its resource name so the thrown message identifies the view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
