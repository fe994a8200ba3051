/*
 * Runs a team group-chat screen: it reads team and node ids from the launching intent, asks a
 * ChatViewModel to open the chat, and fills a GroupChatAdapter with the messages the model calls
 * back with, paging older ones in when the list is scrolled to its top. A text watcher on the
 * input tracks @mentions written as '@', a name and a tab. It keeps mentionPassportIds in the same
 * order as those mentions, so sendMessage can wrap each one in markup with its passport id. Clicks
 * on files, links, avatars and cards open documents, media, web pages, friend chats or an
 * add-friend dialog. EventBus events delivered on the main thread feed mention picks, read and
 * level changes and clears back into the model, and a team presenter's switch decides whether
 * non-admin members see the input area.
 */
package com.alranix.drivepro.pages.messages.groupChat;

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

import friend.AddFriendCallback;
import app.callbacks.NodeInfoListener;
import app.doc.open.DocLoader;
import app.doc.open.DocOpenRequest;
import app.env.CommonUtils;
import app.env.KeyboardUtils;
import app.env.WebPageLauncher;
import app.event.EventMessage;
import app.filelist.FileListNavigator;
import app.filetype.FileTypeSets;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.session.SessionState;
import app.teamcontrol.TeamManagementPresenter;
import app.teamcontrol.TeamManagementPresenterImpl;
import app.teamcontrol.TeamManagementView;
import analytics.EventTracker;
import app.util.AppLogger;
import app.util.IntentBuilder;
import app.util.StringUtils;

import chat.ChatPresenterContract;
import chat.ChatViewCallbacks;
import chat.ChatViewModel;

import com.alranix.drivepro.R;
import com.alranix.drivepro.databinding.ChatPageLayoutBinding;
import com.alranix.drivepro.http.iterface.ApiUrl;
import com.alranix.drivepro.http.socket.res.ChatMsgStateChange;
import com.alranix.drivepro.model.AtUserComplete;
import com.alranix.drivepro.model.Team;
import com.alranix.drivepro.model.TeamSwitch;
import com.alranix.drivepro.model.UpdateAccessToken;
import com.alranix.drivepro.model.chat.BusinessCard;
import com.alranix.drivepro.model.chat.ChatMessageRes;
import com.alranix.drivepro.model.fileList.FileData;
import com.alranix.drivepro.pages.base.BaseActivity;
import com.alranix.drivepro.pages.docPreview.OpenMediaUtil;
import com.alranix.drivepro.pages.messages.friendChat.FriendChatPage;
import com.alranix.drivepro.pages.recycleBin.RecycleBinPage;
import com.alranix.drivepro.pages.teamMember.selectMember.SelectTeamMemberPage;
import com.alranix.drivepro.pages.teamSettings.superteam.TeamSettingsPage;
import com.alranix.drivepro.pages.webView.OuterWebPageActivity;
import com.alranix.drivepro.widget.addFirendDialog.AddFriendDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the view for both presenters and as the click listener for the send button, toolbar
 * icon, close icon and input field; loadData dereferences the presenters that initAdapter creates,
 * so initAdapter must have run before it.
 */
public class GroupChatPage extends BaseActivity implements ChatViewCallbacks, TeamManagementView, View.OnClickListener {
    private GroupChatAdapter adapter;

    private ChatPageLayoutBinding binding;
    ChatPresenterContract messagePresenter;
    TeamManagementPresenter teamPresenter;

    /**
     * Filled from the launching intent in initViews; a missing long extra gives 0, and a nodeId of
     * 0 keeps the toolbar right icon visible.
     */
    public long quqiId;
    public long nodeId;
    public String dirName;
    /**
     * Either may be null after initViews; loadData replaces null with "" before the first openChat
     * call.
     */
    public String chatToken;
    public String chatGroupId;

    private LinearLayoutManager layoutManager;
    private Handler handler;
    /**
     * Cleared when the scroll listener starts an older-page request and set again by
     * onMessagesLoaded, so scrolling starts at most one paging request at a time.
     */
    private boolean canLoadMore = true;
    /**
     * Set in beforeTextChanged when an edit removes more characters than it inserts; read in
     * afterTextChanged to choose between mention removal and '@' detection.
     */
    private boolean isDeleting = false;
    /**
     * When false, the next watcher pass comes from a programmatic setText: beforeTextChanged then
     * only sets it back to true instead of recording a mention range or cursor.
     */
    private boolean skipNextWatch = true;
    /**
     * Set by sendMessage and cleared by onNewMessage or onSendFailed; while true, further send
     * attempts return immediately.
     */
    private boolean isSending;

