/*
 * Sits between a chat screen and its presenter. Actions from the screen go straight to the
 * presenter, and presenter callbacks go back to the screen only while it can still be reached. The
 * screen is held through a weak reference, so the proxy does not keep it alive, and once it is
 * collected every callback is silently dropped.
 */
package app.chat2;

import com.alranix.drivepro.model.ai.AIChatMessage;
import com.alranix.drivepro.model.ai.AIInit;

import java.lang.ref.WeakReference;
import java.util.List;

public class ChatViewProxy implements ChatView, ChatActions {
    private WeakReference viewRef;
    private ChatPresenter presenter;

    public ChatViewProxy(ChatScreen view) {
        viewRef = new WeakReference(view);
        // The presenter gets the proxy rather than the screen, so its callbacks, including those
        // from the stream listener, go through the reference check.
        presenter = new ChatPresenterImpl(this);
    }

    @Override
    public void showMessages(List messages) {
        // Each callback reads the reference again, because the screen can be collected between
        // calls.
        ChatScreen view = (ChatScreen) viewRef.get();
        if (view != null) view.showMessages(messages);
    }

    @Override
    public void onConversationReady() {
        ChatScreen view = (ChatScreen) viewRef.get();
        if (view != null) view.onConversationReady();
    }

    @Override
    public void onMessageUpdated(AIChatMessage aiChatMessage) {
        ChatScreen view = (ChatScreen) viewRef.get();
        if (view != null) view.onMessageUpdated(aiChatMessage);
    }

    @Override
    public void showInit(AIInit data) {
        ChatScreen view = (ChatScreen) viewRef.get();
        if (view != null) view.showInit(data);
    }

    @Override
    public void showToast(String string) {
        ChatScreen view = (ChatScreen) viewRef.get();
        if (view != null) view.showToast(string);
    }

    @Override
    public void cancel() {
        presenter.cancel();
    }

    @Override
    public void send(String inputText, String prompt, String id, String title) {
        presenter.send(inputText, prompt, id, title);
    }

    @Override
    public void setSending(boolean sending) {
        ChatScreen view = (ChatScreen) viewRef.get();
        if (view != null) view.setSending(sending);
    }

    @Override
    public void init() {
        presenter.init();
    }

    @Override
    public void start() {
        presenter.start();
    }

}
