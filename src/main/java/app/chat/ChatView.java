/*
 * View contract for chat screens: show an error text or the whole message list.
 */
package app.chat;

import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.List;

import app.core.LoadingView2;

public interface ChatView extends LoadingView2 {
    void showError(String content);

    void showMessages(List<ChatMessageRes.ChatMessage> messageRes);
}