    private Matcher mentionMatcher;
    /**
     * Range of a mention being deleted, taken from the text before the edit: the index of its '@'
     * and the index of its closing tab, or -1 when none.
     */
    private int mentionStart = -1;
    private int mentionEnd = -1;
    /**
     * Position where the last non-deleting user edit began; afterTextChanged checks it for a typed
     * '@', and event 111 inserts the picked name right after it.
     */
    private int mentionCursor = -1;
    /**
     * Passport ids of the mentions in the input, in text order; entry i pairs with the i-th
     * tab-ended segment that sendMessage splits out, so every insert and removal must keep that
     * order.
     */
    private final List mentionPassportIds = new ArrayList();
    private Pattern mentionPattern = Pattern.compile("@.+?\t");

    /**
     * Cached in loadData and read by onSwitchChanged; stays null when the account has no team for
     * quqiId.
     */
    private Team team;

    @Override
    protected View createContentView() {
        binding = ChatPageLayoutBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    protected void loadData() {
        // The overlay is hidden again by onMessagesLoaded or onError.
        showLoadingOverlay();
        SessionState.getInstance().groupChatEntered = true;
        if (chatGroupId == null) {
            chatGroupId = "";
        }
        if (chatToken == null) {
            chatToken = "";
        }
        // The same call, with an empty group id and token, is reused by the scroll listener to
        // fetch older pages.
        messagePresenter.openChat(quqiId, nodeId, chatGroupId, chatToken, 3);
        team = AccountManager.getInstance().findTeam(quqiId);
        // Only members who are neither master nor admin ask for switch 6; the answer arrives in
        // onSwitchChanged, which may hide the input layer.
        if (team != null && !team.isMasterOrAdmin()) {
            teamPresenter.setListVideoLoopMode(6, quqiId);
        }

        // A stored tip is shown in the bottom banner; with no tip the banner is hidden, and
        // iv_close in onClick hides it too.
        String chatTip = AppPrefs.getInstance().getChatTip();
        if (chatTip != null && !chatTip.isEmpty()) {
            TextView tipText = GroupChatPage.this.findViewById(R.id.tv_content);
            tipText.setText(chatTip);
        } else {
            GroupChatPage.this.findViewById(R.id.cl_bottom).setVisibility(View.GONE);
        }
    }

    @Override
    protected void initAdapter() {
        // Paired with the unregister call in onDestroy; onMessageEvent receives events here on the
        // main thread.
        EventBus.getDefault().register(this);
        // Used only to post scrollToBottom from onLayoutChanged; its pending callbacks are dropped
        // in onDestroy.
        handler = new Handler();

        messagePresenter = new ChatViewModel(this);
        teamPresenter = new TeamManagementPresenterImpl(this);

        // Starts with a null list; setMessages calls from the view callbacks supply the rows.
        adapter = new GroupChatAdapter(context, null);
        binding.listView.setAdapter(adapter);
        binding.listView.setOnTouchListener(this::onTouchMessageList);
        binding.listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Paging starts only when scrolling stops with row 0 fully visible, the list is
                // non-empty and no page request is pending; with 30 rows and row 0 at the top, the
                // header shows the loading text and canLoadMore stays false until
                // onMessagesLoaded.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (canLoadMore && adapter.getItemCount() > 0 && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                        AppLogger.logInfo("QLog", "加载更多");
                        adapter.updateHeaderContent("加载中...");
                        canLoadMore = false;
                        messagePresenter.openChat(quqiId, nodeId, "", "", 3);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideKeyboard();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        adapter.setFileListener(this::openMessageItem);
        adapter.setItemClickListener(this::onAvatarClick);
        adapter.setBusinessCardListener(this::onCardClick);
        binding.atView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Ignores watcher calls that report a negative start position.
                if (start < 0) {
                    return;
                }

                // A backspace reports count 1 and after 0, so isDeleting becomes true; typing a
                // character reports count 0 and after 1.
                isDeleting = count > after;
                if (s != null && isDeleting && skipNextWatch) {
                    skipNextWatch = true;
                    mentionMatcher = mentionPattern.matcher(s);
                    mentionStart = mentionEnd = -1;
                    int index = 0;
                    // index counts the matches passed so far, which equals the mention's position
                    // in mentionPassportIds.
                    while (mentionMatcher.find()) {
                        int matchStart = mentionMatcher.start();
                        int matchEnd = mentionMatcher.end();
                        // For "hi @Tom\tok" the match spans 3 to 8; backspacing the tab at 7 falls
                        // inside it, so id 0 is removed, mentionStart becomes 3 and mentionEnd
                        // becomes 7.
                        if (start >= matchStart && start < matchEnd) {
                            if (mentionPassportIds.size() > index) {
                                mentionPassportIds.remove(index);
                            }
                            mentionStart = mentionMatcher.start();
                            mentionEnd = mentionMatcher.end() - 1;
                            break;
                        }
                        index++;
                    }
                } else {
                    // A non-deleting user edit records where it started; the pass caused by a
                    // programmatic setText only re-arms skipNextWatch.
                    if (skipNextWatch) {
                        mentionCursor = start;
                    } else {
                        skipNextWatch = true;
                    }
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text drops every stored mention id and disables the send button.
                if (s == null || s.length() <= 0) {
                    mentionPassportIds.clear();
                    binding.tvSend.setEnabled(false);
                    return;
                }
                binding.tvSend.setEnabled(true);

                if (isDeleting) {
                    if (mentionStart > -1 && mentionEnd > -1) {
                        // Marks the setText below as programmatic so the watcher does not treat it
                        // as a new user edit.
                        skipNextWatch = false;
                        StringBuffer sb = new StringBuffer();
                        // After backspacing the tab, s is "hi @Tomok"; keeping s[0,3) and s[7,9)
                        // gives "hi ok", because the single removed character shifts the text
                        // after the mention down onto the old tab index.
                        sb.append(s.subSequence(0, mentionStart));
                        sb.append(s.subSequence(mentionEnd, s.length()));
                        mentionStart = mentionEnd = -1;
                        binding.atView.setText(sb);
                        // Places the cursor at the end of the rebuilt text.
                        binding.atView.setSelection(sb.length());
                    }

                } else {
                    // s.charAt(mentionCursor) is the first character the edit inserted; if it is
                    // '@' the member picker opens, and its choice returns as event 111.
                    if (mentionCursor >= 0) {
                        String c = Character.toString(s.charAt(mentionCursor));
                        if ("@".equals(c)) {
                            IntentBuilder.create()
                                    .putInt("PAGE_TYPE", 4)
                                    .putLong("QUQI_ID", quqiId)
                                    .startActivityTo(context, SelectTeamMemberPage.class);
                        }
                    }
                }
            }
        });

