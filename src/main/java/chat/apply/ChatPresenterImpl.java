/*
 * Fetches a chat group's messages through RequestController and pushes them to a ChatView,
 * enriched with apply state and VIP type. If the token or group id is missing, load obtains both
 * first and then calls loadMessages, which pages through the list. handleMessages parses each
 * message's JSON content, drops unparsable items and collects apply ids and passport ids. These
 * feed fetchFriendApplyStatus, which chains to fetchVipStatus; each step redraws, so the list
 * appears before the enrichment arrives. All methods share the messages list, which only grows,
 * and lastMessageId, the paging cursor.
 */
package chat.apply;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.AccessTokenRes;
import com.alranix.drivepro.model.GetApplyStatusRes;
import com.alranix.drivepro.model.GetUserVipStatus;
import com.alranix.drivepro.model.chat.ChatMessageContent;
import com.alranix.drivepro.model.chat.ChatMessageRes;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.AppLogger;
import app.util.TimeFormatter;
import com.prirevio.filepicker.util.GsonHelper;

public class ChatPresenterImpl implements ChatPresenter {
    /**
     * Receives every render and error; set once in the constructor.
     */
    ChatView view;

    /**
     * Raw list of ChatMessageRes.ChatMessage items, created lazily by the first response that gets
     * handled; pages are appended at the end and live messages inserted at the front.
     */
    List messages;

    String groupId;
    String accessToken;
    /**
     * Id of the last message in messages, sent by loadMessages as the cursor so each call asks for
     * the page after what is already held; only handleMessages updates it.
     */
    String lastMessageId = "";

    public ChatPresenterImpl(ChatView view) {
        this.view = view;
    }

    /**
     * Finds the first subType 5 message with a matching applyId, stores the new state and redraws
     * once; an empty applyId or no match changes nothing and does not redraw.
     */
    @Override
    public void updateApplyState(String applyId, int state) {
        AppLogger.logInfo("updateTargetApplyState: applyId = " + applyId + " state = " + state);
        if (TextUtils.isEmpty(applyId)) return;
        for (Object message : messages) {
            ChatMessageRes.ChatMessage chatMessage = (ChatMessageRes.ChatMessage) message;
            if (chatMessage.contentObj.subType == 5) {
                if (applyId.equals(chatMessage.contentObj.applyId)) {
                    chatMessage.applyState = state;
                    view.showMessages(messages);
                    break;
                }
            }
        }
    }

    /**
     * Requests a token for the user. Only a reply with both a token and a group id is stored and
     * followed by the first page; any other reply stops silently. Failures go to view.showError.
     */
    public void fetchAccessToken(long userId, int accountType) {
        RequestController.INSTANCE.updateAccessToken(userId, accountType, new HttpCallback() {
            @Override
            public void onSuccess(@NotNull ESResponse response, boolean cached) {
                AccessTokenRes accessTokenRes = (AccessTokenRes) response.data;
                if (accessTokenRes == null || TextUtils.isEmpty(accessTokenRes.accessToken) ||
                        TextUtils.isEmpty(accessTokenRes.groupId)) return;
                ChatPresenterImpl.this.groupId = accessTokenRes.groupId;
                ChatPresenterImpl.this.accessToken = accessTokenRes.accessToken;
                // Must follow the two assignments above, because loadMessages reads groupId and
                // accessToken.
                loadMessages();
            }

            @Override
            public void onFailure(int code, @NotNull String msg) {
                view.showError(msg);
            }

            @Override
            public void onException(@NotNull Throwable throwable, @org.jetbrains.annotations.Nullable String msg) {
                view.showError(msg == null ? "获取失败" : msg);
            }
        });
    }

