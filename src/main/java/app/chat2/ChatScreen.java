/*
 * Lists the callbacks a chat screen implements on top of StatusView: showing messages and init
 * data, reporting that the conversation is ready, and reflecting the sending state.
 */
package app.chat2;

import com.alranix.drivepro.model.ai.AIChatMessage;
import com.alranix.drivepro.model.ai.AIInit;

import java.util.List;

import app.core.StatusView;

public interface ChatScreen extends StatusView {
    void showMessages(List messages);

    void onConversationReady();

    void onMessageUpdated(AIChatMessage aiChatMessage);

    void showInit(AIInit data);

    void setSending(boolean sending);
}
