/*
 * Runs a one-to-one chat screen with the user whose passport id arrives in the launching intent.
 * Each step uses state set by an earlier one: initViews reads the intent extras and builds the
 * reversed layout manager, initAdapter creates the presenter and wires the listeners, and loadData
 * opens or creates the conversation and asks the presenter for user info. The presenter does the
 * message loading and sending, then reports back through updateMessages, showHistoryMessages,
 * showError and showVipType. A message listener feeds new messages for this conversation to the
 * presenter. Link taps go through openUrl, which opens drive links as folders, media or documents
 * and any other link as a web page.
 */
package com.alranix.drivepro.pages.messages.friendChat;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.session.SessionState;
import app.util.AppLogger;
import app.util.IntentBuilder;
import app.util.StringUtils;
import app.util.ViewUtils;
import app.env.CommonUtils;
import app.env.KeyboardUtils;
import app.event.EventMessage;
import app.callbacks.NodeInfoListener;
import app.filetype.FileTypeSets;
import app.doc.open.DocLoader;
import app.doc.open.DocOpenRequest;
import app.chat.friend.ChatPresenter;
import app.chat.friend.ExtendedChatMessageSource;
import app.chat.friend.ChatView;

import com.alranix.drivepro.R;
import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMMessageListener;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMUserFullInfo;
import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.CheckIsFriend;
import com.alranix.drivepro.model.FriendInfo;
import com.alranix.drivepro.model.chat.BusinessCard;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.pages.friends.FriendSettingPage;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;
import com.alranix.drivepro.widget.addFirendDialog.AddFriendDialog;
import com.alranix.drivepro.widget.giveBiscuitDialog.GiveBiscuitDialog;

import analytics.EventTracker;

import friend.AddFriendCallback;

import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import biscuit.GiveBiscuitCallback;

public class FriendChatPage extends BaseActivity implements ChatView, View.OnClickListener {

    private ChatPageLayoutBinding binding;
    private LinearLayoutManager layoutManager;
    private FriendChatAdapter adapter;
    private BIMMessageListener messageListener;

    /**
     * Set to -1 when the intent has no PASSPORT_ID extra. A negative value makes initAdapter and
     * loadData return at once, so no presenter, adapter or listeners are created.
     */
    public long passportId;
    public String userName;
    /**
     * May arrive null or empty. In that case loadData creates a single conversation and stores its
     * id here, and the message listener drops every message until this is set.
     */
    public String conversationId;

    private ExtendedChatMessageSource presenter;
    /**
     * Set to false when a history load starts and back to true only by showHistoryMessages. This
     * stops a second idle scroll event from starting another request before the first one answers.
     */
    private boolean canLoadMore = true;
    /**
     * Starts as true and is replaced only when the user-info lookup in initAdapter succeeds. A
     * failed lookup leaves it true.
     */
    private boolean isFriend = true;
    private Handler handler;
    /**
     * Set when a text is handed to the presenter and cleared in updateMessages. While it is set,
     * further send attempts are ignored, so one tap or IME action cannot send the same text twice.
     */
    private boolean sendLocked;

