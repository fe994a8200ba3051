/*
 * The same four chat operations as ChatMessageSource combined with Presenter, which ChatPresenter
 * implements.
 */
package app.chat.friend;

import com.bytedance.im.core.api.model.BIMMessage;

import app.core.Presenter;

public interface ExtendedChatMessageSource extends Presenter {
    void addIncomingMessage(BIMMessage message);

    void fetchUserInfo(String conversationId, long userId);

    void sendTextMessage(String conversationId, String text);

    void loadHistory(String conversationId);
}
