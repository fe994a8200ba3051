/*
 * Binds the full audiobook player screen from audio_book_page_layout: an ad container, playback
 * controls, a seek bar, time, title and author texts, icon-text actions and an included toolbar.
 * inflate() creates the tree and hands its root to bind(). bind() resolves seventeen views by id
 * in a fixed order, wraps the toolbar include in ToolbarVideoBinding, and then calls the private
 * constructor once with all of them. If any lookup returns null, bind() stops there and throws, so
 * no instance exists with a view missing.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.ETextWithIcon;

public final class AudioBookPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout adContainer;

  @NonNull
  public final ETextWithIcon back;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageFilterView coverImage;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final SeekBar progressBar;

  /**
   * Holds the binding made from the include with id toolbar_3, not the included view itself.
   */
  @NonNull
  public final ToolbarVideoBinding toolbar;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final ETextWithIcon lyric;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvAuthor;

  @NonNull
  public final ETextWithIcon tvListen;

  @NonNull
  public final ETextWithIcon tvRate;

  /**
   * Private, so bind() is the only way to create an instance, and every field is set exactly once
   * here.
   */
  private AudioBookPageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout adContainer, @NonNull ETextWithIcon back, @NonNull ImageView btnMore,
      @NonNull ImageFilterView coverImage, @NonNull ImageView downloadButton,
      @NonNull ImageView nextButton, @NonNull ImageView playButton,
      @NonNull ImageView shareButton, @NonNull SeekBar progressBar,
      @NonNull ToolbarVideoBinding toolbar, @NonNull TextView tvCurrentTime,
      @NonNull ETextWithIcon lyric, @NonNull TextView tvTitle, @NonNull TextView tvDuration,
      @NonNull TextView tvAuthor, @NonNull ETextWithIcon tvListen, @NonNull ETextWithIcon tvRate) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.back = back;
    this.btnMore = btnMore;
    this.coverImage = coverImage;
    this.downloadButton = downloadButton;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.shareButton = shareButton;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.tvCurrentTime = tvCurrentTime;
    this.lyric = lyric;
    this.tvTitle = tvTitle;
    this.tvDuration = tvDuration;
    this.tvAuthor = tvAuthor;
    this.tvListen = tvListen;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind() received and cast.
    return rootView;
  }

  @NonNull
  public static AudioBookPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioBookPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from returning the parent, so bind() gets the layout's own
    // root; the parent still provides layout parameters.
    View root = inflater.inflate(R.layout.audio_book_page_layout, parent, false);
    if (attachToParent) {
      // Reached only when the caller asked to attach, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioBookPageLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // Each failed check breaks out of this labelled block, skipping the return and leaving id set
    // to the view that was not found; a layout missing both lyric and tvRate reports lyric,
    // because lyric is checked first.
    missingId: {
      id = R.id.ad_container;
      FrameLayout adContainer = ViewBindings.findChildViewById(rootView, id);
      if (adContainer == null) {
        break missingId;
      }

      id = R.id.back;
      ETextWithIcon back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageFilterView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.download_button;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageView nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.play_button;
      ImageView playButton = ViewBindings.findChildViewById(rootView, id);
      if (playButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The include is found under toolbar_3, not toolbar; its children are then resolved inside
      // ToolbarVideoBinding.bind, which runs before the remaining lookups.
      id = R.id.toolbar_3;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarVideoBinding binding_toolbar = ToolbarVideoBinding.bind(toolbar);

      id = R.id.tvCurrentTime;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.lyric;
      ETextWithIcon lyric = ViewBindings.findChildViewById(rootView, id);
      if (lyric == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthor == null) {
        break missingId;
      }

      id = R.id.tvListen;
      ETextWithIcon tvListen = ViewBindings.findChildViewById(rootView, id);
      if (tvListen == null) {
        break missingId;
      }

      id = R.id.tvRate;
      ETextWithIcon tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter list exactly, since several
      // neighbours share a type and a swap would compile but bind the wrong view; the cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      return new AudioBookPageLayoutBinding((ConstraintLayout) rootView, adContainer, back, btnMore,
          coverImage, downloadButton, nextButton, playButton, shareButton, progressBar,
          binding_toolbar, tvCurrentTime, lyric, tvTitle, tvDuration, tvAuthor, tvListen, tvRate);
    }
    // Only the first missing id is reported, since later lookups never ran; getResourceName gives
    // a name such as package:id/tvRate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
