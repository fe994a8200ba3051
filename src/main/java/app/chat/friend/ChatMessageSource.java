/*
 * Chat data operations: accept an incoming message, load the peer's profile and history, send
 * text.
 */
package app.chat.friend;

import com.bytedance.im.core.api.model.BIMMessage;

public interface ChatMessageSource {
    void addIncomingMessage(BIMMessage message);

    void fetchUserInfo(String conversationId, long userId);

    void sendTextMessage(String conversationId, String text);

    void loadHistory(String conversationId);
}
