/*
 * Hosts the AI chat screen and acts as the ChatScreen view for a ChatViewProxy presenter created
 * in loadData. The adapter is created in initViews and wired up in initAdapter, so initViews must
 * run first. The send button stays disabled until onConversationReady. A send passes the typed
 * text, or the picked cloud file's name, plus the chosen tool and item to presenter.send. The
 * presenter answers through setSending, onMessageUpdated and showMessages; the first two post to
 * the UI thread, and all three scroll the list to its end. Tool chips built in showInit open a
 * popup, and its choice reshapes the input area through setSelectedTool.
 */
package com.alranix.drivepro.pages.aiChat;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirevio.library.widget.CornerTextView;
import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.AiChatPageLayoutBinding;
import com.alranix.drivepro.model.ai.AIChatMessage;
import com.alranix.drivepro.model.ai.AIInit;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.cloudFilePicker.all.CloudFilePickerActivity;
import com.alranix.drivepro.widget.AIPrivacyDialog;
import com.alranix.drivepro.widget.aiToolPopup.AIToolPopup;

import app.chat2.ChatActions;
import app.chat2.ChatScreen;
import app.chat2.ChatViewProxy;

import java.util.List;

import app.env.WebPageLauncher;
import app.env.KeyboardUtils;

import callback.ConfirmCallback;

import app.util.ClipboardCopier;
import app.util.IntentBuilder;
import util.DensityUtils;
import app.util.StatusBarUtils;

import app.prefs.AppPrefs;

public class AIChatPage extends BaseActivity implements View.OnClickListener, ChatScreen {

    private AiChatPageLayoutBinding binding;

    /**
     * Created in loadData; null before that.
     */
    private ChatActions presenter;
    private AIChatAdapter adapter;

    /**
     * Tool name and item chosen in the popup; both are null when no tool is selected, and both are
     * sent with every message.
     */
    private String selectedToolName;
    private AIInit.Tool.Item selectedToolItem;
    /**
     * Cloud file returned by the picker; while it is set, its name is sent instead of the typed
     * text.
     */
    private FileData selectedFile;

