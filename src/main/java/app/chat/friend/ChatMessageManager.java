/*
 * Keeps the in-memory row list for one friend chat, turns IM SDK messages into FriendChatMsg rows
 * and pushes the list to a ChatViewBase. fetchUserInfo is the usual entry point: it requests the
 * peer's VIP status and profile, then loads the first history page, and the stored profile gives
 * the peer's rows their name and avatar in later conversions. New incoming and sent rows go to
 * index 0, while history pages are appended at the end, each anchored on the last message of the
 * page before. Rows are matched by message UUID through findMessageIndex.
 */
package app.chat.friend;

import android.text.TextUtils;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.enums.BIMMessageStatus;
import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.api.interfaces.BIMSendCallback;
import com.bytedance.im.core.api.model.BIMGetMessageOption;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.api.model.BIMMessageListResult;
import com.bytedance.im.core.model.inner.msg.BIMTextElement;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMUserFullInfo;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.FriendChatMsg;
import com.alranix.drivepro.model.FriendMsgBody;
import com.alranix.drivepro.model.GetUserVipStatus;

import java.util.ArrayList;
import java.util.List;

import app.util.StringUtils;

import app.session.AccountManager;
import app.session.SessionState;
import app.util.AppLogger;
import app.util.TimeFormatter;

import com.prirevio.filepicker.util.GsonHelper;

public class ChatMessageManager implements ChatMessageSource {
    /**
     * Peer profile from getUserFullInfo; it stays null if that call fails, and while null the
     * peer's rows get no name or avatar.
     */
    private BIMUserFullInfo userInfo;
    /**
     * Anchor for the next history page, set to the last message of each non-empty page; nothing in
     * this class sets it back to null, so only the first load clears the list.
     */
    private BIMMessage lastMessage = null;
    private ChatViewBase view;
    /**
     * The same list object is handed to the view on every update, so the order kept here is the
     * order the view receives.
     */
    private List messages;

    public ChatMessageManager(ChatViewBase view) {
        this.view = view;
        this.messages = new ArrayList();
    }

