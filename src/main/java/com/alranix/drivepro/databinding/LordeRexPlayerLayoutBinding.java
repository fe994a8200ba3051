/*
 * Binds the view tree of the short_series_player_layout resource to typed fields so callers reach
 * its children without repeated id lookups. inflate creates the tree without attaching it,
 * optionally adds it to a parent, and passes the root to bind. bind looks up each required child
 * by id in a fixed order, wraps three included sub-layouts in their own binding classes, and hands
 * everything to the private constructor. The first child not found ends the lookups and is thrown
 * as a NullPointerException naming that id. The root ConstraintLayout is kept both as root and as
 * playerView.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.ETextWithIcon;
import com.prirevio.library.widget.NewLoadingView;
import com.google.android.flexbox.FlexboxLayout;
import com.alranix.drivepro.R;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private.
 * Every field is final and set once, so a binding reflects the tree as it was when bound and does
 * not follow views that are later replaced.
 */
public final class LordeRexPlayerLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes this same object as playerView, so the two fields always
   * refer to one view.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Holds a binding for the included description sub-layout, not a view. It was built from the
   * child found under R.id.cl, and that sub-layout's views are reached through this object.
   */
  @NonNull
  public final LordeRexDescriptionPopupLayoutBinding cl;

  @NonNull
  public final Barrier descriptionBarrier;

  /**
   * Binding for the included sub-layout found under R.id.episodesLayout. Its own bind ran before
   * the remaining children here were looked up.
   */
  @NonNull
  public final LordeRexEpisodesPopupLayoutBinding episodesLayout;

  @NonNull
  public final ETextWithIcon favoriteTv;

  @NonNull
  public final ETextWithIcon fullDescriptionTv;

  @NonNull
  public final FrameLayout fullPlayerLayout;

  @NonNull
  public final FlexboxLayout ivEpisodes;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final ImageView ivControlNext;

  @NonNull
  public final ImageView ivControlPre;

  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final ImageView ivFull;

  @NonNull
  public final AppCompatImageView ivPlay;

  @NonNull
  public final ImageView ivSpeed;

  @NonNull
  public final NewLoadingView loadingView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final LinearLayout llControllerBar;

  @NonNull
  public final LinearLayout llControllerPadding;

  @NonNull
  public final ProgressBar playerSmallProgressBar;

  @NonNull
  public final FrameLayout playerSmallLayout;

  /**
   * Not looked up by id: bind fills it with the root view itself, cast to ConstraintLayout, so it
   * is the same object getRoot returns.
   */
  @NonNull
  public final ConstraintLayout playerView;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final LinearLayout storeLl;

  @NonNull
  public final RecyclerView storeRv;

  @NonNull
  public final SeekBar storeSb;

  /**
   * Binding that wraps the included toolbar found under R.id.topBar. The toolbar's own children
   * are reached through it rather than through this class.
   */
  @NonNull
  public final ToolbarVideoBinding topBar;

  @NonNull
  public final TextView tvCurrent;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final CornerTextView tvRate;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final TextView tvPre;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvLock;

  @NonNull
  public final TextView voiceToast;

  /**
   * Stores each argument unchanged. Many parameters share a type, such as the many TextView ones,
   * so swapping two arguments in the call from bind still compiles but binds each field to the
   * wrong view. The argument order there must match this parameter list.
   */
  private LordeRexPlayerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clContent, @NonNull LordeRexDescriptionPopupLayoutBinding cl,
      @NonNull Barrier descriptionBarrier,
      @NonNull LordeRexEpisodesPopupLayoutBinding episodesLayout,
      @NonNull ETextWithIcon favoriteTv, @NonNull ETextWithIcon fullDescriptionTv,
      @NonNull FrameLayout fullPlayerLayout, @NonNull FlexboxLayout ivEpisodes,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivClose,
      @NonNull ImageView ivControlNext, @NonNull ImageView ivControlPre,
      @NonNull ImageView ivLock, @NonNull ImageView ivFull,
      @NonNull AppCompatImageView ivPlay, @NonNull ImageView ivSpeed,
      @NonNull NewLoadingView loadingView, @NonNull ImageView ivExpand,
      @NonNull LinearLayout llControllerBar, @NonNull LinearLayout llControllerPadding,
      @NonNull ProgressBar playerSmallProgressBar, @NonNull FrameLayout playerSmallLayout,
      @NonNull ConstraintLayout playerView, @NonNull RelativeLayout rlTop,
      @NonNull LinearLayout storeLl, @NonNull RecyclerView storeRv, @NonNull SeekBar storeSb,
      @NonNull ToolbarVideoBinding topBar, @NonNull TextView tvCurrent,
      @NonNull TextView tvDuration, @NonNull CornerTextView tvRate, @NonNull TextView tvTitle,
      @NonNull TextView tvProgress, @NonNull TextView tvTime, @NonNull TextView tvNext,
      @NonNull TextView tvPre, @NonNull TextView tvShare, @NonNull TextView tvLock,
      @NonNull TextView voiceToast) {
    this.root = rootView;
    this.clContent = clContent;
    this.cl = cl;
    this.descriptionBarrier = descriptionBarrier;
    this.episodesLayout = episodesLayout;
    this.favoriteTv = favoriteTv;
    this.fullDescriptionTv = fullDescriptionTv;
    this.fullPlayerLayout = fullPlayerLayout;
    this.ivEpisodes = ivEpisodes;
    this.ivCover = ivCover;
    this.ivClose = ivClose;
    this.ivControlNext = ivControlNext;
    this.ivControlPre = ivControlPre;
    this.ivLock = ivLock;
    this.ivFull = ivFull;
    this.ivPlay = ivPlay;
    this.ivSpeed = ivSpeed;
    this.loadingView = loadingView;
    this.ivExpand = ivExpand;
    this.llControllerBar = llControllerBar;
    this.llControllerPadding = llControllerPadding;
    this.playerSmallProgressBar = playerSmallProgressBar;
    this.playerSmallLayout = playerSmallLayout;
    this.playerView = playerView;
    this.rlTop = rlTop;
    this.storeLl = storeLl;
    this.storeRv = storeRv;
    this.storeSb = storeSb;
    this.topBar = topBar;
    this.tvCurrent = tvCurrent;
    this.tvDuration = tvDuration;
    this.tvRate = tvRate;
    this.tvTitle = tvTitle;
    this.tvProgress = tvProgress;
    this.tvTime = tvTime;
    this.tvNext = tvNext;
    this.tvPre = tvPre;
    this.tvShare = tvShare;
    this.tvLock = tvLock;
    this.voiceToast = voiceToast;
  }

  /**
   * Returns the view that was passed to bind. When created through inflate, this is the freshly
   * inflated layout root, attached to a parent only if attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Precondition: rootView must be a ConstraintLayout holding every required child id, since the
   * casts at the end throw ClassCastException otherwise. Children are checked one at a time, and
   * the constructor runs only after all are found. The result therefore never has a null field,
   * and bind never returns null.
   */
  @NonNull
  public static LordeRexPlayerLayoutBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break, it still holds the id of the child that was
    // not found. It is assigned first thing inside the block, so the failure path always has a
    // value.
    int id;
    // A missing child leaves the block with its id, reported below.
    missingId: {
      // Lookup order decides what is reported. If both R.id.ivLock and R.id.tvLock were absent,
      // only ivLock is named, because it is checked first and the block exits there.
      id = R.id.clContent;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.cl;
      // Fetched as a plain View because the next step wraps it with the description binding's own
      // bind instead of storing it directly.
      View cl = ViewBindings.findChildViewById(rootView, id);
      if (cl == null) {
        break missingId;
      }
      // Runs the nested bind at once, before later children are checked, so anything it throws
      // surfaces ahead of a missing later id. The local name differs from the field, but the
      // result fills cl.
      LordeRexDescriptionPopupLayoutBinding descriptionLayout = LordeRexDescriptionPopupLayoutBinding.bind(cl);

      id = R.id.descriptionBarrier;
      Barrier descriptionBarrier = ViewBindings.findChildViewById(rootView, id);
      if (descriptionBarrier == null) {
        break missingId;
      }

      id = R.id.episodesLayout;
      View episodesLayout = ViewBindings.findChildViewById(rootView, id);
      if (episodesLayout == null) {
        break missingId;
      }
      // Same pattern as the description layout: the raw child is wrapped at once and only the
      // binding is kept.
      LordeRexEpisodesPopupLayoutBinding episodesLayout2 = LordeRexEpisodesPopupLayoutBinding.bind(episodesLayout);

      id = R.id.favoriteTv;
      ETextWithIcon favoriteTv = ViewBindings.findChildViewById(rootView, id);
      if (favoriteTv == null) {
        break missingId;
      }

      id = R.id.fullDescriptionTv;
      ETextWithIcon fullDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (fullDescriptionTv == null) {
        break missingId;
      }

      id = R.id.fullPlayerLayout;
      FrameLayout fullPlayerLayout = ViewBindings.findChildViewById(rootView, id);
      if (fullPlayerLayout == null) {
        break missingId;
      }

      id = R.id.ivEpisodes;
      FlexboxLayout ivEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodes == null) {
        break missingId;
      }

      id = R.id.ivCover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivControlNext;
      ImageView ivControlNext = ViewBindings.findChildViewById(rootView, id);
      if (ivControlNext == null) {
        break missingId;
      }

      id = R.id.ivControlPre;
      ImageView ivControlPre = ViewBindings.findChildViewById(rootView, id);
      if (ivControlPre == null) {
        break missingId;
      }

      id = R.id.ivLock;
      ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
      if (ivLock == null) {
        break missingId;
      }

      id = R.id.ivFull;
      ImageView ivFull = ViewBindings.findChildViewById(rootView, id);
      if (ivFull == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      AppCompatImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.ivSpeed;
      ImageView ivSpeed = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeed == null) {
        break missingId;
      }

      id = R.id.loadingView;
      NewLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.ivExpand;
      ImageView ivExpand = ViewBindings.findChildViewById(rootView, id);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.llControllerBar;
      LinearLayout llControllerBar = ViewBindings.findChildViewById(rootView, id);
      if (llControllerBar == null) {
        break missingId;
      }

      id = R.id.llControllerPadding;
      LinearLayout llControllerPadding = ViewBindings.findChildViewById(rootView, id);
      if (llControllerPadding == null) {
        break missingId;
      }

      id = R.id.playerSmallProgressBar;
      ProgressBar playerSmallProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (playerSmallProgressBar == null) {
        break missingId;
      }

      id = R.id.playerSmallLayout;
      FrameLayout playerSmallLayout = ViewBindings.findChildViewById(rootView, id);
      if (playerSmallLayout == null) {
        break missingId;
      }

      // The root itself fills playerView, with no id set and no null check. If rootView is not a
      // ConstraintLayout, this cast throws ClassCastException, but only after every earlier lookup
      // succeeded; a missing earlier child is reported first.
      ConstraintLayout playerView = (ConstraintLayout) rootView;

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.storeLl;
      LinearLayout storeLl = ViewBindings.findChildViewById(rootView, id);
      if (storeLl == null) {
        break missingId;
      }

      id = R.id.storeRv;
      RecyclerView storeRv = ViewBindings.findChildViewById(rootView, id);
      if (storeRv == null) {
        break missingId;
      }

      id = R.id.storeSb;
      SeekBar storeSb = ViewBindings.findChildViewById(rootView, id);
      if (storeSb == null) {
        break missingId;
      }

      id = R.id.topBar;
      View topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }
      // Only this wrapper is passed on; the raw toolbar View is not kept.
      ToolbarVideoBinding topBar2 = ToolbarVideoBinding.bind(topBar);

      id = R.id.tvCurrent;
      TextView tvCurrent = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrent == null) {
        break missingId;
      }

      id = R.id.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvRate;
      CornerTextView tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvProgress;
      TextView tvProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvNext;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = R.id.tvPre;
      TextView tvPre = ViewBindings.findChildViewById(rootView, id);
      if (tvPre == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.tvLock;
      TextView tvLock = ViewBindings.findChildViewById(rootView, id);
      if (tvLock == null) {
        break missingId;
      }

      id = R.id.voiceToast;
      TextView voiceToast = ViewBindings.findChildViewById(rootView, id);
      if (voiceToast == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. Arguments are positional and must follow the
      // constructor's order exactly.
      return new LordeRexPlayerLayoutBinding((ConstraintLayout) rootView, clContent,
          descriptionLayout, descriptionBarrier, episodesLayout2, favoriteTv, fullDescriptionTv,
          fullPlayerLayout, ivEpisodes, ivCover, ivClose, ivControlNext, ivControlPre, ivLock,
          ivFull, ivPlay, ivSpeed, loadingView, ivExpand, llControllerBar, llControllerPadding,
          playerSmallProgressBar, playerSmallLayout, playerView, rlTop, storeLl, storeRv, storeSb,
          topBar2, tvCurrent, tvDuration, tvRate, tvTitle, tvProgress, tvTime, tvNext, tvPre,
          tvShare, tvLock, voiceToast);
    }
    // Reached only through a break. getResourceName turns the numeric id into the full
    // package:type/name form, so a missing tvTitle gives a message ending in :id/tvTitle rather
    // than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Failure is signalled by throwing, never by returning null, so callers need no null check on
    // the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is returned
   * unattached.
   */
  @NonNull
  public static LordeRexPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LordeRexPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout root rather than the
    // parent. A non-null parent only supplies layout params, and attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.short_series_player_layout, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException. The
    // one-argument inflate passes false, so it never reaches this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is added before bind runs, so if a child is missing, the exception is thrown with
    // the view already attached to parent.
    return bind(root);
  }
}