    /**
     * applyIds is a comma-separated list from handleMessages or a single id from
     * loadLatestMessage. Every outcome, including failure or an empty status list, redraws the
     * current messages and then calls fetchVipStatus, so the VIP lookup runs whether or not apply
     * status arrived.
     */
    public void fetchFriendApplyStatus(String applyIds, String userPassportId) {
        RequestController.INSTANCE.getFriendApplyStatus(applyIds, new HttpCallback() {
            @Override
            public void onSuccess(@NotNull ESResponse response, boolean cached) {
                GetApplyStatusRes getApplyStatusRes = (GetApplyStatusRes) response.data;
                if (getApplyStatusRes == null) {
                    view.showMessages(messages);
                    fetchVipStatus(userPassportId);
                    return;
                }
                List<GetApplyStatusRes.Status> statusList = getApplyStatusRes.statusList;
                if (statusList == null || statusList.isEmpty()) {
                    view.showMessages(messages);
                    fetchVipStatus(userPassportId);
                    return;
                }
                // For each returned status only the first message with that applyId is updated;
                // messages missing from the reply keep the placeholder applyState they got when
                // parsed.
                for (GetApplyStatusRes.Status status : getApplyStatusRes.statusList) {
                    for (ChatMessageRes.ChatMessage msg : (List<ChatMessageRes.ChatMessage>) messages) {
                        if (status.applyId.equals(msg.contentObj.applyId)) {
                            msg.applyState = status.applyStatus;
                            msg.isExpired = status.isExpired;
                            break;
                        }
                    }
                }
                view.showMessages(messages);
                fetchVipStatus(userPassportId);
            }

            @Override
            public void onFailure(int code, @NotNull String msg) {
                view.showMessages(messages);
                fetchVipStatus(userPassportId);
            }

            @Override
            public void onException(@NotNull Throwable throwable, @org.jetbrains.annotations.Nullable String msg) {
                view.showMessages(messages);
                fetchVipStatus(userPassportId);
            }
        });
    }

    /**
     * Requests the page after lastMessageId. An empty page still redraws and creates messages if
     * needed, so the view gets a list rather than null; a null response body does nothing.
     */
    public void loadMessages() {
        RequestController.INSTANCE.getChatMessageList(groupId, accessToken, lastMessageId, 3, 15, new HttpCallback() {
            @Override
            public void onSuccess(@NotNull ESResponse response, boolean cached) {
                ChatMessageRes chatMessageRes = (ChatMessageRes) response.data;
                if (chatMessageRes == null) return;
                if (chatMessageRes.chatMessages == null || chatMessageRes.chatMessages.isEmpty()) {
                    if (messages == null) messages = new ArrayList<>();
                    view.showMessages(messages);
                    return;
                }
                handleMessages(chatMessageRes.chatMessages);
            }

            @Override
            public void onFailure(int code, @NotNull String msg) {
                view.showError(msg);
            }

            @Override
            public void onException(@NotNull Throwable throwable, @org.jetbrains.annotations.Nullable String msg) {
                view.showError(msg == null ? "获取失败" : msg);
            }
        });
    }

    /**
     * Fetches only the newest message, without reading or moving lastMessageId, and inserts it at
     * the front of messages. It repeats handleMessages' parsing for one item but sets applyState
     * to -1 instead of -1001. Failures are ignored.
     */
    public void loadLatestMessage() {
        RequestController.INSTANCE.getChatMessageList(groupId, accessToken, "", 3, 1, new HttpCallback() {
            @Override
            public void onSuccess(@NotNull ESResponse response, boolean cached) {
                ChatMessageRes chatMessageRes = (ChatMessageRes) response.data;
                if (chatMessageRes == null) return;
                if (chatMessageRes.chatMessages == null || chatMessageRes.chatMessages.isEmpty()) return;
                if (messages == null) messages = new ArrayList<>();
                ChatMessageRes.ChatMessage message = chatMessageRes.chatMessages.get(0);
                if (message == null || TextUtils.isEmpty(message.content)) return;
                message.contentObj = (ChatMessageContent) GsonHelper.getInstance().fromJson(message.content,
                        ChatMessageContent.class);
                if (message.contentObj == null) return;
                message.applyState = -1;
                message.time = TimeFormatter.formatRelativeTime(message.id / 100);
                message.itemType = 1;
                messages.add(0, message);
                ChatMessageContent chatMessageContent = message.contentObj;
                // subType 5 takes the apply-status path, which redraws and fetches VIP itself.
                // subType 9 and all other items redraw here, then look up VIP by
                // responseUserPassportId or by applyUserPassportId respectively.
                if (chatMessageContent.subType == 5) {
                    message.itemType = 2;
                    fetchFriendApplyStatus(chatMessageContent.applyId, chatMessageContent.applyUserPassportId);
                } else if (chatMessageContent.subType == 9) {
                    message.itemType = 2;
                    view.showMessages(messages);
                    fetchVipStatus(chatMessageContent.responseUserPassportId);
                } else {
                    view.showMessages(messages);
                    fetchVipStatus(message.contentObj.applyUserPassportId);
                }

            }

            @Override
            public void onFailure(int code, @NotNull String msg) {

            }

            @Override
            public void onException(@NotNull Throwable throwable, @org.jetbrains.annotations.Nullable String msg) {

            }
        });
    }

