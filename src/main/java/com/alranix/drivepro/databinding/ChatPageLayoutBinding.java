/*
 * Binds the chat_page_layout screen: a ConstraintLayout root with a message list, an empty-state
 * view, a text input and send button, two Layer helpers, two icons, a marquee text and an included
 * toolbar. The one-argument inflate delegates with no parent. The three-argument inflate creates
 * the tree and calls bind. bind resolves each id in a fixed order and throws with the first
 * missing id's name, checking the toolbar and wrapping it in its own binding before any other
 * child.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.EEmptyView;
import com.prirevio.library.widget.MarqueeTextView;
import com.prirevio.library.widget.statefulView.StatefulCornerTextView;
import com.alranix.drivepro.R;

public final class ChatPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the editText id, not an id named atView.
   */
  @NonNull
  public final EditText atView;

  /**
   * Filled from the iv_close id.
   */
  @NonNull
  public final AppCompatImageView closeIconBtnIv;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final Layer inputLayer;

  /**
   * Filled from the layer_3 id; inputLayer is a separate Layer with its own id.
   */
  @NonNull
  public final Layer layer;

  @NonNull
  public final RecyclerView listView;

  @NonNull
  public final EEmptyView tvEmpty;

  /**
   * Filled from the send_button id.
   */
  @NonNull
  public final StatefulCornerTextView tvSend;

  @NonNull
  public final MarqueeTextView tvTestMarquee;

  @NonNull
  public final ToolbarChatBinding vToolbar;

  private ChatPageLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull EditText atView,
      @NonNull AppCompatImageView closeIconBtnIv, @NonNull AppCompatImageView iconIv,
      @NonNull Layer inputLayer, @NonNull Layer layer,
      @NonNull RecyclerView listView, @NonNull EEmptyView tvEmpty, @NonNull StatefulCornerTextView tvSend,
      @NonNull MarqueeTextView tvTestMarquee, @NonNull ToolbarChatBinding vToolbar) {
    this.rootView = rootView;
    this.atView = atView;
    this.closeIconBtnIv = closeIconBtnIv;
    this.iconIv = iconIv;
    this.inputLayer = inputLayer;
    this.layer = layer;
    this.listView = listView;
    this.tvEmpty = tvEmpty;
    this.tvSend = tvSend;
    this.tvTestMarquee = tvTestMarquee;
    this.vToolbar = vToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with attach set to false means no parent supplies layout params for the root,
    // and the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_page_layout, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatPageLayoutBinding bind(@NonNull View rootView) {
    // When a lookup fails, id holds the id of the view that was not found.
    int id;
    missingId: {
      id = R.id.vToolbar;
      View vToolbar = ViewBindings.findChildViewById(rootView, id);
      if (vToolbar == null) {
        break missingId;
      }
      // The toolbar is bound before the remaining lookups, so a failure inside this nested bind
      // surfaces before any missing id among the other children is reported.
      ToolbarChatBinding binding_vToolbar = ToolbarChatBinding.bind(vToolbar);

      id = R.id.editText;
      EditText atView = ViewBindings.findChildViewById(rootView, id);
      if (atView == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView closeIconBtnIv = ViewBindings.findChildViewById(rootView, id);
      if (closeIconBtnIv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      AppCompatImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.inputLayer;
      Layer inputLayer = ViewBindings.findChildViewById(rootView, id);
      if (inputLayer == null) {
        break missingId;
      }

      id = R.id.layer_3;
      Layer layer = ViewBindings.findChildViewById(rootView, id);
      if (layer == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      EEmptyView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.send_button;
      StatefulCornerTextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      id = R.id.tvTestMarquee;
      MarqueeTextView tvTestMarquee = ViewBindings.findChildViewById(rootView, id);
      if (tvTestMarquee == null) {
        break missingId;
      }

      // vToolbar is passed last to match the constructor's parameter order, even though it was
      // bound first.
      return new ChatPageLayoutBinding((ConstraintLayout) rootView, atView, closeIconBtnIv,
          iconIv, inputLayer, layer, listView, tvEmpty, tvSend, tvTestMarquee, binding_vToolbar);
    }
    // Only the first absent id in lookup order is reported. For example, if the editText and
    // send_button views were both absent, the message names editText only, in getResourceName's
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
