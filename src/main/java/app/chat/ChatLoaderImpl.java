/*
 * Loads a chat group's messages for a view. An access token and group id are fetched first; then
 * pages of messages are requested with a cursor, and a single newest message can be pushed to the
 * front. groupId, accessToken, messages and lastMessageId are shared state that the callbacks fill
 * in and later requests read. So ensureAccessToken has to run before fetchMessages or
 * fetchLatestMessage can send a request with a group and token. Each kept message has its content
 * JSON decoded and gets a relative time and an item type. Then the whole list goes to
 * ChatView.showMessages.
 */
package app.chat;

import android.text.TextUtils;

import com.prirevio.filepicker.util.GsonHelper;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.AccessTokenRes;
import com.alranix.drivepro.model.chat.ChatMessageContent;
import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.util.TimeFormatter;

public class ChatLoaderImpl implements ChatLoader {
    String groupId;
    String accessToken;
    /**
     * Accumulated list handed to the view on every update; it is created lazily, so it stays null
     * until the first successful response.
     */
    List<ChatMessageRes.ChatMessage> messages;
    /**
     * Paging cursor sent by fetchMessages; the empty string starts from the first page, and
     * appendMessages moves it to the id of the last list entry.
     */
    String lastMessageId = "";
    ChatView view;

    public ChatLoaderImpl(ChatView view) {
        this.view = view;
    }


    @Override
    public void onGroupChanged(String groupId) {
        // Only a change to the group already loaded triggers a refresh; while groupId is still
        // null nothing is requested.
        if (this.groupId != null && this.groupId.equals(groupId)) {
            fetchLatestMessage();
        }
    }

    public void fetchAccessToken(long teamId, int privacy) {
        RequestController.INSTANCE.updateAccessToken(teamId, privacy, new HttpCallback<AccessTokenRes>() {
            @Override
            public void onSuccess(ESResponse<AccessTokenRes> data, boolean b) {
                AccessTokenRes tokenRes = data.data;
                // A reply missing either value leaves the stored token and group untouched, loads
                // nothing and shows no error.
                if (tokenRes == null
                        || TextUtils.isEmpty(tokenRes.accessToken)
                        || TextUtils.isEmpty(tokenRes.groupId)) {
                    return;
                }
                groupId = tokenRes.groupId;
                accessToken = tokenRes.accessToken;
                // Messages load only after both fields are set, because fetchMessages sends them
                // with its request.
                fetchMessages();
            }

            @Override
            public void onFailure(int i, String msg) {
                view.showError(msg);
            }

            @Override
            public void onException(Throwable throwable, String s) {
                view.showError(s == null ? "获取失败" : s);
            }
        });
    }

    public void fetchLatestMessage() {
        // Empty cursor with 1 as the last number, versus the cursor and 15 in fetchMessages; only
        // element 0 of the reply is used.
        RequestController.INSTANCE.getChatMessageList(groupId, accessToken, "", 3, 1, new HttpCallback<ChatMessageRes>() {
            @Override
            public void onSuccess(ESResponse<ChatMessageRes> data, boolean isFromCache) {
                ChatMessageRes res = data.data;
                if (res == null || res.chatMessages == null || res.chatMessages.isEmpty()) {
                    return;
                }
                if (messages == null) {
                    messages = new ArrayList<>();
                }
                ChatMessageRes.ChatMessage msg = data.data.chatMessages.get(0);
                if (msg == null || TextUtils.isEmpty(msg.content)) {
                    return;
                }
                msg.contentObj = (ChatMessageContent) GsonHelper.getInstance().fromJson(msg.content, ChatMessageContent.class);
                if (msg.contentObj == null) {
                    return;
                }
                // Marked -1 here, while paged messages in appendMessages get -1001.
                msg.applyState = -1;
                msg.time = TimeFormatter.formatRelativeTime(msg.id / 100L);
                msg.itemType = 1;
                // Goes to the front so it sits ahead of the paged messages; no id comparison is
                // made, so calling again with the same newest message adds it again.
                messages.add(0, msg);
                // The type is changed after the insert, but the list holds the same object, so the
                // view still sees itemType 2.
                if (msg.contentObj.subType == 0) {
                    msg.itemType = 2;
                }
                view.showMessages(messages);
            }

            // Errors from this refresh are dropped without telling the view.
            @Override
            public void onFailure(int i, String s) {
            }

            @Override
            public void onException(Throwable throwable, String s) {
            }
        });
    }

    public void fetchMessages() {
        // Continues from lastMessageId, so repeated calls walk forward page by page.
        RequestController.INSTANCE.getChatMessageList(groupId, accessToken, lastMessageId, 3, 15, new HttpCallback<ChatMessageRes>() {
            @Override
            public void onSuccess(ESResponse<ChatMessageRes> data, boolean isFromCache) {
                if (data.data == null) {
                    return;
                }
                if (data.data.chatMessages != null
                        && !data.data.chatMessages.isEmpty()) {
                    appendMessages(data.data.chatMessages);
                } else {
                    // An empty page still calls showMessages, with an empty list if nothing was
                    // loaded before.
                    if (messages == null) {
                        messages = new ArrayList<>();
                    }
                    view.showMessages(messages);
                }
            }

            @Override
            public void onFailure(int i, String s) {
                view.showError(s);
            }

            @Override
            public void onException(Throwable throwable, String s) {
                view.showError(s == null ? "获取失败" : s);
            }
        });
    }

    public void appendMessages(List<ChatMessageRes.ChatMessage> list) {
        if (messages == null) {
            messages = new ArrayList<>();
        }

        // Filters the caller's list in place: entries with empty content, or content Gson turns
        // into null, are removed from list itself, not just skipped.
        for (Iterator<ChatMessageRes.ChatMessage> iterator = list.iterator(); iterator.hasNext(); ) {
            ChatMessageRes.ChatMessage next = iterator.next();
            if (TextUtils.isEmpty(next.content)) {
                iterator.remove();
            } else {
                next.contentObj = (ChatMessageContent) GsonHelper.getInstance().fromJson(next.content, ChatMessageContent.class);
                if (next.contentObj == null) {
                    iterator.remove();
                } else {
                    next.applyState = -1001;
                    next.time = TimeFormatter.formatRelativeTime(next.id / 100);
                    next.itemType = 1;
                    if (next.contentObj.subType == 0) {
                        next.itemType = 2;
                    }
                    // Appended at the end in response order, after anything loaded earlier.
                    messages.add(next);
                }
            }
        }
        // the id of the last loaded message is the cursor for the next page
        if (!messages.isEmpty()) {
            // Example: if the list now ends with a message whose id is 4500, the next page uses
            // cursor "4500"; if every new entry was filtered out, the cursor stays on the previous
            // last message.
            lastMessageId = "" + messages.get(messages.size() - 1).id;
        }
        view.showMessages(messages);
    }

    @Override
    public void destroy() {
    }

    @Override
    public void ensureAccessToken(long teamId, int privacy) {
        // Reuses the stored token and group when both are non-empty; otherwise fetchAccessToken
        // gets them and starts fetchMessages itself on success.
        if (TextUtils.isEmpty(groupId) || TextUtils.isEmpty(accessToken)) {
            fetchAccessToken(teamId, privacy);
        } else {
            fetchMessages();
        }
    }
}