    /**
     * Returns the first row whose id equals messageId, or -1 when messageId is null or empty or
     * nothing matches.
     */
    private int findMessageIndex(String messageId) {
        if (messageId != null && !messageId.isEmpty()) {
            for (int i = 0; i < this.messages.size(); i++) {
                FriendChatMsg msg = (FriendChatMsg) this.messages.get(i);
                if (messageId.equals(msg.getMessageId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public void addIncomingMessage(BIMMessage message) {
        if (message == null) return;
        // A UUID already present is dropped rather than shown twice; a null or empty UUID never
        // matches, so such a message is always added.
        int existingIndex = findMessageIndex(message.getUUId());
        if (existingIndex < 0) {
            FriendChatMsg chatMessage = toChatMessage(message);
            this.messages.add(0, chatMessage);
            this.view.updateMessages(this.messages, false);
        }
    }

    @Override
    public void fetchUserInfo(String conversationId, long userId) {
        // Does nothing unless SessionState.chatEnabled is set, userId is not negative and a
        // conversation id is given.
        if (!SessionState.getInstance().chatEnabled || userId < 0 || conversationId == null || conversationId.isEmpty()) {
            return;
        }
        // The VIP lookup runs on its own and neither waits for nor affects the profile and history
        // requests.
        fetchVipStatus(userId);
        // history is loaded whether or not the peer's profile could be fetched
        BIMClient.getInstance().getService(BIMContactExpandService.class).getUserFullInfo(userId, new BIMResultCallback<BIMUserFullInfo>() {
            public void onSuccess(BIMUserFullInfo bimUserFullInfo) {
                userInfo = bimUserFullInfo;
                loadHistory(conversationId);
            }

            public void onFailed(BIMErrorCode code) {
                loadHistory(conversationId);
            }
        });
    }

    @Override
    public void sendTextMessage(String conversationId, String text) {
        if (!SessionState.getInstance().chatEnabled || conversationId == null || conversationId.isEmpty()) {
            return;
        }
        // The sent row is built before the SDK answers, using the local account's name and avatar
        // and the current clock time instead of message fields.
        final BIMMessage textMessage = BIMClient.getInstance().createTextMessage(text);
        final FriendChatMsg chatMsg = toChatMessage(textMessage);
        chatMsg.userName = AccountManager.getInstance().getUserName();
        chatMsg.userAvatar = AccountManager.getInstance().getUserAvatar();
        chatMsg.time = System.currentTimeMillis();
        chatMsg.date = TimeFormatter.formatRelativeTime(chatMsg.time);
        chatMsg.itemType = 4;
        AppLogger.logInfo("sendMessage: id = " + textMessage.getMessage().getMsgId());
        BIMClient.getInstance().sendMessage(textMessage, conversationId, new BIMSendCallback() {
            @Override
            public void onSuccess(BIMMessage msg) {
                if (msg == null) return;
                // The local row takes the server UUID, then the row holding that UUID is replaced
                // by a fresh conversion of textMessage; if no row holds it, the conversion is
                // inserted at the front.
                chatMsg.setMessageId(msg.getUUId());
                int existingIndex = findMessageIndex(msg.getUUId());
                if (existingIndex < 0) {
                    messages.add(0, toChatMessage(textMessage));
                } else {
                    if (messages.size() > existingIndex) {
                        messages.set(existingIndex, toChatMessage(textMessage));
                    }
                }
                view.updateMessages(messages, false);
            }

            @Override
            public void onError(BIMMessage msg, BIMErrorCode code) {
                AppLogger.logInfo("sendMessage: onError i=" + code);
                if (msg != null) {
                    chatMsg.setMessageId(msg.getUUId());
                }
                int failedIndex = findMessageIndex(chatMsg.getMessageId());
                if (failedIndex < 0) return;
                chatMsg.isFailed = true;
                messages.set(failedIndex, chatMsg);
                String apiType = "APP_LOCAL_TYPE_FAILED_TIP_MSG";
                String friendMsg = null;
                String subMsg = null;
                switch (code) {
                    case BIM_SERVER_USER_NOT_FRIENDS:
                    case BIM_SERVER_NOT_FRIEND:
                        apiType = "APP_LOCAL_TYPE_FAILED_TIP_NOT_FRIEND";
                        friendMsg = "你还不是Ta的好友，请先添加对方为好友";
                        subMsg = "发送好友申请";
                        break;
                    case BIM_SERVER_MESSAGE_ILLEGAL:
                        apiType = "APP_LOCAL_TYPE_FAILED_TIP_MSG";
                        friendMsg = "消息发送失败。您发送的消息内容涉嫌违规，请遵守国家法律法规。";
                        break;
                }
                // Any other error code only shows the failed flag, with no tip row.
                if (friendMsg == null) {
                    view.updateMessages(messages, false);
                    return;
                }
                // store the tip as a local custom message so it survives reloading the history
                FriendMsgBody friendMsgBody = new FriendMsgBody();
                FriendMsgBody.MsgContent content = new FriendMsgBody.MsgContent();
                content.setMsg(friendMsg);
                if (subMsg != null) {
                    content.setSubMsg(subMsg);
                }
                friendMsgBody.setContent(content);
                friendMsgBody.setType(apiType);
                // The JSON type matches an APP_LOCAL_TYPE_FAILED_TIP case in toChatMessage, so a
                // later history load rebuilds the same tip row; the null callback leaves the save
                // result unchecked.
                BIMMessage bimMessage = BIMClient.getInstance().createCustomMessage(GsonHelper.getInstance().toJson(friendMsgBody));
                BIMClient.getInstance().addLocalMessage(bimMessage, conversationId, null);
                FriendChatMsg friendChatMsg = new FriendChatMsg();
                friendChatMsg.itemType = 1;
                friendChatMsg.textMsg = friendMsg;
                if (subMsg != null) {
                    friendChatMsg.subMsg = subMsg;
                }
                messages.add(failedIndex, friendChatMsg);
                view.updateMessages(messages, false);
            }
        });
        // show the outgoing message right away; the callbacks replace or mark it later
        messages.add(0, chatMsg);
        // refresh is true only for this optimistic insert; the send callbacks pass false.
        this.view.updateMessages(messages, true);
    }

    // item types: 1 tip, 2 received text, 4 sent text, 8/9 business card received/sent
    public FriendChatMsg toChatMessage(BIMMessage message) {
        FriendChatMsg chatMsg = new FriendChatMsg();
        chatMsg.setMessageId(message.getUUId());
        chatMsg.userId = message.getSenderUID();
        AppLogger.logInfo("getChatData: userId = " + chatMsg.userId);
        if (AccountManager.getInstance().getUserId() == chatMsg.userId) {
            chatMsg.userName = AccountManager.getInstance().getUserName();
            chatMsg.userAvatar = AccountManager.getInstance().getUserAvatar();
        } else if (userInfo != null) {
            chatMsg.userName = (userInfo.getAlias() == null || userInfo.getAlias().isEmpty()) ? userInfo.getNickName() : userInfo.getAlias();
            chatMsg.userAvatar = userInfo.getPortraitUrl();
        }
        chatMsg.time = message.getCreatedTime();
        // Following the SDK status means a message that failed earlier still shows as failed when
        // reloaded from history.
        chatMsg.isFailed = message.getMsgStatus() == BIMMessageStatus.BIM_MESSAGE_STATUS_FAILED;
        chatMsg.date = TimeFormatter.formatRelativeTime(chatMsg.time);
        chatMsg.isSelf = message.isSelf();
        chatMsg.itemType = message.isSelf() ? 4 : 2;
        BIMMessageType msgType = message.getMsgType();
        if (msgType == BIMMessageType.BIM_MESSAGE_TYPE_TEXT) {
            BIMTextElement element = (BIMTextElement) message.getElement();
            if (element != null) {
                chatMsg.textMsg = element.getText();
            }
        } else if (msgType == BIMMessageType.BIM_MESSAGE_TYPE_CUSTOM) {
            FriendMsgBody bm = (FriendMsgBody) GsonHelper.getInstance().fromJson(message.getContentData(), FriendMsgBody.class);
            if (bm == null) return chatMsg;
            FriendMsgBody.MsgContent content = bm.getContent();
            if (content == null) return chatMsg;
            chatMsg.textMsg = content.getMsg();
            // A null type becomes an empty string and takes the default branch. Example: a
            // transfer_cookie body with 3 cookies sent by this user becomes a tip row naming 3
            // cookies given to the other side.
            switch (bm.getType() == null ? "" : bm.getType()) {
                case "business_card":
                    chatMsg.itemType = message.isSelf() ? 9 : 8;
                    chatMsg.businessCard = content.getBusinessCard();
                    break;
                case "transfer_cookie":
                    chatMsg.itemType = 1;
                    chatMsg.textMsg = message.isSelf() ? "您向对方赠送了" + content.getCookies() + "个曲奇饼" : "对方向您赠送了" + content.getCookies() + "个曲奇饼";
                    break;
                case "APP_LOCAL_TYPE_FAILED_TIP_NOT_FRIEND":
                case "APP_LOCAL_TYPE_FAILED_TIP_MSG":
                    chatMsg.itemType = 1;
                    chatMsg.textMsg = content.getMsg();
                    if (!StringUtils.isEmpty(content.getSubMsg())) {
                        chatMsg.subMsg = content.getSubMsg();
                        break;
                    }
                    break;
                default:
                    // Unknown types keep their content text and get the update notice only when
                    // that text is empty.
                    if (TextUtils.isEmpty(chatMsg.textMsg)) {
                        chatMsg.textMsg = "不支持该类型消息，请更新版本查看";
                    }
            }
        }
        return chatMsg;
    }

    /**
     * The id is sent as a decimal string and only the first entry's vipType reaches the view;
     * failures and exceptions are dropped, so the view keeps its earlier VIP state.
     */
    public void fetchVipStatus(long userId) {
        if (userId < 0) return;
        RequestController.INSTANCE.getUserVipStatus(userId + "", new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                List<GetUserVipStatus> statusList = (List<GetUserVipStatus>) response.data;
                if (statusList != null && !statusList.isEmpty()) {
                    view.showVipType(statusList.get(0).vipType);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onException(Throwable throwable, String msg) {
            }
        });
    }

    @Override
    public void loadHistory(final String conversationId) {
        if (!SessionState.getInstance().chatEnabled || conversationId == null || conversationId.isEmpty()) {
            return;
        }
        // no anchor yet means a fresh load, so the list starts over
        if (lastMessage == null) {
            this.messages.clear();
        }
        // Pages hold at most 20 messages; a null anchor requests the first page.
        BIMGetMessageOption option = new BIMGetMessageOption.Builder().limit(20).anchorMessage(lastMessage).build();
        BIMClient.getInstance().getHistoryMessageList(conversationId, option, new BIMResultCallback<BIMMessageListResult>() {
            public void onSuccess(BIMMessageListResult bimMessageListResult) {
                // Read before lastMessage is updated below, so it is true only for the page
                // requested without an anchor.
                boolean refresh = (lastMessage == null) ? true : false;
                List<BIMMessage> bimMessages = bimMessageListResult.getMessageList();
                if (bimMessages != null && !bimMessages.isEmpty()) {
                    // An empty page leaves the anchor unchanged, so the next call requests the
                    // same page again.
                    lastMessage = bimMessages.get(bimMessages.size() - 1);
                    for (int i = 0; i < bimMessages.size(); i++) {
                        BIMMessage bm = bimMessages.get(i);
                        FriendChatMsg chatMsg = toChatMessage(bm);
                        messages.add(chatMsg);
                    }
                }
                view.showHistoryMessages(messages, refresh);
            }

            public void onFailed(BIMErrorCode code) {
                AppLogger.logInfo("getChatHistory onFailed: " + code);
                // The list and anchor are left as they were, and the view gets an empty error
                // message.
                view.showError("");
            }
        });
    }
}