        // Clicks on the input are only tracked in onClick; editor actions can send the message.
        binding.atView.setOnClickListener(this);
        binding.atView.setOnEditorActionListener(this::onEditorAction);
        // Keeps the newest message in view when the list gets shorter.
        binding.listView.addOnLayoutChangeListener(this::onLayoutChanged);
        adapter.setLinkClickListener(this::onLinkClick);

        toolbar.findViewById(R.id.toolbar_right_icon).setOnClickListener(this);
        binding.tvSend.setOnClickListener(this);

        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * Returns false so the RecyclerView still receives the touch for scrolling and item clicks.
     */
    private boolean onTouchMessageList(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            hideKeyboard();
        }
        return false;
    }

    public void hideKeyboard() {
        // Does nothing while the binding is not yet inflated.
        if (binding != null) {
            binding.listView.clearFocus();
            binding.atView.clearFocus();
            KeyboardUtils.hideKeyboard(binding.atView);
        }
    }

    @Override
    protected void initViews() {
        setupToolbar(binding.vToolbar.toolbar);

        // Extras are read before the toolbar title is set, so the title comes from DIR_NAME, or
        // null when it is missing.
        Intent intent = getIntent();
        if (intent != null) {
            quqiId = intent.getLongExtra("QUQI_ID", 0L);
            nodeId = intent.getLongExtra("NODE_ID", 0L);
            dirName = intent.getStringExtra("DIR_NAME");
            chatGroupId = intent.getStringExtra("chat_group_id");
            chatToken = intent.getStringExtra("chat_token");
        }
        toolbar.setTitle(dirName);

        // This layout manager is also used by the scroll listener and onMessagesLoaded to find and
        // restore positions.
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        binding.listView.setLayoutManager(layoutManager);
        binding.listView.setScrollbarFadingEnabled(true);
        binding.atView.setHint("通过@提醒特定人员");
        findViewById(R.id.toolbar_right_text).setVisibility(View.GONE);

        // A chat opened with a non-zero node id hides the toolbar right icon.
        if (nodeId != 0) {
            toolbar.setRightIconVisible(View.GONE);
        }
    }

    @Override
    public void onTeamSwitched(TeamSwitch teamSwitch) {
    }

    /**
     * 打开群文件具体操作
     *
     * @param deleted  文件是否已删除
     * @param nodeId   docNodeId
     * @param fileType docType
     */
    private void openMessageItem(boolean inRecycleBin, boolean deleted, long nodeId, String fileType, String dirName) {
        hideKeyboard();

        // A deleted item that is in the recycle bin opens the team's recycle bin page instead of
        // the item.
        if (inRecycleBin && deleted) {
            IntentBuilder.create().putLong("QUQI_ID", quqiId).startActivityTo(context, RecycleBinPage.class);
            return;
        }

        // Recycle-bin items that are not deleted, and folders, open as a directory in the team
        // space, marked personal when the team is shared.
        if (inRecycleBin || "folder".equals(fileType) || "dir".equals(fileType)) {
            EventTracker.track(context, "message_details_openCatalogue_click");
            DocOpenRequest.create(this).setInSpace(true).setTeamId(quqiId).setNodeId(nodeId).setDirName(dirName)
                    .setPersonal(AccountManager.getInstance().isTeamShared(quqiId)).setFileMode(4).open();

        } else {
            EventTracker.track(context, "message_details_singleFile_click");
            // Deleted single files only show a toast.
            if (deleted) {
                showToast("文件已删除");
                return;
            }
            // Images, videos and audio open through OpenMediaUtil with media types 0, 1 and 2; any
            // other type opens through DocOpenRequest outside the space with personal set to
            // false.
            if (FileTypeSets.isImageType(fileType)) {
                OpenMediaUtil.create(this).setMediaType(0).setFileMode(4).openSingleFile(new FileData(quqiId, nodeId, fileType, dirName));
            } else if (FileTypeSets.isVideoType(fileType)) {
                OpenMediaUtil.create(this).setMediaType(1).setFileMode(4).openSingleFile(new FileData(quqiId, nodeId, fileType, dirName));
            } else if (FileTypeSets.isAudioType(fileType)) {
                OpenMediaUtil.create(this).setMediaType(2).setFileMode(4).openSingleFile(new FileData(quqiId, nodeId, fileType, dirName));
            } else {
                DocOpenRequest.create(this).setInSpace(false).setTeamId(quqiId).setNodeId(nodeId).setFileType(fileType).setDirName(dirName).setPersonal(false).setFileMode(4).open();
            }
        }
    }

    private void onAvatarClick(int position, int type) {
        // Type 0 is a message avatar tap; any other type opens the VIP page.
        if (type == 0) {
            EventTracker.track(context, "message_details_avatar_click");
            ChatMessageRes.ChatMessage chatMessage = adapter.getMessage(position);
            // Taps on a missing message or on the user's own message do nothing.
            if (chatMessage == null || chatMessage.senderId == AccountManager.getInstance().getUserId()) {
                return;
            }
            // The false flag reaches onFriendChecked and then fromFriendCardOrGroup, where it adds
            // the team name to the dialog message.
            messagePresenter.checkFriend(false, chatMessage.senderId, chatMessage.senderName);
        } else {
            WebPageLauncher.openVipPage(context);
        }
    }

    private void onCardClick(BusinessCard card) {
        if (card == null) {
            return;
        }

        // Team cards open their invite URL in a web page, and an empty URL stops here; other cards
        // are treated as friend cards.
        if (card.isTeamCard()) {
            EventTracker.track(context, "groupChat_groupCard_click");
            if (StringUtils.isEmpty(card.getTeamInviteUrl())) {
                return;
            }
            IntentBuilder.create()
                    .putString("WEB_PAGE_URL", card.getTeamInviteUrl())
                    .startActivityTo(context, OuterWebPageActivity.class);

        } else {
            EventTracker.track(context, "groupChat_friendCard_click");
            // Both ids are compared as text, which blocks adding the current user as a friend.
            final String uid = AppPrefs.getInstance().getPassportId() + "";
            if (uid.equals(card.getId() + "")) {
                showToast("您不能添加自己为好友");
                return;
            }
            messagePresenter.checkFriend(true, card.getId(), card.getName());
        }
    }

    @Override
    public void onMessagesLoaded(List messages, boolean isInitialLoad) {
        // Re-arms paging once any page result arrives, including an empty one.
        hideLoadingOverlay();
        canLoadMore = true;

        if (messages != null && messages.size() > 0) {
            binding.tvEmpty.setVisibility(View.GONE);

            // Row count before the update, including any header, needed to keep the view in place
            // after older rows are added.
            int previousLength = adapter.getItemCount();

            adapter.setMessages(messages);

            // The initial load jumps to the last row; when paging, 21 rows before, 41 after and a
            // header value of 1 give position 41 - 21 + 1 = 21.
            int scrollToPosition = isInitialLoad ?
                    adapter.getItemCount() - 1 :
                    adapter.getItemCount() - previousLength + adapter.isHeaderShown();
            layoutManager.scrollToPositionWithOffset(scrollToPosition, 0);

        } else {
            // An empty first load shows the empty view; an empty page only changes the header
            // text.
            if (isInitialLoad) {
                binding.tvEmpty.setVisibility(View.VISIBLE);
            } else {
                binding.tvEmpty.setVisibility(View.GONE);
                adapter.updateHeaderContent(this.getString(R.string.no_more_msgs));
            }
        }
    }

    @Override
    public void onError(String error) {
        hideLoadingOverlay();
        // The header shows the no-more-messages text after any error.
        adapter.updateHeaderContent(this.getString(R.string.no_more_msgs));
        showToast(error);
    }

    @Override
    public void onNewMessage(List messages, boolean clearInput) {
        // Session flag raised for each new-message callback, whatever the list holds.
        SessionState.getInstance().chatMessagesUpdated = true;
        if (clearInput) {
            binding.atView.setText("");
        }
        // Re-enables sending after the model reports new messages.
        isSending = false;
        if (messages != null && messages.size() > 0) {
            binding.tvEmpty.setVisibility(View.GONE);

            adapter.setMessages(messages);
            // Scrolls to the newest row after the replacement.
            binding.listView.scrollToPosition(adapter.getItemCount() - 1);
        } else {
            binding.tvEmpty.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onGroupReady(String openGroupId, String accessToken) {
        // Forwards the group id and access token with the team and node ids to other EventBus
        // subscribers.
        EventBus.getDefault().post(new EventMessage(110,
                new UpdateAccessToken(quqiId, nodeId, openGroupId, accessToken)));
    }

    @Override
    public void onSwitchFailed(int code, String message) {
    }

    @Override
    public void onSwitchSucceeded(int visibility) {
    }

    @Override
    public void onSendFailed(String error) {
        showToast(error);
        isSending = false;
    }

    /**
     * The IME send action is consumed according to sendMessage's result; other actions return
     * false so default handling runs.
     */
    private boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_SEND) {
            return sendMessage();
        }
        return false;
    }

    private void scrollToBottom() {
        binding.listView.scrollToPosition(adapter.getItemCount() - 1);
    }

    /**
     * A smaller bottom than oldBottom means the view shrank; posting with zero delay runs the
     * scroll after the current layout pass.
     */
    private void onLayoutChanged(View view, int i, int i1, int i2, int bottom, int i4, int i5, int i6, int oldBottom) {
        if (bottom < oldBottom) {
            if (adapter != null && adapter.getItemCount() > 0 && handler != null) {
                handler.postDelayed(this::scrollToBottom, 0);
            }
        }
    }

    public void openWebPage(String url) {
        IntentBuilder.create()
                .putString("WEB_PAGE_URL", url)
                .startActivityTo(context, OuterWebPageActivity.class);
    }

    public void openUrl(String url) {
        AppLogger.logInfo("QLog", "openUrl: " + url);

        //这里要考虑一种情况，就是url已经包含了scheme。那么此时，不应该再补齐scheme
        String httpUrl = url;
        // Only URLs without an http or https prefix get ApiUrl.SCHEME added in front.
        if (!httpUrl.startsWith("https://") && !httpUrl.startsWith("http://")) {
            httpUrl = ApiUrl.SCHEME + httpUrl;
        }

        String safeUrl = httpUrl.replaceFirst("http://", "https://");

        // Matches "quqi.", then word characters, then ".com" anywhere in the URL; such URLs, or
        // those starting with the API host, are tried as in-app nodes.
        Pattern pattern = Pattern.compile("quqi\\.\\w+\\.(com)");
        Matcher matcher = pattern.matcher(safeUrl);
        if (matcher.find() || safeUrl.startsWith(ApiUrl.getHost())) {

            String[] params = safeUrl.substring(8).split("/"); // "https://" is 8 characters
            if (params.length >= 3) {
                long team = CommonUtils.parseLongSafe(params[1]);
                long node = CommonUtils.parseLongSafe(params[2]);
                // Any other result, including a team id of 0 or less, falls through to opening the
                // URL as a web page.
                if (team > 0 && node >= 0) {
                    AppLogger.logInfo("QLog", "openUrl: quqiId = " + team + " ------ nodeId = " + node);
                    DocLoader.openNode(team, node, new NodeInfoListener() {
                        @Override
                        public void onNodeInfo(long quqiId, long nodeId, long fileId, String docType, String docName) {
                            // Folders open as a directory, media through OpenMediaUtil, and any
                            // other type as a document with its file id; for folders and documents
                            // the personal flag follows isTeamShared.
                            if ("dir".equals(docType) || "folder".equals(docType)) {
                                DocOpenRequest.create(GroupChatPage.this).setInSpace(true).setTeamId(quqiId).setNodeId(nodeId).setFileId(fileId)
                                        .setDirName(docName).setPersonal(AccountManager.getInstance().isTeamShared(quqiId)).setFileMode(4).open();
                            } else {
                                if (FileTypeSets.isImageType(docType)) {
                                    OpenMediaUtil.create(GroupChatPage.this).setMediaType(0).setFileMode(4).openSingleFile(new FileData(quqiId, nodeId, docType, docName));
                                } else if (FileTypeSets.isVideoType(docType)) {
                                    OpenMediaUtil.create(GroupChatPage.this).setMediaType(1).setFileMode(4).openSingleFile(new FileData(quqiId, nodeId, docType, docName));
                                } else if (FileTypeSets.isAudioType(docType)) {
                                    OpenMediaUtil.create(GroupChatPage.this).setMediaType(2).setFileMode(4).openSingleFile(new FileData(quqiId, nodeId, docType, docName));
                                } else {
                                    DocOpenRequest.create(GroupChatPage.this).setInSpace(false).setTeamId(quqiId).setNodeId(nodeId).setFileId(fileId).setFileType(docType).setDirName(docName).setPersonal(AccountManager.getInstance().isTeamShared(quqiId)).setFileMode(4).open();
                                }
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            showToast(msg);
                        }
                    });
                    // Returns so the URL is not also opened as a web page.
                    return;
                }
            }
        }

        // Reached for non-matching URLs and for matching URLs whose path does not give a valid
        // team and node.
        openWebPage(safeUrl);
    }

    private void onLinkClick(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        openUrl(url);
    }

    /**
     * Returns false only while a send is pending; otherwise it returns true because it either
     * showed a toast or sent the message.
     */
    private boolean sendMessage() {
        if (isSending) {
            return false;
        }

        if (binding.atView.getText() == null) {
            showToast("不能发送空消息");
            return true;
        }

        String message = binding.atView.getText().toString();
        // Null, empty or whitespace-only input shows a toast and sends nothing.
        if (TextUtils.isEmpty(message) || message.trim().isEmpty()) {
            showToast("不能发送空消息");
            return true;
        }

        if (TextUtils.isEmpty(message)) {
            return true;
        }

        EventTracker.track(context, "message_details_sendMsg");
        // Set before sendChat so a second tap cannot send again until a callback clears it.
        isSending = true;

        //将message中的@user信息转成html标签的格式
        //注意：message中的@user信息其实只是用来显示的，真正@的是操作passportId的，因为@user的name是有可能存在重复的
        String[] messageElements = TextUtils.htmlEncode(message).split("\t");
        StringBuilder sb = new StringBuilder();
        StringBuilder passportIdsBuilder = new StringBuilder();
        for (int i = 0; i < messageElements.length; i++) {
            String element = messageElements[i];
            int atIndex = element.lastIndexOf("@");
            // Segments without an '@', or with no stored id at their index, are sent as plain
            // text.
            if (atIndex > -1 && i < mentionPassportIds.size()) {
                passportIdsBuilder.append(mentionPassportIds.get(i)).append(",");
                sb.append(element.substring(0, atIndex));
                sb.append("<span class=\"atwho-inserted\" contenteditable=\"false\"><span data-atwho-passport-id=\"" + mentionPassportIds.get(i) + "\">");
                sb.append(element.substring(atIndex));
                sb.append("</span></span>&nbsp;");

            } else {
                sb.append(element);
            }
        }
        // Removes the trailing comma, turning "42,57," into "42,57".
        if (passportIdsBuilder.length() > 0) {
            passportIdsBuilder.deleteCharAt(passportIdsBuilder.length() - 1);
        }

        messagePresenter.sendChat(sb.toString(), quqiId, nodeId, passportIdsBuilder.toString());
        return true;
    }

    @Override
    protected void onReturnToPage() {
        super.onReturnToPage();
    }

    @Override
    protected void onRightIconClick() {
        // Opens team settings only when the account still knows the team.
        super.onRightIconClick();
        // 团队设置
        EventTracker.track(context, "message_details_set_click");
        Team team = AccountManager.getInstance().findTeam(quqiId);
        if (team == null) {
            return;
        }
        IntentBuilder.create()
                .putLong("QUQI_ID", team.quqiId)
                .startActivityTo(context, TeamSettingsPage.class);
    }

    public void fromFriendCardOrGroup(boolean isFriendCard, long passportId) {
        // Ignores passport ids of 0 or less.
        if (passportId <= 0) {
            return;
        }

        String groupName = "";
        // For avatar taps the dialog message starts with a phrase built around the team name; card
        // taps use the user name alone.
        if (!isFriendCard) {
            Team team = AccountManager.getInstance().findTeam(quqiId);
            if (team != null) {
                groupName = "\u201c" + team.name + "\u201d\u7684";
            }
        }
        String message = groupName + AccountManager.getInstance().getUserName();
        final AddFriendDialog.AddFriendDialogBuilder builder = new AddFriendDialog.AddFriendDialogBuilder(GroupChatPage.this.context);
        builder.setMessage(message)
                .setUserId(passportId)
                .setGroupId(quqiId)
                .setListener(new AddFriendCallback() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm(AddFriendDialog dialog, String requestInfo) {
                    }
                }).show();
    }

    @Override
    protected void onDestroy() {
        // Presenters are destroyed before super.onDestroy, then pending handler posts are dropped
        // so scrollToBottom cannot run after teardown.
        if (messagePresenter != null) {
            messagePresenter.destroy();
        }
        if (teamPresenter != null) {
            teamPresenter.destroy();
        }

        super.onDestroy();

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage msg) {
        switch (msg.code) {
            case 111:
                AtUserComplete atUserComplete = (AtUserComplete) msg.payload;

                // Event 111 carries the member picked after an '@'; it applies only while a cursor
                // is recorded and both the name and passport id are non-empty.
                if (mentionCursor >= 0 && atUserComplete != null && !TextUtils.isEmpty(atUserComplete.name) && !TextUtils.isEmpty(atUserComplete.passportId) && binding != null) {
                    Editable editable = binding.atView.getText();
                    // The cursor must still point inside the current text, since the input may
                    // have changed while the picker was open.
                    if (editable != null && mentionCursor <= editable.length() - 1) {
                        StringBuffer sb = new StringBuffer();
                        // For "a @" with the cursor at 2, the text through the '@' is kept and
                        // "Tom\t" is appended, giving "a @Tom\t"; any text after the cursor
                        // follows.
                        sb.append(editable.subSequence(0, mentionCursor + 1));
                        sb.append(atUserComplete.name).append("\t");
                        if (mentionCursor < editable.length() - 1) {
                            sb.append(editable.subSequence(mentionCursor + 1, editable.length()));
                        }
                        // Counts mentions before the cursor; for "x @Ann\ty @" with the cursor at
                        // 9 that is 1, so the new id goes at index 1.
                        int mentionIndex = 0;
                        Matcher mentionsBefore = mentionPattern.matcher(editable.subSequence(0, mentionCursor));
                        while (mentionsBefore.find()) {
                            mentionIndex++;
                        }
                        // Clears the cursor and marks the setText below as programmatic, so the
                        // picker does not reopen.
                        mentionCursor = -1;
                        skipNextWatch = false;

                        // 需要将atUserComplete保存到一个地方，然后要与sendMsg()里最终展示出来的@name映射起来。具体如下：
                        // 当前函数最终展示出来的@name格式是：@ + name + \t，
                        // 在sendMsg的时候，将message按照\t分割成messageElements
                        // 就应该能对应到当前所保存的每一个atUserComplete，然后将其passportId拿出来拼接起来上传到服务端
                        mentionPassportIds.add(Math.min(mentionIndex, mentionPassportIds.size()), atUserComplete.passportId);

                        binding.atView.setText(sb);
                        binding.atView.setSelection(sb.length());
                    }
                }
                break;
            case 8000:
                // Clears the model only when the event is for this page's team.
                long quqiIdClear = (long) msg.payload;
                if (quqiId == quqiIdClear) {
                    messagePresenter.clear();
                }
                break;
            case 107:
                String team = (String) msg.payload;
                messagePresenter.onChatUpdated(team);
                break;
            case 109:
                ChatMsgStateChange.Msg readMsg = (ChatMsgStateChange.Msg) msg.payload;
                // A null payload ends handling of the event.
                if (readMsg == null) {
                    return;
                }
                messagePresenter.markRead(readMsg.group_id, readMsg.last_read_message_id,
                        readMsg.now_read_message_id, readMsg.passport_id);
                break;
            case 108:
                ChatMsgStateChange.Msg changeMsg = (ChatMsgStateChange.Msg) msg.payload;
                if (changeMsg == null) {
                    return;
                }
                messagePresenter.setMessageLevel(changeMsg.group_id,
                        changeMsg.message_id, changeMsg.message_level);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Marks this page's team as the current one each time the page returns to the foreground.
        AccountManager.getInstance().setCurrentTeamId(quqiId);
    }

    @Override
    public void onFriendChecked(boolean isFriendCard, long passportId, String name, boolean isFriend) {
        // Friends go straight to a one-to-one chat; anyone else gets the add-friend dialog.
        if (isFriend) {
            //成为好友，打开聊天界面
            IntentBuilder.create().putString("PASSPORT_ID", passportId + "")
                    .putString("USER_NAME", name)
                    .startActivityTo(context, FriendChatPage.class);

        } else {
            //不是好友，弹添加好友对话框
            fromFriendCardOrGroup(isFriendCard, passportId);
        }
    }

    @Override
    public void onMessagesChanged(List messages) {
        // Replaces the rows without scrolling; an empty or null list shows the empty view.
        if (messages != null && !messages.isEmpty()) {
            binding.tvEmpty.setVisibility(View.GONE);
            adapter.setMessages(messages);
            return;
        }
        binding.tvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSwitchChanged(int type, boolean on) {
        // Only switch 6 matters: the input is hidden when the team is known, the user is neither
        // master nor admin, and the switch is off; masters and admins always keep it visible.
        if (type == 6) {
            binding.inputLayer.setVisibility(team != null && !team.isMasterOrAdmin() && !on ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_button:
                sendMessage();
                break;

            case R.id.toolbar_right_icon:
                // 进入实体群
                EventTracker.track(context, "groupChatting_enterGroupBtn");
                // The toolbar icon opens the team's file list.
                FileListNavigator.create(quqiId).buildArgs().launchContainer(context);
                break;

            case R.id.iv_close:
                // 关闭提示
                findViewById(R.id.cl_bottom).setVisibility(View.GONE);
                break;

            // Taps on the input field are only tracked.
            case R.id.editText:
                EventTracker.track(context, "message_details_input_click");
                break;
        }
    }

}