    @Override
    protected View createContentView() {
        binding = AiChatPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void onConversationReady() {
        binding.sendButton.setEnabled(true);
    }

    @Override
    protected void loadData() {
        presenter = new ChatViewProxy(this);
        presenter.init();
        presenter.start();
    }

    @Override
    protected void initAdapter() {
        binding.sendButton.setOnClickListener(this);
        binding.attachButton.setOnClickListener(this);
        binding.toolbarBinding.icon.setOnClickListener(this);
        // Tapping the drawable on the selection label clears the tool, the item and the file.
        binding.voiceButton.setOnDrawableClickListener(this::onSelectionCleared);
        binding.chatList.addOnLayoutChangeListener(this::onLayoutChange);
        adapter.setItemClickListener(this::onAdapterAction);
    }

    @Override
    public void onMessageUpdated(AIChatMessage message) {
        // Presenter callbacks may arrive off the main thread, so adapter and view updates are
        // posted to the UI thread.
        runOnUiThread(() -> appendMessage(message));
    }

    @Override
    public void showInit(AIInit init) {
        if (init == null) {
            return;
        }
        showToolChips(init.tools);
    }

    @Override
    public void showMessages(List messages) {
        adapter.setMessages(messages);
        // The guard keeps scrollToPosition from receiving -1 when the list is empty.
        if (adapter.getItemCount() > 0) {
            binding.chatList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.toolbarBinding.toolbar);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23, so older devices get just the
        // fullscreen layout flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        ConstraintLayout.LayoutParams llParams = (ConstraintLayout.LayoutParams) binding.footerLayout.getLayoutParams();
        // Pulls the footer up by one status-bar height; a 24px bar gives a -24px top margin.
        llParams.topMargin = -StatusBarUtils.getStatusBarHeight(context);
        binding.footerLayout.setLayoutParams(llParams);
        // Stays disabled until the presenter calls onConversationReady.
        binding.sendButton.setEnabled(false);
        binding.chatList.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        binding.chatList.setScrollbarFadingEnabled(true);
        // With no item animator, the repeated notifyItemChanged calls on the streaming last row
        // redraw without change animations.
        binding.chatList.setItemAnimator(null);
        adapter = new AIChatAdapter(context);
        binding.chatList.setAdapter(adapter);
        showPrivacyDialog();
    }

    @Override
    protected void onRightIconClick() {
        onBackPressed();
    }


    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_slide_out_right);
    }

    @Override
    public void setSending(boolean sending) {
        runOnUiThread(() -> setSendingState(sending));
    }
    
    public void showPrivacyDialog() {
        // The dialog appears until the user confirms once, because the flag is written only in
        // onConfirm; cancelling leaves the page, and the dialog returns next time.
        if (AppPrefs.getInstance().isFlagSet("has_shown_ai_privacy_dialog")) {
            return;
        }
        new AIPrivacyDialog.Builder(context)
            .setListener(new ConfirmCallback() {
                    @Override
                    public void onCancel(boolean checkboxChecked) {
                        onBackPressed();
                    }

                    @Override
                    public void onConfirm() {
                        AppPrefs.getInstance().setBooleanByKey("has_shown_ai_privacy_dialog", true);
                    }
                })
                .build();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }

        switch (requestCode) {
            // 2222 is the request code the attach button uses for CloudFilePickerActivity; ids
            // default to -1 and size to 0 when an extra is missing.
            case 2222:
                selectedFile = new FileData();
                selectedFile.quqiId = data.getLongExtra("QUQI_ID", -1);
                selectedFile.nodeId = data.getLongExtra("NODE_ID", -1);
                selectedFile.name = data.getStringExtra("FILE_NAME");
                selectedFile.fileType = data.getStringExtra("FILE_TYPE");
                selectedFile.size = data.getLongExtra("FILE_SIZE", 0);
                selectedFile.iconUrl = data.getStringExtra("FILE_THUMB");
                // The attach button shows the chosen file's name, which is also the text that gets
                // sent.
                binding.attachButton.setText(selectedFile.name);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.attachButton) {
            IntentBuilder.create().putInt("CLOUD_FILE_PICKER_SCENE", 1)
                    .startActivityForResult(this, CloudFilePickerActivity.class, 2222);
        } else if (id == R.id.sendButton) {
            // In document mode the input field is hidden, so the file name takes the place of the
            // message text; null or empty text sends nothing.
            CharSequence text = selectedFile != null ? selectedFile.name : binding.inputEdit.getText();
            if (text == null || text.length() == 0) {
                return;
            }
            // Stays disabled until setSending(false) enables it again.
            binding.sendButton.setEnabled(false);
            binding.inputEdit.setText("");
            // The item name and prompt are passed as null when no item is selected.
            presenter.send(
                    text.toString(),
                    selectedToolName,
                    selectedToolItem == null ? null : selectedToolItem.name,
                    selectedToolItem == null ? null : selectedToolItem.prompt
            );
            KeyboardUtils.hideKeyboard(binding.inputEdit);
        } else if (id == R.id.secondIcon) {
            // Builds a query string from the stored conversation id, which is kept under a key
            // prefixed with the user's phone number.
            String url = "ai_conversation_id=" + AppPrefs.getInstance().getStringByKey(AppPrefs.getInstance().getUserPhone() + "ai_conversation_id");
            WebPageLauncher.openWebUrl(context, url);
        }
    }

    private void onSelectionCleared(View view) {
        setSelectedTool(null, null);
    }

    private void scrollToBottom() {
        binding.chatList.scrollToPosition(adapter.getItemCount() - 1);
    }

    // Keep the last message visible when the list gets shorter
    private void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A smaller bottom, such as when the keyboard opens, can hide the last row; posting the
        // scroll defers it until the current layout pass has finished.
        if (bottom < oldBottom) {
            if (adapter != null && adapter.getItemCount() > 0 && binding != null) {
                binding.chatList.postDelayed(this::scrollToBottom, 0);
            }
        }
    }

    // Actions from the adapter: 0 cancels the reply, 1 copies the text, 2 previews an image
    private void onAdapterAction(View view, int position, int action, String value) {
        if (action == 1) {
            // Null or empty text is not copied.
            if (value != null && !value.isEmpty()) {
                ClipboardCopier copier = ClipboardCopier.create(context, value);
                copier.copyToClipboard();
            }
        } else if (action == 0) {
            presenter.cancel();
        } else if (action == 2) {
            IntentBuilder.create().putString(AIPicturePreview.PICTURE_URL, value).startActivityTo(this, AIPicturePreview.class);
        }
    }

    private void showToolChips(List<AIInit.Tool> tools) {
        // Old chips are removed first so that repeated showInit calls do not duplicate them; null
        // or empty tools leave the panel empty.
        binding.leftPanel.removeAllViews();
        if (tools == null || tools.isEmpty()) {
            return;
        }

        int height = DensityUtils.dp2px(context, 25);
        int margin = DensityUtils.dp2px(context, 7);
        int horizontalPadding = DensityUtils.dp2px(context, 16);

        for (AIInit.Tool item : tools) {
            CornerTextView textView = new CornerTextView(this);
            textView.setId(View.generateViewId());
            textView.setTextSize(12);
            textView.setTextColor(Color.parseColor("#2C2A5B"));
            // Radii equal to the full chip height, which is more than half of it, round both ends
            // fully into a pill.
            textView.setCornerRadii(height, height, height, height);
            textView.setSolidColor(Color.parseColor("#EFF0FF"));
            textView.applyStroke(DensityUtils.dp2px(context, 1), Color.parseColor("#FFF7FF"));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(horizontalPadding, 0, horizontalPadding, 0);
            textView.setText(item.name);
            // Each chip captures its own tool for the popup.
            textView.setOnClickListener(v -> AIChatPage.this.showToolPopup(item, v));

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            lp.setMarginEnd(margin);
            binding.leftPanel.addView(textView, lp);
        }
    }

    private void showToolPopup(AIInit.Tool item, View anchor) {
        // A tool without items opens no popup.
        if (item.items == null || item.items.isEmpty()) {
            return;
        }
        // The popup's choice reaches setSelectedTool as a tool name and an item.
        new AIToolPopup.AIToolPopupBuilder(context)
                .setTitleAndTools(item.name, item.items)
                .setListener(this::setSelectedTool)
                .show();
    }

    private void setSendingState(boolean sending) {
        // Send is enabled again when sending ends, and the last row is rebound to switch between
        // the cancel and copy icons.
        binding.sendButton.setEnabled(!sending);
        adapter.setLoading(sending);
        if (adapter.getItemCount() > 0) {
            binding.chatList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void appendMessage(AIChatMessage message) {
        // Replaces the last row, so streamed updates overwrite the growing reply instead of adding
        // new rows.
        adapter.updateLastMessage(message);
        if (adapter.getItemCount() > 0) {
            binding.chatList.scrollToPosition(adapter.getItemCount() - 1);
        }
    }

    private void setSelectedTool(String toolName, AIInit.Tool.Item item) {
        selectedToolName = toolName;
        selectedToolItem = item;
        // If either value is null the selection is cleared: the file, the attach button and the
        // label are reset, and plain text input returns.
        if (toolName == null || item == null) {
            selectedFile = null;
            binding.containerLayout.setBackgroundResource(R.drawable.bottom_container_bg);
            binding.voiceButton.setVisibility(View.GONE);
            binding.attachButton.setVisibility(View.GONE);
            binding.attachButton.setText("");
            binding.inputEdit.setVisibility(View.VISIBLE);
        } else {
            binding.containerLayout.setBackgroundResource(R.drawable.bottom_container_bg_slct);
            binding.voiceButton.setVisibility(View.VISIBLE);
            // The label reads "tool-item"; a tool "A" with item "B" shows "A-B".
            binding.voiceButton.setText(toolName + "-" + item.name);

            // The tool named "文档工具" takes a picked file instead of typed text, so the attach
            // button replaces the input field.
            if (toolName.equals("文档工具")) {
                binding.attachButton.setVisibility(View.VISIBLE);
                binding.inputEdit.setVisibility(View.GONE);
            } else {
                binding.attachButton.setVisibility(View.GONE);
                binding.inputEdit.setVisibility(View.VISIBLE);
            }
        }
    }

}