    /**
     * Skips the request when the id string is null or empty. For a non-empty reply, each user's
     * vipType is copied onto every matching message: subType 5 by applyUserPassportId, subType 9
     * by responseUserPassportId. The list is then redrawn once; empty replies and failures leave
     * the view untouched.
     */
    public void fetchVipStatus(String userPassportId) {
        if (userPassportId == null || userPassportId.isEmpty()) return;
        RequestController.INSTANCE.getUserVipStatus(userPassportId, new HttpCallback() {
            @Override
            public void onSuccess(@NotNull ESResponse response, boolean cached) {
                List<GetUserVipStatus> userList = (List<GetUserVipStatus>) response.data;
                if (userList != null && !userList.isEmpty()) {
                    for (GetUserVipStatus user : userList) {
                        for (ChatMessageRes.ChatMessage msg : (List<ChatMessageRes.ChatMessage>) messages) {
                            int subType = msg.contentObj.subType;
                            if ((subType == 5 || subType == 9)
                                    && user.passportId.equals(subType == 5 ?
                                    msg.contentObj.applyUserPassportId : msg.contentObj.responseUserPassportId))
                                msg.vipType = user.vipType;
                        }
                    }

                    view.showMessages(messages);
                }
            }

            @Override
            public void onFailure(int code, @NotNull String msg) {

            }

            @Override
            public void onException(@NotNull Throwable throwable, @org.jetbrains.annotations.Nullable String msg) {

            }

        });
    }

    /**
     * Parses a fetched page and appends it to messages. Items with empty content, or content that
     * Gson turns into null, are removed from the incoming list and never added. Each kept item
     * gets applyState -1001, a relative time and itemType 1; subTypes 5 and 9 instead get itemType
     * 2 and take their vipType from the content.
     */
    public void handleMessages(List chatMessageList) {
        if (messages == null) messages = new ArrayList<>();
        Iterator iterator = chatMessageList.iterator();
        StringBuilder ids = new StringBuilder();
        List<String> passportIdList = new ArrayList<>();
        while (iterator.hasNext()) {
            ChatMessageRes.ChatMessage message = (ChatMessageRes.ChatMessage) iterator.next();
            if (!TextUtils.isEmpty(message.content)) {
                message.contentObj = (ChatMessageContent) GsonHelper.getInstance().fromJson(message.content,
                        ChatMessageContent.class);
                if (message.contentObj == null) {
                    iterator.remove();
                    continue;
                }
            } else {
                iterator.remove();
                continue;
            }
            message.applyState = -1001;
            message.time = TimeFormatter.formatRelativeTime(message.id / 100);
            message.itemType = 1;
            if (message.contentObj.subType == 5) {
                message.itemType = 2;
                // Each applyId is followed by a comma; the final comma is removed before the
                // request.
                ids.append(message.contentObj.applyId).append(",");
                if (message.contentObj.applyUserPassportId != null && !passportIdList.contains(message
                .contentObj.applyUserPassportId)) {
                    passportIdList.add(message.contentObj.applyUserPassportId);
                }
                message.vipType = message.contentObj.vipType;
            } else if (message.contentObj.subType == 9) {
                if (message.contentObj.responseUserPassportId != null && !passportIdList.contains(message
                        .contentObj.responseUserPassportId)) {
                    passportIdList.add(message.contentObj.responseUserPassportId);
                }
                message.itemType = 2;
                message.vipType = message.contentObj.vipType;
            }
            messages.add(message);
        }

        // Reads the last element of the whole accumulated list, so the cursor moves to the end of
        // the page just added; if every item in the page was dropped, the cursor keeps the
        // previous page's last id.
        if (!messages.isEmpty())
            lastMessageId = ((ChatMessageRes.ChatMessage) messages.get(messages.size() - 1)).id + "";
        String passportIds = TextUtils.join(",", passportIdList);
        // Example: apply ids p and q give "p,q,", which becomes "p,q". With no subType 5 item the
        // status request is skipped, so the list is drawn here and VIP is fetched directly with
        // the joined passport ids, such as "u1,u2".
        if (ids.length() > 0) {
            ids.deleteCharAt(ids.length() - 1);
            fetchFriendApplyStatus(ids.toString(), passportIds);
        } else {
            view.showMessages(messages);
            fetchVipStatus(passportIds);
        }
    }

    /**
     * Asks for a token only when groupId or accessToken is still empty; later calls go straight to
     * the next page.
     */
    @Override
    public void load(long userId, int accountType) {
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(accessToken)) {
            fetchAccessToken(userId, accountType);
        } else loadMessages();
    }

    /**
     * Ignores notices that arrive before a group id is known and notices for other groups;
     * otherwise fetches just the newest message.
     */
    @Override
    public void onNewMessage(String groupId) {
        if (this.groupId != null && this.groupId.equals(groupId))
            loadLatestMessage();
    }
}
