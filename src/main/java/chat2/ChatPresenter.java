/*
 * Keeps the chat's message list, fetches it in pages through RequestController, and reports every
 * change to the ChatView it was built with. refresh first gets a groupId and an access token from
 * fetchAccessToken, whose success stores them and calls loadMessages. Later refreshes go straight
 * to loadMessages. handleMessages parses each page, and when the page holds apply messages the
 * list is shown only after loadApplyStatus has filled in their states. onApplyChanged puts the
 * newest message at the top, and operateApply sends a decision for one listed message.
 */
package chat2;

import android.text.TextUtils;

import app.util.TimeFormatter;
import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.AccessTokenRes;
import com.alranix.drivepro.model.GetApplyStatusRes;
import com.alranix.drivepro.model.chat.ChatMessageContent;
import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ChatPresenter implements MessageActions {
    /**
     * Set once in the constructor. Each callback below reports its result through it.
     */
    ChatView view;

    public ChatPresenter(ChatView view) {
        this.view = view;
    }

    @Override
    public void operateApply(int position, boolean passOrRefuse) {
        // Positions at or past the end are ignored. The list must already be loaded, because
        // messages is null until the first page arrives.
        if (messages.size() <= position) {
            return;
        }
        ChatMessageRes.ChatMessage message = (ChatMessageRes.ChatMessage) messages.get(position);
        ChatMessageContent content = message.contentObj;
        if (content == null) {
            return;
        }
        // The server receives the inverse of passOrRefuse, while the local state uses the flag
        // itself: true becomes state 2 and false becomes state 1.
        RequestController.INSTANCE.operateApply(content.applyId, !passOrRefuse, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String desc) {
                view.showToast(desc == null ? "\u7f51\u7edc\u5f02\u5e38\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5" : desc);
            }

            @Override
            public void onFailure(int code, String msg) {
                // 350004: the authorization is no longer valid
                if (code == 350004) {
                    view.onAuthExpired();
                } else {
                    view.showToast(msg);
                }
            }

            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                message.applyState = passOrRefuse ? 2 : 1;
                // The whole list is shown again so the changed item redraws.
                view.showMessages(messages);
            }
        });
    }

    public void fetchAccessToken(long dirId, int accountId) {
        RequestController.INSTANCE.updateAccessToken(dirId, accountId, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String desc) {
                view.showLoadError(desc == null ? "\u83b7\u53d6\u5931\u8d25" : desc);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showLoadError(msg);
            }

            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                AccessTokenRes result = (AccessTokenRes) res.data;
                // A reply that lacks the token or the group id ends here without any view call, so
                // the screen stays as it was.
                if (result == null || TextUtils.isEmpty(result.accessToken) || TextUtils.isEmpty(result.groupId)) {
                    return;
                }
                // Both values are stored before loadMessages reads them for its request. Once they
                // are set, refresh skips this method.
                groupId = result.groupId;
                accessToken = result.accessToken;
                loadMessages();
            }
        });
    }

    /**
     * applyIds is a single id or a comma-separated list built by handleMessages. Every outcome
     * ends in showMessages, so a failed lookup still shows the list with the states it already
     * had.
     */
    public void loadApplyStatus(String applyIds) {
        RequestController.INSTANCE.getApplyStatus(applyIds, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String desc) {
                view.showMessages(messages);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showMessages(messages);
            }

            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                GetApplyStatusRes result = (GetApplyStatusRes) res.data;
                if (result == null || result.statusList == null || result.statusList.isEmpty()) {
                    view.showMessages(messages);
                    return;
                }
                // Each returned status updates only the first message with an equal applyId, and
                // statuses that match no message are skipped. Every listed message has a parsed
                // contentObj, because messages are added only after their parse succeeds.
                for (GetApplyStatusRes.Status status : result.statusList) {
                    for (ChatMessageRes.ChatMessage message : (List<ChatMessageRes.ChatMessage>) messages) {
                        if (status.applyId.equals(message.contentObj.applyId)) {
                            message.applyState = status.applyStatus;
                            break;
                        }
                    }
                }
                view.showMessages(messages);
            }
        });
    }


    /**
     * The accumulated list. It is null until the first successful load and is never cleared: pages
     * are appended at the end and loadLatestMessage inserts at index 0.
     */
    List messages;
    /**
     * Paging cursor for the next loadMessages. It is empty for the first page, then holds the id
     * of the last message in the list.
     */
    String lastMessageId = "";
    String groupId;
    String accessToken;

    public void loadMessages() {
        // groupId and accessToken must already be set, which refresh ensures.
        RequestController.INSTANCE.getChatMessageList(groupId, accessToken, lastMessageId, 3, 15, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String desc) {
                view.showLoadError(desc == null ? "\u83b7\u53d6\u5931\u8d25" : desc);
            }

            @Override
            public void onFailure(int code, String msg) {
                view.showLoadError(msg);
            }

            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                ChatMessageRes result = (ChatMessageRes) res.data;
                // A null payload ends the call with no view update.
                if (result == null) {
                    return;
                }
                // An empty page still shows the list, creating it if needed, so a first load gives
                // the view an empty list rather than nothing.
                if (result.chatMessages == null || result.chatMessages.isEmpty()) {
                    if (messages == null) {
                        messages = new ArrayList();
                    }
                    view.showMessages(messages);
                    return;
                }
                handleMessages(result.chatMessages);
            }
        });
    }

    public void loadLatestMessage() {
        // Same request as loadMessages, but with an empty cursor and 1 in place of 15. Only the
        // first returned message is used, and failures are ignored.
        RequestController.INSTANCE.getChatMessageList(groupId, accessToken, "", 3, 1, new HttpCallback() {
            @Override
            public void onException(Throwable throwable, String desc) {
            }

            @Override
            public void onFailure(int code, String msg) {
            }

            @Override
            public void onSuccess(ESResponse res, boolean isCacheData) {
                ChatMessageRes result = (ChatMessageRes) res.data;
                if (result == null || result.chatMessages == null || result.chatMessages.isEmpty()) {
                    return;
                }
                if (messages == null) {
                    messages = new ArrayList();
                }
                ChatMessageRes.ChatMessage message = result.chatMessages.get(0);
                if (message == null || TextUtils.isEmpty(message.content)) {
                    return;
                }
                message.contentObj = (ChatMessageContent) GsonHelper.getInstance().fromJson(message.content, ChatMessageContent.class);
                if (message.contentObj == null) {
                    return;
                }
                // -1 here, unlike the -1001 that handleMessages sets, until a status lookup
                // replaces it.
                message.applyState = -1;
                // The formatter receives the id divided by 100 with integer division; for example,
                // 123456789 becomes 1234567.
                message.time = TimeFormatter.formatRelativeTime(message.id / 100);
                message.itemType = 1;
                // Inserted before the subType check, so it is in the list whichever branch
                // follows. lastMessageId is left as it was.
                messages.add(0, message);
                // subType 0 marks an apply message. It gets itemType 2, and the list is shown only
                // after its status has been fetched.
                if (message.contentObj.subType == 0) {
                    message.itemType = 2;
                    loadApplyStatus(message.contentObj.applyId);
                } else {
                    view.showMessages(messages);
                }
            }
        });
    }

    /**
     * Parses and annotates one page. The passed list is changed: entries with empty content, or
     * whose parse gives null, are removed from it.
     */
    public void handleMessages(List messageList) {
        if (messages == null) {
            messages = new ArrayList();
        }
        StringBuilder applyIds = new StringBuilder();
        for (Iterator i = messageList.iterator(); i.hasNext(); ) {
            ChatMessageRes.ChatMessage message = (ChatMessageRes.ChatMessage) i.next();
            if (TextUtils.isEmpty(message.content)) {
                i.remove();
                continue;
            }
            message.contentObj = (ChatMessageContent) GsonHelper.getInstance().fromJson(message.content, ChatMessageContent.class);
            if (message.contentObj == null) {
                i.remove();
                continue;
            }
            message.applyState = -1001;
            message.time = TimeFormatter.formatRelativeTime(message.id / 100);
            // itemType 1 is a plain message and 2 is an apply message; the ids of apply messages
            // are gathered for a single status request.
            message.itemType = 1;
            if (message.contentObj.subType == 0) {
                message.itemType = 2;
                applyIds.append(message.contentObj.applyId).append(",");
            }
            messages.add(message);
        }
        // Taken from the last entry of the whole list, so if this page added nothing, the cursor
        // stays where it was.
        if (!messages.isEmpty()) {
            lastMessageId = "" + ((ChatMessageRes.ChatMessage) messages.get(messages.size() - 1)).id;
        }
        if (applyIds.length() > 0) {
            // Cuts the trailing comma: ids a and b give "a,b," and then "a,b".
            applyIds.deleteCharAt(applyIds.length() - 1);
            loadApplyStatus(applyIds.toString());
        } else {
            view.showMessages(messages);
        }
    }

    @Override
    public void refresh(long dirId, int accountId) {
        // When credentials are missing, the next page is loaded once they arrive. Otherwise the
        // page after lastMessageId is appended to the list, not reloaded from the start.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(accessToken)) {
            fetchAccessToken(dirId, accountId);
        } else {
            loadMessages();
        }
    }

    @Override
    public void onApplyChanged(String groupId) {
        // Only a notice for the group this presenter loaded causes a fetch; before credentials
        // exist, groupId is null and every notice is ignored.
        if (this.groupId != null && this.groupId.equals(groupId)) {
            loadLatestMessage();
        }
    }
}
