/*
 * Drives one chat conversation against RequestController and reports every result to a ChatView.
 * Nothing works until a group id and access token are known: openChat reuses the ones passed in or
 * stored, or else fetches them, and sendChat creates the group on the first send. A page load runs
 * loadMessages, then ensureMembers, which fetches the member list until it has one, then
 * processMessages, which decorates each message and keeps the shared messages list in ascending id
 * order. Single messages from a send or an update notice go through processNewMessage instead.
 * markRead, setMessageLevel and onChatUpdated act only on events for the current groupId.
 */
package chat;

import android.text.TextUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.R;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.AccessTokenRes;
import com.alranix.drivepro.model.CheckIsFriend;
import com.alranix.drivepro.model.GetGroupInfoRes;
import com.alranix.drivepro.model.chat.ChatMessageContent;
import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.session.AccountManager;
import app.util.AppLogger;
import app.util.TimeFormatter;

public class ChatPresenterImpl implements ChatPresenter {
    ChatView view;
    /**
     * Both start empty, and sendChat and openChat treat an empty value in either as no group yet;
     * they are filled together from an addChatGroup or getAccessToken reply, or from openChat
     * arguments.
     */
    String groupId = "", accessToken = "";
    /**
     * Ascending by id, oldest first; created on the first processed page or message, so it stays
     * null until then and several methods return early on null.
     */
    List<ChatMessageRes.ChatMessage> messages;
    /**
     * Member list used to fill sender icon and vipType; it stays null until a non-empty
     * getGroupInfo reply arrives.
     */
    private List<GetGroupInfoRes.GroupMember> groupMembers;

    /**
     * Id of the oldest held message, sent as the paging cursor when the next load has the same
     * type.
     */
    String lastMessageId = "";
    /**
     * Type of the last load that returned a body; -1 makes the first loadMessages a new session,
     * and type 2 blocks local inserts after sending and update fetches.
     */
    int chatType = -1;

    public ChatPresenterImpl(ChatView view) {
        this.view = view;
    }