    @Override
    protected View createContentView() {
        binding = ChatPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        if (passportId < 0) {
            return;
        }

        showLoadingOverlay();
        // Set before the chatEnabled check, so it is recorded even when chat is disabled.
        SessionState.getInstance().friendChatEntered = true;

        // Everything below, including conversation creation and marking read, runs only while
        // chatEnabled is set.
        if (!SessionState.getInstance().chatEnabled) {
            return;
        }

        if (conversationId == null || conversationId.isEmpty()) {

            // With no conversation yet, the send and biscuit buttons stay hidden until creation
            // succeeds. This keeps a message from being sent with a null id. If creation fails,
            // they stay hidden.
            ViewUtils.hide(binding.tvSend);
            ViewUtils.hide(binding.iconIv);

            BIMClient.getInstance().createSingleConversation(passportId, new BIMResultCallback<BIMConversation>() {

                @Override
                public void onSuccess(BIMConversation bimConversation) {
                    AppLogger.logDebug("createSingleConversation onSuccess: " + bimConversation.getConversationID());

                    ViewUtils.show(binding.tvSend);
                    ViewUtils.show(binding.iconIv);

                    // The id must be stored before the presenter and the message listener use it.
                    // The listener compares every incoming message against this field.
                    conversationId = bimConversation.getConversationID();
                    presenter.fetchUserInfo(conversationId, passportId);
                }

                @Override
                public void onFailed(BIMErrorCode bimErrorCode) {
                    AppLogger.logDebug("createSingleConversation onFailed: " + bimErrorCode);
                }
            });
        }
        else {
            presenter.fetchUserInfo(conversationId, passportId);
            // The conversation is marked read on entry. With no conversation id, this only happens
            // later, in onDestroy.
            BIMClient.getInstance().markConversationRead(conversationId, null);
        }

        String chatTip = AppPrefs.getInstance().getChatTip();
        // With no tip text, the whole marquee layer is hidden instead of showing empty text.
        if (chatTip == null || chatTip.isEmpty()) {
            binding.layer.setVisibility(View.GONE);
        }
        else {
            binding.tvTestMarquee.setText(chatTip);
        }
    }

