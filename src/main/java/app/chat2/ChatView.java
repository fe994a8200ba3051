/*
 * Declares the same chat callbacks as ChatScreen, but over LoadingView2. The presenter talks to
 * this type, and ChatViewProxy implements it.
 */
package app.chat2;

import com.alranix.drivepro.model.ai.AIChatMessage;
import com.alranix.drivepro.model.ai.AIInit;

import java.util.List;

import app.core.LoadingView2;

public interface ChatView extends LoadingView2 {

    void showMessages(List messages);

    void onConversationReady();

    void onMessageUpdated(AIChatMessage aiChatMessage);

    void showInit(AIInit data);

    void setSending(boolean sending);
}
