/*
 * Holds typed references to the views of the chat_left_business_card_item layout, whose
 * RelativeLayout root has ten required children. inflate builds the view tree and hands its root
 * to bind. bind looks up each child id in a fixed order, stops at the first one that is absent,
 * and throws with that id's resource name. The constructor is private, so instances come only from
 * bind, and each field is final and set once there.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alranix.drivepro.R;
import com.makeramen.roundedimageview.RoundedImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ChatLeftBusinessCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RoundedImageView cardCoverBitIv;

  /**
   * Bound to the view whose id is ivStatus, so renaming either the field or that id means changing
   * bind as well.
   */
  @NonNull
  public final ImageView cardIv;

  /**
   * Filled from the iv_icon id.
   */
  @NonNull
  public final CircleImageView cardSourceIconIv;

  /**
   * Filled from the ivMore id.
   */
  @NonNull
  public final AppCompatImageView cardSourceIconNextIv;

  @NonNull
  public final RelativeLayout cardSourceLy;

  @NonNull
  public final TextView cardSourceNameTv;

  @NonNull
  public final TextView cardSubtitleTv;

  /**
   * Its id constant comes from a library's R class, not the app's, so the layout must use that
   * same id for the lookup to succeed.
   */
  @NonNull
  public final TextView cardTypeTv;

  /**
   * Filled from the textSubtitle id, not an id named after this field.
   */
  @NonNull
  public final TextView cardUrlTv;

  private ChatLeftBusinessCardItemBinding(@NonNull RelativeLayout rootView, @NonNull View bottomLine,
      @NonNull RoundedImageView cardCoverBitIv, @NonNull ImageView cardIv,
      @NonNull CircleImageView cardSourceIconIv, @NonNull AppCompatImageView cardSourceIconNextIv,
      @NonNull RelativeLayout cardSourceLy, @NonNull TextView cardSourceNameTv,
      @NonNull TextView cardSubtitleTv, @NonNull TextView cardTypeTv,
      @NonNull TextView cardUrlTv) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.cardCoverBitIv = cardCoverBitIv;
    this.cardIv = cardIv;
    this.cardSourceIconIv = cardSourceIconIv;
    this.cardSourceIconNextIv = cardSourceIconNextIv;
    this.cardSourceLy = cardSourceLy;
    this.cardSourceNameTv = cardSourceNameTv;
    this.cardSubtitleTv = cardSubtitleTv;
    this.cardTypeTv = cardTypeTv;
    this.cardUrlTv = cardUrlTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatLeftBusinessCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build the root's layout params
    // from parent without adding it yet; the attach happens by hand just below.
    View root = inflater.inflate(R.layout.chat_left_business_card_item, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatLeftBusinessCardItemBinding bind(@NonNull View rootView) {
    // When a lookup fails, id holds the id of the view that was not found.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below with id still set to that
    // lookup, and reaching the return means all ten views were found.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cardCoverBitIv;
      RoundedImageView cardCoverBitIv = ViewBindings.findChildViewById(rootView, id);
      if (cardCoverBitIv == null) {
        break missingId;
      }

      id = R.id.ivStatus;
      ImageView cardIv = ViewBindings.findChildViewById(rootView, id);
      if (cardIv == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      CircleImageView cardSourceIconIv = ViewBindings.findChildViewById(rootView, id);
      if (cardSourceIconIv == null) {
        break missingId;
      }

      id = R.id.ivMore;
      AppCompatImageView cardSourceIconNextIv = ViewBindings.findChildViewById(rootView, id);
      if (cardSourceIconNextIv == null) {
        break missingId;
      }

      id = R.id.cardSourceLy;
      RelativeLayout cardSourceLy = ViewBindings.findChildViewById(rootView, id);
      if (cardSourceLy == null) {
        break missingId;
      }

      id = R.id.cardSourceNameTv;
      TextView cardSourceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (cardSourceNameTv == null) {
        break missingId;
      }

      id = R.id.cardSubtitleTv;
      TextView cardSubtitleTv = ViewBindings.findChildViewById(rootView, id);
      if (cardSubtitleTv == null) {
        break missingId;
      }

      id = com.pingplusplus.android.R.id.tv_card_type;
      TextView cardTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTv == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView cardUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (cardUrlTv == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; a root of another type fails
      // here with a ClassCastException.
      return new ChatLeftBusinessCardItemBinding((RelativeLayout) rootView, bottomLine,
          cardCoverBitIv, cardIv, cardSourceIconIv, cardSourceIconNextIv, cardSourceLy,
          cardSourceNameTv, cardSubtitleTv, cardTypeTv, cardUrlTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. For
    // example, if the cardSubtitleTv and textSubtitle views were both absent, the block stops at
    // cardSubtitleTv and only that name appears.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