    @Override
    protected void initAdapter() {
        if (passportId < 0) {
            return;
        }
        EventBus.getDefault().register(this);

        // Used only to post scrollToLatest from onLayoutChange. onDestroy clears its pending
        // posts.
        handler = new Handler();

        presenter = new ChatPresenter(this);

        adapter = new FriendChatAdapter(context);
        binding.listView.setAdapter(adapter);

        if (SessionState.getInstance().chatEnabled) {
            BIMClient.getInstance().getService(BIMContactExpandService.class)
                    .getUserFullInfo(passportId, new BIMResultCallback<BIMUserFullInfo>() {
                @Override
                public void onSuccess(BIMUserFullInfo bimUserFullInfo) {
                    // The callback is asynchronous, so addFriendAgain can run with the default
                    // true before this answer lands.
                    isFriend = bimUserFullInfo.isFriend();
                }

                @Override
                public void onFailed(BIMErrorCode bimErrorCode) {

                }
            });
        }

        //消息列表
        binding.listView.setOnTouchListener((v, e) -> onListTouch(v, e));
        //更多消息
        binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // The layout is reversed, so the highest adapter position is the oldest
                        // message at the top of the screen. Reaching it means the user has
                        // scrolled to the oldest loaded message. For example, with 20 items the
                        // load starts once position 19 is fully visible. The > 0 test skips the
                        // case where nothing is fully visible (-1) and a single-item list.
                        if (canLoadMore && adapter.getItemCount() > 0
                                && layoutManager.findLastCompletelyVisibleItemPosition() > 0
                                && layoutManager.findLastCompletelyVisibleItemPosition() >= adapter.getItemCount() - 1) {
                            AppLogger.logInfo("QLog", "加载更多");
                            adapter.updateTipText("加载中...");
                            // Cleared before the request so that later idle events cannot queue
                            // duplicate loads.
                            canLoadMore = false;
                            presenter.loadHistory(conversationId);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        hideKeyboard();
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        //输入框监听
        binding.atView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Whitespace-only text still enables the button; sendTextMessage rejects it when
                // it is sent.
                binding.tvSend.setEnabled(editable != null && editable.length() > 0);
            }
        });

        //输入框点击
        binding.atView.setOnClickListener(this);
        //输入框done
        binding.atView.setOnEditorActionListener((v, i, k) -> onEditorAction(v, i, k));
        //聊天底布局变化
        binding.listView.addOnLayoutChangeListener((v, cl, ct, cr, cb, bl, bt, br, bb) -> onLayoutChange(v, cl, ct, cr, cb, bl, bt, br, bb));
        //链接点击
        adapter.setLinkListener(url -> onLinkClick(url));
        // The value the adapter passes becomes the state argument of addFriendAgain, not the
        // chat's passportId field.
        adapter.setItemClickListener(passportId -> addFriendAgain(passportId));
        adapter.setCardClickListener(businessCard -> onBusinessCardClick(businessCard));

        binding.vToolbar.leftIcon.setOnClickListener(this);
        binding.closeIconBtnIv.setOnClickListener(this);
        binding.tvSend.setOnClickListener(this);
        binding.iconIv.setOnClickListener(this);

        // 监听消息发送变化
        messageListener = new BIMMessageListener() {

            @Override
            public void onReceiveMessage(BIMMessage msg) {
                // Incoming messages are dropped entirely when chat is disabled.
                if (!SessionState.getInstance().chatEnabled) {
                    return;
                }

                // Messages from other conversations are ignored. Until conversationId is set,
                // every message is ignored.
                if (conversationId == null || !conversationId.equals(msg.getConversationID())) {
                    return;
                }

                // 新消息到达
                BIMClient.getInstance().markConversationRead(conversationId, null);
                // The presenter merges the message and answers through updateMessages.
                presenter.addIncomingMessage(msg);
            }

            @Override
            public void onSendMessage(BIMMessage msg) {
                // Unlike onReceiveMessage, sent messages are not gated on chatEnabled.
                if (conversationId == null || !conversationId.equals(msg.getConversationID())) {
                    return;
                }

                // Echoes of the user's own sends go through the same presenter path as received
                // messages.
                presenter.addIncomingMessage(msg);
            }

            @Override
            public void onUpdateMessage(BIMMessage msg) {
            }

            @Override
            public void onDeleteMessage(BIMMessage msg) {
            }

            @Override
            public void onRecallMessage(BIMMessage msg) {
            }

            @Override
            public void onReceiveMessagesReadReceipt(List list) {

            }

            @Override
            public void onReceiveReadReceipt(List list) {

            }
        };
        if (SessionState.getInstance().chatEnabled) {
            // Added only under chatEnabled; onDestroy removes it under the same check.
            BIMClient.getInstance().addMessageListener(messageListener);
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.vToolbar.toolbar);

        Intent intent = getIntent();
        if (intent != null) {
            conversationId = intent.getStringExtra("CONVERSATION_ID");
            // The default of -1 is what the passportId < 0 guards elsewhere test for.
            passportId = intent.getLongExtra("PASSPORT_ID", -1);
            userName = intent.getStringExtra("USER_NAME");
        }
        toolbar.setTitle(userName);

        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // With reverse layout and stack-from-end together, position 0 sits at the bottom of the
        // screen. The presenter's lists are therefore shown newest-first, and scrollToPosition(0)
        // reveals the latest message.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.setScrollbarFadingEnabled(true);

        binding.vToolbar.leftIcon.setVisibility(View.GONE);
    }

    private boolean onListTouch(View v, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        // Returns false so the RecyclerView still receives the touch and scrolling keeps working.
        return false;
    }

    /**
     * Returns false only while a send is pending, so the IME action is not consumed in that case.
     * Every other outcome, including the empty-text toast, returns true.
     */
    private boolean sendTextMessage() {
        if (sendLocked) {
            return false;
        }

        // A null or whitespace-only text only shows a toast. The lock is not taken, so the user
        // can type and try again.
        if (binding.atView.getText() == null) {
            showToast("不能发送空消息");
            return true;
        }

        String word = binding.atView.getText().toString();
        if (TextUtils.isEmpty(word) || word.trim().isEmpty()) {
            showToast("不能发送空消息");
            return true;
        }

        // The lock is taken before the presenter call. Only updateMessages releases it, so a send
        // that never reaches updateMessages leaves sending blocked.
        sendLocked = true;
        presenter.sendTextMessage(conversationId, word);
        return true;
    }

    private boolean onEditorAction(TextView view, int code, KeyEvent keyEvent) {
        // Only the IME send action sends. Other editor actions fall through unconsumed.
        if (code == EditorInfo.IME_ACTION_SEND) {
            return sendTextMessage();
        }
        return false;
    }

    private void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // A shrinking bottom edge, for example when the soft keyboard opens, triggers a jump back
        // to the newest message. Posting the scroll lets it run after the current layout pass
        // finishes.
        if (bottom < oldBottom) {
            if (adapter != null && adapter.getItemCount() > 0 && handler != null) {
                handler.postDelayed(() -> scrollToLatest(), 0);
            }
        }
    }

    private void scrollToLatest() {
        binding.listView.scrollToPosition(0);
    }

    private void onBusinessCardClick(BusinessCard card) {
        if (card != null) {
            // Team cards open their invite URL in the in-app web page, and nothing happens if the
            // URL is empty. Friend cards go through the friend check.
            if (card.isTeamCard()) {
                EventTracker.track(context, "privateChat_groupCard_click");

                if (!StringUtils.isEmpty(card.getTeamInviteUrl())) {
                    IntentBuilder.create()
                            .putString("WEB_PAGE_URL", card.getTeamInviteUrl())
                            .startActivityTo(context, OuterWebPageActivity.class);
                }
            }
            else {
                EventTracker.track(context, "privateChat_friendCard_click");

                checkAndAddFriend(card);
            }
        }
    }

    private void checkAndAddFriend(BusinessCard card) {
        if (card == null) {
            return;
        }

        // Both ids are turned into decimal strings before comparing, so the two values need not
        // share a numeric type.
        if (("" + AppPrefs.getInstance().getPassportId()).equals("" + card.getId())) {
            showToast("您不能添加自己为好友");
            return;
        }

        showLoading(null);
        RequestController.INSTANCE.checkIsFriend(card.getId(), new HttpCallback<CheckIsFriend>() {
            @Override
            public void onSuccess(ESResponse<CheckIsFriend> response, boolean cached) {
                dismissLoading();
                // A reply with no data is routed to onException with a null message, which shows
                // the generic network toast.
                if (response.data == null) {
                    onException(null, null);
                    return;
                }
                if (response.data.isFriend) {
                    showToast("对方已经是你的好友");
                } else {
                    // The dialog is opened only for non-friends, with the current user's name as
                    // its preset message and the card's id as its target.
                    new AddFriendDialog.AddFriendDialogBuilder(context)
                            .setMessage(AccountManager.getInstance().getUserName())
                            .setUserId(card.getId())
                            .setListener(new AddFriendCallback() {
                                @Override
                                public void onConfirm(AddFriendDialog dialog, String message) {
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                dismissLoading();
                showToast(msg);
            }

            @Override
            public void onException(Throwable throable, String msg) {
                dismissLoading();
                showToast(msg == null ? "网络异常，请稍后重试" : msg);
            }
        });
    }

    private void onLinkClick(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }

        openUrl(url);
    }

    public void openUrl(String url) {
        AppLogger.logInfo("QLog", "openUrl: " + url);

        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            url = ApiUrl.SCHEME + url;
        }

        url = url.replaceFirst("http://", "https://");
        // Only links matching the cloudbox host pattern, or starting with ApiUrl.getHost(), are
        // treated as drive links. Everything else opens as a web page.
        if (!Pattern.compile("cloudbox\\.\\w+\\.(example)").matcher(url).find() && !url.startsWith(ApiUrl.getHost())) {
            openWebPage(url);
        }
        else {
            String path = url.substring(8);
            String[] ids = path.split("/");
            if (ids.length < 3) {
                openWebPage(url);
            }
            else {
                long quqiId = CommonUtils.parseLongSafe(ids[1]);
                long nodeId = CommonUtils.parseLongSafe(ids[2]);
                // A quqiId must be positive, but nodeId 0 is accepted. Links that fail these
                // checks fall back to the web page.
                if (quqiId <= 0 || nodeId < 0) {
                    openWebPage(url);
                }
                else {
                    AppLogger.logInfo("QLog", "openUrl: quqiId = " + quqiId + " ------ nodeId = " + nodeId);

                    // DocLoader looks up the node, and the callback picks a viewer from the
                    // returned file type.
                    DocLoader.openNode(quqiId, nodeId, new NodeInfoListener() {

                        @Override
                        public void onNodeInfo(long teamId, long fileId, long nodeId, String fileType, String name) {
                            // Folders open inside the space. Images, videos and audio go to the
                            // media viewer as media types 0, 1 and 2. Any other file type opens as
                            // a document with its type passed along. Every branch uses file mode
                            // 4.
                            if ("dir".equals(fileType) || "folder".equals(fileType)) {
                                DocOpenRequest.create(FriendChatPage.this)
                                        .setInSpace(true)
                                        .setTeamId(teamId)
                                        .setNodeId(fileId)
                                        .setFileId(nodeId)
                                        .setDirName(name)
                                        .setPersonal(AccountManager.getInstance().isTeamShared(teamId))
                                        .setFileMode(4)
                                        .open();
                            } else if (FileTypeSets.isImageType(fileType)) {
                                OpenMediaUtil.create(FriendChatPage.this)
                                        .setMediaType(0)
                                        .setFileMode(4)
                                        .openSingleFile(new FileData(teamId, fileId, fileType, name));
                            } else if (FileTypeSets.isVideoType(fileType)) {
                                OpenMediaUtil.create(FriendChatPage.this)
                                        .setMediaType(1)
                                        .setFileMode(4)
                                        .openSingleFile(new FileData(teamId, fileId, fileType, name));
                            } else if (FileTypeSets.isAudioType(fileType)) {
                                OpenMediaUtil.create(FriendChatPage.this)
                                        .setMediaType(2)
                                        .setFileMode(4)
                                        .openSingleFile(new FileData(teamId, fileId, fileType, name));
                            } else {
                                DocOpenRequest.create(FriendChatPage.this)
                                        .setInSpace(false)
                                        .setTeamId(teamId)
                                        .setNodeId(fileId)
                                        .setFileId(nodeId)
                                        .setFileType(fileType)
                                        .setDirName(name)
                                        .setPersonal(AccountManager.getInstance().isTeamShared(teamId))
                                        .setFileMode(4)
                                        .open();
                            }
                        }

                        @Override
                        public void onFailure(String message) {
                            // A failed lookup only shows the message; there is no fallback to the
                            // web page.
                            showToast(message);
                        }
                    });
                }
            }
        }
    }

    public void openWebPage(String url) {
        IntentBuilder.create()
                .putString("WEB_PAGE_URL", url)
                .startActivityTo(context, OuterWebPageActivity.class);
    }

    public void hideKeyboard() {
        // Focus is cleared from both the list and the input before hiding, so the input does not
        // pull the keyboard straight back. Before createContentView runs, this does nothing.
        if (binding != null) {
            binding.listView.clearFocus();
            binding.atView.clearFocus();

            KeyboardUtils.hideKeyboard(binding.atView);
        }
    }

    private void addFriendAgain(int state) {
        EventTracker.track(context, "non_friends_chatting_addAgain_click");
        // The dialog opens either when the adapter passes -1 or when the latest lookup says the
        // user is not a friend. The passportId check keeps it from opening without a valid target.
        if (state == -1 || !this.isFriend) {
            if (passportId < 0) {
                return;
            }
            new AddFriendDialog.AddFriendDialogBuilder(context)
                    .setMessage(AccountManager.getInstance().getUserName())
                    .setUserId(passportId)
                    .setListener(new AddFriendListener(FriendChatPage.this))
                    .show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 matches the settings page started in onRightIconClick; RESULT_OK from
        // there closes the chat.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks from the toolbar icon, close button, send button and biscuit icon are all routed
        // here by view id.
        switch (view.getId()) {
            case R.id.send_button:
                // The return value is dropped here; a click while a send is pending does nothing.
                sendTextMessage();
                break;
            case R.id.editText:
                EventTracker.track(context, "message_details_input_click");
                break;
            case R.id.iv_close:
                // Hides the tip layer only for the current screen; the stored tip is unchanged, so
                // loadData shows it again next time.
                binding.layer.setVisibility(View.GONE);
                break;
            case R.id.iconIv:
                EventTracker.track(context, "privareChat_presentBiscuit");
                // The biscuit dialog targets the chat partner's passport id, and only a success is
                // tracked.
                new GiveBiscuitDialog.Builder(context).setFriendId(passportId).setCallback(new GiveBiscuitCallback() {
                    @Override
                    public void onSuccess() {
                        EventTracker.track(context, "privareChat_presentBiscuit_success");
                    }

                    @Override
                    public void onFailure() {

                    }
                }).show();
                break;
            default:
                break;
        }
    }

    /**
     * Delivered on the main thread because it updates the toolbar. Code 126 must carry a
     * FriendInfo payload, or the cast fails.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) {
            return;
        }

        switch (event.code) {
            case 126:
                FriendInfo msg = (FriendInfo) event.payload;
                if (msg == null) {
                    return;
                }

                // Only a rename of this chat's partner changes the title. A non-positive id never
                // matches.
                if (msg.passportId > 0 && msg.passportId == passportId) {
                    userName = msg.name;
                    toolbar.setTitle(userName);
                }

                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onTitleClick() {
        super.onTitleClick();
    }

    @Override
    protected void onRightIconClick() {
        super.onRightIconClick();
        EventTracker.track(context, "privareChat_settingsBtn");
        // Request code 1 is what onActivityResult checks before closing the chat.
        IntentBuilder.create()
                .putLong("PASSPORT_ID", passportId)
                .startActivityForResult(this, FriendSettingPage.class, 1);
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // The presenter is destroyed first so it stops calling back into the view.
            presenter.destroy();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        // The listener is removed only when chatEnabled is set, matching the condition it was
        // added under. The conversation is marked read again on exit to cover messages that
        // arrived while it was open.
        if (SessionState.getInstance().chatEnabled) {
            BIMClient.getInstance().removeMessageListener(messageListener);

            if (conversationId != null && !conversationId.isEmpty()) {
                BIMClient.getInstance().markConversationRead(conversationId, null);
            }
        }

        if (handler != null) {
            // Drops any pending scrollToLatest post so it cannot run after the view is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void updateMessages(List messages, boolean cleanWord) {
        // sendLocked is released here whether or not the list is empty. That makes this the only
        // point where sending resumes after a send. cleanWord empties the input only after a
        // successful send.
        SessionState.getInstance().friendChatMessagesUpdated = true;
        if (cleanWord) {
            binding.atView.setText("");
        }
        sendLocked = false;
        if (messages != null && !messages.isEmpty()) {
            binding.tvEmpty.setVisibility(View.GONE);
            // The whole list is replaced, then scrolled to position 0, which is the newest
            // message.
            adapter.setMessages(messages);
            binding.listView.scrollToPosition(0);
        }
        else {
            binding.tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showVipType(int vipType) {
        // Passes the partner's VIP level to the adapter for its rows.
        adapter.setOtherVipLevel(vipType);
    }

    @Override
    public void showError(String content) {
        hideLoadingOverlay();

        // Replaces the list's tip text with the load-failed string. canLoadMore is left unchanged.
        adapter.updateTipText(getString(R.string.load_failed));
        showToast(content);
    }

    @Override
    public void showHistoryMessages(List messages, boolean autoScroll) {
        // Re-enables paging so the next scroll to the top can load older messages. autoScroll
        // decides whether the view jumps back to the newest message.
        hideLoadingOverlay();

        canLoadMore = true;
        if (messages != null && !messages.isEmpty()) {
            binding.tvEmpty.setVisibility(View.GONE);
            adapter.setMessages(messages);
            if (autoScroll) {
                binding.listView.scrollToPosition(0);
            }
        }
        else {
            binding.tvEmpty.setVisibility(View.VISIBLE);
        }
    }

}
