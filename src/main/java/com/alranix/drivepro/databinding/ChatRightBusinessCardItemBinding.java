/*
 * Holds typed references to the views of the chat_right_business_card_item layout, a
 * RelativeLayout root with ten required children. inflate builds the tree with the given parent
 * for layout params and passes its root to bind. bind resolves the ids one by one in a fixed
 * sequence and throws a NullPointerException naming the first id not found. Instances come only
 * from bind, because the constructor is private and every field is final.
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

public final class ChatRightBusinessCardItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final RoundedImageView cardCoverBitIv;

  /**
   * Filled from the ivStatus id; bind must change too if this field or that id is renamed.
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

  /**
   * Filled from the cardSubtitleTv id, not an id matching this field's name.
   */
  @NonNull
  public final TextView cardSourceStatusAlertTv;

  /**
   * Looked up through a library's R class rather than the app's, so the layout has to declare that
   * library's id.
   */
  @NonNull
  public final TextView cardTypeTv;

  /**
   * Filled from the textSubtitle id.
   */
  @NonNull
  public final TextView cardTitleTipTv;

  private ChatRightBusinessCardItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View bottomLine, @NonNull RoundedImageView cardCoverBitIv,
      @NonNull ImageView cardIv, @NonNull CircleImageView cardSourceIconIv,
      @NonNull AppCompatImageView cardSourceIconNextIv, @NonNull RelativeLayout cardSourceLy,
      @NonNull TextView cardSourceNameTv, @NonNull TextView cardSourceStatusAlertTv,
      @NonNull TextView cardTypeTv, @NonNull TextView cardTitleTipTv) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.cardCoverBitIv = cardCoverBitIv;
    this.cardIv = cardIv;
    this.cardSourceIconIv = cardSourceIconIv;
    this.cardSourceIconNextIv = cardSourceIconNextIv;
    this.cardSourceLy = cardSourceLy;
    this.cardSourceNameTv = cardSourceNameTv;
    this.cardSourceStatusAlertTv = cardSourceStatusAlertTv;
    this.cardTypeTv = cardTypeTv;
    this.cardTitleTipTv = cardTitleTipTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRightBusinessCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; parent only shapes the root's layout params, and attaching is
    // done by the explicit addView below.
    View root = inflater.inflate(R.layout.chat_right_business_card_item, parent, false);
    // Calling with attachToParent true and a null parent fails on addView, so parent is required
    // in that case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRightBusinessCardItemBinding bind(@NonNull View rootView) {
    // When a lookup fails, id holds the id of the view that was not found.
    int id;
    // Every failed lookup breaks out of this labeled block with id holding the failing id; falling
    // through to the return means every view was present.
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
      TextView cardSourceStatusAlertTv = ViewBindings.findChildViewById(rootView, id);
      if (cardSourceStatusAlertTv == null) {
        break missingId;
      }

      // The constant is resolved from another package's R class, so the view must carry that id in
      // the layout.
      id = com.pingplusplus.android.R.id.tv_card_type;
      TextView cardTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (cardTypeTv == null) {
        break missingId;
      }

      id = R.id.textSubtitle;
      TextView cardTitleTipTv = ViewBindings.findChildViewById(rootView, id);
      if (cardTitleTipTv == null) {
        break missingId;
      }

      // Casting to RelativeLayout means the layout root must be that type, otherwise a
      // ClassCastException is thrown here.
      return new ChatRightBusinessCardItemBinding((RelativeLayout) rootView, bottomLine,
          cardCoverBitIv, cardIv, cardSourceIconIv, cardSourceIconNextIv, cardSourceLy,
          cardSourceNameTv, cardSourceStatusAlertTv, cardTypeTv, cardTitleTipTv);
    }
    // getResourceName gives the package:type/entry name used in the message. If, say, both the
    // ivStatus and ivMore views were absent, the loop stops at ivStatus and only that id is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
