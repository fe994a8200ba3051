/*
 * Binds the music player screen from audio_player_layout: playback and action buttons, a seek bar,
 * lyric and time texts, a corner tag and an included toolbar. inflate() builds the tree and passes
 * its root to bind(). bind() resolves eighteen views by id in a fixed order, wraps the toolbar
 * include in ToolbarVideoBinding, and only then calls the private constructor. Any null lookup
 * ends bind() with a NullPointerException naming that id, so no instance is ever created with a
 * view missing.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.prirevio.library.widget.CornerTextView;
import com.prirevio.library.widget.ETextWithIcon;

public final class AudioPlayerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final ImageView downloadButton;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final ImageView nextButton;

  @NonNull
  public final ImageView playButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final SeekBar progressBar;

  /**
   * Holds the binding created from the include with id toolbar_3 rather than the raw included
   * view.
   */
  @NonNull
  public final ToolbarVideoBinding toolbar;

  /**
   * Separate from lyric: this plain TextView comes from lyric_text, while lyric is an
   * ETextWithIcon found by the lyric id.
   */
  @NonNull
  public final TextView lyricText;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final ETextWithIcon lyric;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final CornerTextView cornerTag;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ETextWithIcon tvRate;

  /**
   * Private, so bind() is the only creator and each field is set exactly once from its checked
   * lookup.
   */
  private AudioPlayerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull ImageView btnMore, @NonNull ImageView coverImage,
      @NonNull ImageView downloadButton, @NonNull ImageView favoriteButton,
      @NonNull ImageView nextButton, @NonNull ImageView playButton,
      @NonNull ImageView shareButton, @NonNull SeekBar progressBar,
      @NonNull ToolbarVideoBinding toolbar, @NonNull TextView lyricText,
      @NonNull TextView tvCurrentTime, @NonNull ETextWithIcon lyric, @NonNull TextView tvDuration,
      @NonNull TextView tvArtist, @NonNull CornerTextView cornerTag, @NonNull TextView tvTitle,
      @NonNull ETextWithIcon tvRate) {
    this.rootView = rootView;
    this.back = back;
    this.btnMore = btnMore;
    this.coverImage = coverImage;
    this.downloadButton = downloadButton;
    this.favoriteButton = favoriteButton;
    this.nextButton = nextButton;
    this.playButton = playButton;
    this.shareButton = shareButton;
    this.progressBar = progressBar;
    this.toolbar = toolbar;
    this.lyricText = lyricText;
    this.tvCurrentTime = tvCurrentTime;
    this.lyric = lyric;
    this.tvDuration = tvDuration;
    this.tvArtist = tvArtist;
    this.cornerTag = cornerTag;
    this.tvTitle = tvTitle;
    this.tvRate = tvRate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind() received and cast.
    return rootView;
  }

  @NonNull
  public static AudioPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AudioPlayerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, because with true it would return the parent
    // and bind() would search the wrong view; the parent is still used for layout parameters.
    View root = inflater.inflate(R.layout.audio_player_layout, parent, false);
    if (attachToParent) {
      // Only reached when attaching was requested; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AudioPlayerLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported.
    int id;
    // Each break leaves this labelled block before the return, with id holding the lookup that
    // failed; for instance, if favorite_button is absent, the checks for back through
    // download_button pass and the message names favorite_button.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.download_button;
      ImageView downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.favorite_button;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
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

      // The include is found by toolbar_3; ToolbarVideoBinding.bind then resolves its inner views
      // before lyric_text is checked.
      id = R.id.toolbar_3;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarVideoBinding binding_toolbar = ToolbarVideoBinding.bind(toolbar);

      id = R.id.lyric_text;
      TextView lyricText = ViewBindings.findChildViewById(rootView, id);
      if (lyricText == null) {
        break missingId;
      }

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

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tvAuthor;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = R.id.corner_tag;
      CornerTextView cornerTag = ViewBindings.findChildViewById(rootView, id);
      if (cornerTag == null) {
        break missingId;
      }

      id = R.id.tvListen;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvRate;
      ETextWithIcon tvRate = ViewBindings.findChildViewById(rootView, id);
      if (tvRate == null) {
        break missingId;
      }

      // Arguments must stay in constructor order: many neighbours are ImageView or TextView, so a
      // swap would still compile but bind the wrong view; the cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new AudioPlayerLayoutBinding((ConstraintLayout) rootView, back, btnMore, coverImage,
          downloadButton, favoriteButton, nextButton, playButton, shareButton, progressBar,
          binding_toolbar, lyricText, tvCurrentTime, lyric, tvDuration, tvArtist, cornerTag,
          tvTitle, tvRate);
    }
    // Only the first missing id is reported, since later lookups never ran; getResourceName
    // renders it as package:id/entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