    @Override
    public void sendChat(String content, long toId, long cId, String scrapCreateThumb) {

        // With no group yet the group is created first and the message is sent from that reply;
        // otherwise it goes out at once.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(accessToken)) {
            createChatGroup(content, toId, cId, scrapCreateThumb);
        } else {
            sendMessage(content, scrapCreateThumb);
        }
    }

    @Override
    public void openChat(long cId, long duplicateId, String group, String token,int type) {
        // A zero duplicateId may fetch a token for cId when none is known; any other value opens
        // only with known values and otherwise reports an empty reset list.
        if (duplicateId == 0) {
            // groupId + group is empty only when both are empty, so a stored value or a non-empty
            // argument skips the fetch.
            if (TextUtils.isEmpty(groupId + group) || TextUtils.isEmpty(accessToken + token)) {
                fetchAccessToken(cId,type);
            } else {
                // Arguments replace stored values only when non-empty, so reopening with empty
                // arguments keeps the current group and token.
                if (!TextUtils.isEmpty(group)) {
                    groupId = group;
                }
                if (!TextUtils.isEmpty(token)) {
                    accessToken = token;
                }
                loadMessages(type);
            }
        } else {
            if (TextUtils.isEmpty(groupId + group) || TextUtils.isEmpty(accessToken + token)) {
                // A null list with the reset flag tells the view to show an empty chat.
                view.onMessagesLoaded(null, true);
            } else {
                if (!TextUtils.isEmpty(group)) {
                    groupId = group;
                }
                if (!TextUtils.isEmpty(token)) {
                    accessToken = token;
                }
                loadMessages(type);
            }
        }
    }

    @Override
    public void setMessageLevel(String group, long messageId, int level) {
        // Sets the level on the first message with this id and refreshes the view once; when no
        // message matches, the view is not called.
        if (groupId == null || !groupId.equals(group)) {
            return;
        }
        if (messages == null) {
            return;
        }
        for (ChatMessageRes.ChatMessage chatMessage : messages) {
            if (messageId == chatMessage.id) {
                chatMessage.messageLevel = level;
                view.onMessagesChanged(messages);
                break;
            }
        }
    }

    public void createChatGroup(String content, long toId, long cId, String scrapCreateThumb) {
        RequestController.INSTANCE.addChatGroup(toId, cId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                AccessTokenRes data = (AccessTokenRes) res.data;
                // A reply lacking either token or group id ends here, so the message is not sent
                // and onGroupReady is not called.
                if (data == null || TextUtils.isEmpty(data.accessToken) || TextUtils.isEmpty(data.groupId)) {
                    return;
                }
                // The fields are set before sendMessage because it reads groupId and accessToken
                // to build its request; onGroupReady then hands the new pair to the screen.
                groupId = data.groupId;
                accessToken = data.accessToken;
                sendMessage(content, scrapCreateThumb);

                view.onGroupReady(groupId, accessToken);
            }

            @Override
            public void onException(Throwable e, String msg) {
                view.onError(msg == null ? "获取失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(msg);
            }
        });
    }

    @Override
    public void clear() {
        // The list object is kept and emptied, so the view gets the same instance, or null if
        // nothing was loaded yet, with the reset flag.
        if (messages != null) {
            messages.clear();
        }
        view.onMessagesLoaded(messages, true);
    }

    /**
     * 获取createAccessToken
     */
    public void fetchAccessToken(long cId,int type) {
        // On a reply with both values it stores group id and token and loads the first page of the
        // given type; an incomplete reply ends silently.
        RequestController.INSTANCE.getAccessToken(cId, 0, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                AccessTokenRes data = (AccessTokenRes) res.data;
                if (data == null || TextUtils.isEmpty(data.accessToken) || TextUtils.isEmpty(data.groupId)) {
                    return;
                }
                groupId = data.groupId;
                accessToken = data.accessToken;
                loadMessages(type);
            }

            @Override
            public void onException(Throwable e, String msg) {
                view.onError(msg == null ? "获取失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(msg);
            }
        });
    }

    @Override
    public void checkFriend(boolean isPrepareAddFriend, long userId, String nickName) {
        // Non-positive user ids return before any loading indicator is shown.
        if (userId <= 0) {
            return;
        }
        view.showLoading(null);
        RequestController.INSTANCE.checkIsFriend(userId, new HttpCallback() {

            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                view.dismissLoading();
                CheckIsFriend data = (CheckIsFriend) res.data;
                if (data == null) {
                    // A missing body goes through onException with a null message, which dismisses
                    // loading and shows the default toast.
                    onException(null, null);
                } else {
                    view.onFriendChecked(isPrepareAddFriend, userId, nickName, data.isFriend);
                }
            }

            @Override
            public void onException(Throwable e, String msg) {
                view.dismissLoading();
                view.showToast(msg == null ? "网络异常，请稍后重试" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.dismissLoading();
                view.showToast(msg);
            }
        });
    }

    /**
     * 确保groupMembers正常
     */
    public void ensureMembers(List<ChatMessageRes.ChatMessage> data, boolean isNewSession) {
        // Once a member list is held, each page goes straight to processing without another
        // request.
        if (groupMembers != null) {
            processMessages(data, isNewSession);
            return;
        }

        RequestController.INSTANCE.getGroupInfo(groupId, accessToken, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                GetGroupInfoRes groupInfoRes = (GetGroupInfoRes) res.data;
                // An empty or incomplete member reply returns without calling processMessages, so
                // this page does not reach the view.
                if (groupInfoRes == null || groupInfoRes.groupInfo == null || groupInfoRes.groupInfo.members == null || groupInfoRes.groupInfo.members.size() <= 0) {
                    return;
                }
                if (groupMembers == null) {
                    groupMembers = new ArrayList<>();
                } else {
                    groupMembers.clear();
                }
                groupMembers = groupInfoRes.groupInfo.members;
                processMessages(data, isNewSession);
            }

            @Override
            public void onException(Throwable e, String msg) {
                // Failures still process the page, just without icons filled from the member list.
                processMessages(data, isNewSession);
            }

            @Override
            public void onFailure(int code, String msg) {
                processMessages(data, isNewSession);
            }
        });
    }

    /**
     * 获取消息列表
     */
    public void loadMessages(int type) {
        // A type other than the last loaded one starts a new session: the cursor is dropped and
        // the list is reset. Example: chatType -1, type 0 gives cursor "" and reset; a second call
        // with type 0 sends lastMessageId and appends.
        boolean isNewSession = chatType != type;
        RequestController.INSTANCE.getChatMessageList(groupId, accessToken, isNewSession ? "" : lastMessageId, type, 15, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                ChatMessageRes data = (ChatMessageRes) res.data;
                if (data == null) {
                    return;
                }
                // chatType changes only when a body arrives, so a failed load leaves the next
                // call's new-session decision unchanged.
                chatType = type;
                if (data.chatMessages == null || data.chatMessages.isEmpty()) {
                    // An empty page skips the member lookup and goes straight to the view, which
                    // may receive null.
                    view.onMessagesLoaded(data.chatMessages, isNewSession);
                    return;
                }

                ensureMembers(data.chatMessages, isNewSession);
            }

            @Override
            public void onException(Throwable e, String msg) {
                view.onError(msg == null ? "获取失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onError(msg);
            }
        });
    }


    /**
     * 获取消息列表
     */
    public void loadLatestMessage(int type) {
        // Fetches without a cursor and merges only the first returned message, with no jump to the
        // bottom; failures are ignored.
        RequestController.INSTANCE.getChatMessageList(groupId, accessToken, "", type, 1, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                ChatMessageRes data = (ChatMessageRes) res.data;
                if (data == null) {
                    return;
                }
                chatType = type;
                if (data.chatMessages == null || data.chatMessages.isEmpty()) {
                    return;
                }

                processNewMessage(data.chatMessages.get(0), false);
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onException(Throwable e, String msg) {
            }
        });
    }

    /**
     * Each message is inserted at index 0, reversing the page order, so a page arriving newest
     * first lands as an older block in front. Example: held [5,6], data [4,3] gives [3,4,5,6] and
     * cursor "3". With reset the held list is emptied first.
     */
    public void processMessages(List<ChatMessageRes.ChatMessage> data, boolean reset) {
        if (messages == null) {
            messages = new ArrayList<>();
        }
        if (reset) {
            messages.clear();
        }

        for (ChatMessageRes.ChatMessage chatDetail : data) {
            // Messages with empty or unparsable content are left out of the list entirely.
            if (TextUtils.isEmpty(chatDetail.content)) {
                continue;
            }

            chatDetail.contentObj = GsonHelper.getInstance().fromJson(chatDetail.content, ChatMessageContent.class);
            if (chatDetail.contentObj == null) {
                continue;
            }

            // itemType is chosen by content type first, then by whether the current user sent it,
            // then by file type and subType 10 or 11; a team_update wins over the sender checks.
            if ("team_update".equals(chatDetail.contentObj.type)) { //群更改
                chatDetail.itemType = 1;
            } else if (AccountManager.getInstance().getUserId() == chatDetail.senderId) {//自己发的
                if ("doc_file_update".equals(chatDetail.contentObj.type)) { //文件
                    chatDetail.itemType = 5;
                } else if (chatDetail.contentObj.subType == 10) {
                    chatDetail.itemType = 7;
                } else if (chatDetail.contentObj.subType == 11) {
                    chatDetail.itemType = 9;
                } else {
                    chatDetail.itemType = 4;
                }

            } else {//别人发的
                if ("doc_file_update".equals(chatDetail.contentObj.type)) { //文件
                    chatDetail.itemType = 3;
                } else if (chatDetail.contentObj.subType == 10) {
                    chatDetail.itemType = 6;
                } else if (chatDetail.contentObj.subType == 11) {
                    chatDetail.itemType = 8;
                } else {
                    // Only for plain messages from others, a group_announcement replaces the
                    // sender name and icon.
                    if ("group_announcement".equals(chatDetail.contentObj.type)) {//群通知
                        chatDetail.senderName = "群公告";
                        chatDetail.iconRes = R.drawable.ic_group_notice;
                    }

                    chatDetail.itemType = 2;
                }
            }

            if (!TextUtils.isEmpty(chatDetail.readPassportIds)) {
                // Copied into an ArrayList so markRead can append to it later.
                chatDetail.readPassportIdAry = new ArrayList<>(Arrays.asList(chatDetail.readPassportIds.split(",")));
            }
            // The relative time label comes from id / 100, not from a separate time field.
            chatDetail.time = TimeFormatter.formatRelativeTime(chatDetail.id / 100);
            chatDetail.isSelf = AccountManager.getInstance().getUserId() == chatDetail.senderId;

            if (!TextUtils.isEmpty(chatDetail.contentObj.content)) {
                // Mention spans get their class attribute swapped for an inline colour style;
                // replaceAll reads the first argument as a regex, which has no special characters
                // here.
                if (chatDetail.contentObj.content.contains("<span class=\"atwho-inserted\"")) {
                    chatDetail.contentObj.content = chatDetail.contentObj.content.replaceAll("<span class=\"atwho-inserted\"", "<span style=\"color: #4285f4\"");
                }
            }

            // An icon already present is kept; only positive sender ids without an icon are looked
            // up in the member list.
            if (groupMembers != null && chatDetail.senderId > 0 && TextUtils.isEmpty(chatDetail.senderIcon)) { //填充icon
                for (GetGroupInfoRes.GroupMember member : groupMembers) {
                    if (chatDetail.senderId == member.passportId) {
                        chatDetail.senderIcon = member.avatarUrl;
                        chatDetail.vipType = member.vipType;
                        break;
                    }
                }
            }

            messages.add(0, chatDetail);
        }

        if (!messages.isEmpty()) {
            // The oldest held id becomes the cursor for the next page.
            lastMessageId = "" + messages.get(0).id;
        }

        view.onMessagesLoaded(messages, reset);
    }

    /**
     * Inserts or replaces one message while keeping ascending id order, then passes the whole list
     * and the jump flag to the view.
     */
    public void processNewMessage( ChatMessageRes.ChatMessage chatDetail, boolean jumpToBottom) {
        if (chatDetail == null) {
            return;
        }

        if (messages == null) {
            messages = new ArrayList<>();
        }
        // The list is created before this check, so even a rejected message leaves messages
        // non-null.
        if (TextUtils.isEmpty(chatDetail.content)) {
            return;
        }
        AppLogger.logInfo("QLog", "processNewsMsg: chaDetail.content = " + chatDetail.content);
        chatDetail.contentObj = GsonHelper.getInstance().fromJson(chatDetail.content, ChatMessageContent.class);
        if (chatDetail.contentObj == null) {
            return;
        }

        if ("team_update".equals(chatDetail.contentObj.type)) {//群更改
            chatDetail.itemType = 1;
        } else if (AccountManager.getInstance().getUserId() == chatDetail.senderId) {//自己发的
            if ("doc_file_update".equals(chatDetail.contentObj.type)) {//文件
                chatDetail.itemType = 5;
            } else if (chatDetail.contentObj.subType == 10) {
                chatDetail.itemType = 7;
            } else if (chatDetail.contentObj.subType == 11) {
                chatDetail.itemType = 9;
            } else {
                chatDetail.itemType = 4;
            }
        } else {//别人发的
            if ("doc_file_update".equals(chatDetail.contentObj.type)) { //文件
                chatDetail.itemType = 3;
            } else if (chatDetail.contentObj.subType == 10) {
                chatDetail.itemType = 6;
            } else if (chatDetail.contentObj.subType == 11) {
                chatDetail.itemType = 8;
            } else {
                chatDetail.itemType = 2;
            }
        }

        if (!TextUtils.isEmpty(chatDetail.readPassportIds)) {
            chatDetail.readPassportIdAry = new ArrayList<>(Arrays.asList(chatDetail.readPassportIds.split(",")));
        }
        chatDetail.time = TimeFormatter.formatRelativeTime(chatDetail.id / 100);
        chatDetail.isSelf = AccountManager.getInstance().getUserId() == chatDetail.senderId;
        if (!TextUtils.isEmpty(chatDetail.contentObj.content)) {
            if (chatDetail.contentObj.content.contains("<span class=\"atwho-inserted\"")) {
                chatDetail.contentObj.content = chatDetail.contentObj.content.replaceAll("<span class=\"atwho-inserted\"", "<span style=\"color: #4285f4\"");
            }
        }
        // Scans from the newest end: an equal id means replace in place; the first smaller id
        // means insert right after it. Example: held [3,5,8], new 6 stops at 5, spliceIndex 2,
        // giving [3,5,6,8]. If no held id is smaller, spliceIndex keeps its start value
        // messages.size().
        int spliceIndex = messages.size(), existIndex = -1;
        for (int i = messages.size() - 1; i >= 0; i--) {
            ChatMessageRes.ChatMessage c = messages.get(i);
            if (chatDetail.id == c.id) {
                // Taking icon and vipType from the held copy skips the member lookup below for
                // messages already shown.
                chatDetail.senderIcon = c.senderIcon;
                chatDetail.vipType = c.vipType;
                existIndex = i;
                break;
            }

            if (chatDetail.id > c.id) {
                spliceIndex = i + 1;
                break;
            }
        }

        if (groupMembers != null && chatDetail.senderId > 0 && TextUtils.isEmpty(chatDetail.senderIcon)) { //填充icon
            for (GetGroupInfoRes.GroupMember member : groupMembers) {
                if (chatDetail.senderId == member.passportId) {
                    chatDetail.senderIcon = member.avatarUrl;
                    chatDetail.vipType = member.vipType;
                    break;
                }
            }
        }

        if (existIndex >= 0) {
            // Removing then adding at the same index replaces the entry without shifting the rest.
            messages.remove(existIndex);
            messages.add(existIndex, chatDetail);
        } else {
            messages.add(spliceIndex, chatDetail);
        }

        view.onNewMessage(messages, jumpToBottom);
    }

    /**
     * 发送消息
     */
    public void sendMessage(String content, String scrapCreateThumb) {
        // Empty content sends nothing and reports nothing to the view.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        RequestController.INSTANCE.sendChatMessage(  content,   scrapCreateThumb,  groupId,  accessToken, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                ChatMessageRes.ChatMessage data = (ChatMessageRes.ChatMessage) res.data;
                // In chat type 2 the sent message is not inserted locally.
                if (chatType == 2) {
                    return;
                }
                // processNewMessage returns on null, so a reply without a body only skips the
                // insert; true asks the view to jump to the bottom.
                processNewMessage( data, true);
            }

            @Override
            public void onException(Throwable e, String msg) {
                view.onSendFailed(msg == null ? "消息送失败" : msg);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.onSendFailed(msg);
            }
        });
    }

    @Override
    public void markRead(String group, long minId, long maxId, long passId) {
        // Read receipts for any other group are ignored.
        if (groupId == null || !groupId.equals(group)) {
            return;
        }
        if (messages == null) {
            return;
        }
        for (ChatMessageRes.ChatMessage chatMessage : messages) {
            // Every held message gets a list, even outside the range.
            if (chatMessage.readPassportIdAry == null) {
                chatMessage.readPassportIdAry = new ArrayList<>();
            }
            // The range excludes minId and includes maxId: minId 10, maxId 20 marks ids 11 to 20.
            if (minId < chatMessage.id && maxId >= chatMessage.id) {
                // A passport already listed is skipped; readCount is the list size minus one, so
                // three ids give 2.
                if (chatMessage.readPassportIdAry.indexOf("" + passId) < 0) {
                    chatMessage.readPassportIdAry.add("" + passId);
                    chatMessage.readCount = chatMessage.readPassportIdAry.size() - 1;
                }
            }
        }
        // The view is refreshed even when no message changed.
        view.onMessagesChanged(messages);
    }

    @Override
    public void onChatUpdated(String group) {
        if (groupId == null || !groupId.equals(group)) {
            return;
        }
        // Type 2 ignores update notices, as sendMessage does; otherwise only the newest message is
        // fetched and merged.
        if (chatType == 2) {
            return;
        }
        loadLatestMessage(chatType);
    }
}
