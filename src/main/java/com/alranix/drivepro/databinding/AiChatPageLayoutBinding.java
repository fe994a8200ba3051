/*
 * Gives typed access to the ai_chat_page_layout views. These are a nested chat toolbar binding, a
 * container, the input field, send, attach and voice controls, left and right panels, the chat
 * list and a footer. inflate creates the layout unattached, attaches it on request, then calls
 * bind. bind resolves the toolbar first and wraps it at once in ToolbarAiChatBinding. It then
 * checks the remaining ids in order. Any absent id stops the lookup and produces an exception
 * naming it. Several fields take their ids under different names.
 */
package com.alranix.drivepro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirevio.library.widget.ETextWithIcon;

import com.alranix.drivepro.R;

public final class AiChatPageLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Built from the view with id chatToolbar, not from an id named after the field.
   */
  @NonNull
  public final ToolbarAiChatBinding toolbarBinding;

  @NonNull
  public final ETextWithIcon attachButton;

  @NonNull
  public final RecyclerView chatList;

  /**
   * Looked up by id chatContainer.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * Looked up by id root_layout, even though it is exposed as footerLayout.
   */
  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final LinearLayout leftPanel;

  @NonNull
  public final LinearLayout rightPanel;

  @NonNull
  public final AppCompatImageView sendButton;

  @NonNull
  public final ETextWithIcon voiceButton;

  /**
   * Private, so only bind creates instances, after every view has passed its null check.
   */
  private AiChatPageLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ToolbarAiChatBinding toolbarBinding, @NonNull ConstraintLayout containerLayout,
      @NonNull EditText inputEdit, @NonNull AppCompatImageView sendButton,
      @NonNull LinearLayout leftPanel, @NonNull LinearLayout rightPanel,
      @NonNull RecyclerView chatList, @NonNull LinearLayout footerLayout,
      @NonNull ETextWithIcon attachButton, @NonNull ETextWithIcon voiceButton) {
    this.rootView = rootView;
    this.toolbarBinding = toolbarBinding;
    this.attachButton = attachButton;
    this.chatList = chatList;
    this.containerLayout = containerLayout;
    this.footerLayout = footerLayout;
    this.inputEdit = inputEdit;
    this.leftPanel = leftPanel;
    this.rightPanel = rightPanel;
    this.sendButton = sendButton;
    this.voiceButton = voiceButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AiChatPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AiChatPageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return this layout's root rather than the parent, which bind
    // requires.
    View root = inflater.inflate(R.layout.ai_chat_page_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AiChatPageLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The toolbar is checked first, and its nested binding is built before any other id is
      // looked up.
      id = R.id.chatToolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarAiChatBinding toolbarBinding = ToolbarAiChatBinding.bind(toolbar);

      id = R.id.chatContainer;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.sendButton;
      AppCompatImageView sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.leftPanel;
      LinearLayout leftPanel = ViewBindings.findChildViewById(rootView, id);
      if (leftPanel == null) {
        break missingId;
      }

      id = R.id.rightPanel;
      LinearLayout rightPanel = ViewBindings.findChildViewById(rootView, id);
      if (rightPanel == null) {
        break missingId;
      }

      id = R.id.chatList;
      RecyclerView chatList = ViewBindings.findChildViewById(rootView, id);
      if (chatList == null) {
        break missingId;
      }

      id = R.id.root_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.attachButton;
      ETextWithIcon attachButton = ViewBindings.findChildViewById(rootView, id);
      if (attachButton == null) {
        break missingId;
      }

      id = R.id.voiceButton;
      ETextWithIcon voiceButton = ViewBindings.findChildViewById(rootView, id);
      if (voiceButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; another root type throws ClassCastException.
      return new AiChatPageLayoutBinding((ConstraintLayout) rootView, toolbarBinding,
          containerLayout, inputEdit, sendButton, leftPanel, rightPanel, chatList, footerLayout,
          attachButton, voiceButton);
    }
    // Reached only after a break; getResourceName gives the package:type/name of the first absent
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
