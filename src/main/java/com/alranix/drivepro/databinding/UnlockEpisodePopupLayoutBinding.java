/*
 * Binds the unlock_episode_popup_layout tree into final fields for its cover, texts, icons and
 * divider views. The inflate overloads create the tree and pass its root to bind. bind resolves
 * eleven children by id in a fixed order and also exposes the root twice, once through getRoot and
 * once as the public root field. The constructor is private and receives all of them, so callers
 * only obtain an instance through bind or inflate.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;

public final class UnlockEpisodePopupLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View contentBg;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView episode;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView lockIc;

  @NonNull
  public final ImageView monitorCountIc;

  @NonNull
  public final TextView monitorCountTv;

  /**
   * Filled from the iv_close id, not from an id matching the field name.
   */
  @NonNull
  public final ImageView mSetting;

  /**
   * Same object as rootView; it is not looked up by id but taken from the root passed to bind.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvTitle;

  private UnlockEpisodePopupLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View contentBg, @NonNull ImageView cover, @NonNull TextView episode,
      @NonNull View line, @NonNull ImageView lockIc, @NonNull ImageView monitorCountIc,
      @NonNull TextView monitorCountTv, @NonNull ImageView mSetting,
      @NonNull ConstraintLayout root, @NonNull TextView tips, @NonNull TextView title,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.contentBg = contentBg;
    this.cover = cover;
    this.episode = episode;
    this.line = line;
    this.lockIc = lockIc;
    this.monitorCountIc = monitorCountIc;
    this.monitorCountTv = monitorCountTv;
    this.mSetting = mSetting;
    this.root = root;
    this.tips = tips;
    this.title = title;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnlockEpisodePopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the popup detached, with no parent and so no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnlockEpisodePopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. Attaching happens in the addView
    // below, which throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.unlock_episode_popup_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnlockEpisodePopupLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing and reports its id.
    int id;
    missingId: {
      id = R.id.content_bg;
      // content_bg and line are kept as plain View fields, so any view class with those ids
      // satisfies the lookup.
      View contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.episode;
      TextView episode = ViewBindings.findChildViewById(rootView, id);
      if (episode == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.lock_ic;
      ImageView lockIc = ViewBindings.findChildViewById(rootView, id);
      if (lockIc == null) {
        break missingId;
      }

      id = R.id.monitor_count_ic;
      ImageView monitorCountIc = ViewBindings.findChildViewById(rootView, id);
      if (monitorCountIc == null) {
        break missingId;
      }

      id = R.id.monitor_count_tv;
      TextView monitorCountTv = ViewBindings.findChildViewById(rootView, id);
      if (monitorCountTv == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView mSetting = ViewBindings.findChildViewById(rootView, id);
      if (mSetting == null) {
        break missingId;
      }

      // The root is cast at this point, after the iv_close check, so a root of another type throws
      // ClassCastException before tips, title and tv_title are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and root are the same ConstraintLayout, passed twice so that getRoot and the root
      // field both reach it.
      return new UnlockEpisodePopupLayoutBinding((ConstraintLayout) rootView, contentBg, cover,
          episode, line, lockIc, monitorCountIc, monitorCountTv, mSetting, root, tips, title,
          tvTitle);
    }
    // Only the first missing id is reported, as a full resource name such as
    // "com.alranix.drivepro:id/tips".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
