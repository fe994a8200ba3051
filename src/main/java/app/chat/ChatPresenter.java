/*
 * Puts a weak-reference layer between a ChatView and ChatLoaderImpl. The loader is built with this
 * presenter as its view, so each showError or showMessages it sends is dropped once the held view
 * is released. The two loader calls pass straight through.
 */
package app.chat;

import com.alranix.drivepro.model.chat.ChatMessageRes;

import java.util.List;

import app.core.WeakRefHolder;

public class ChatPresenter extends WeakRefHolder<ChatView> implements ChatView, ChatLoader {
    private ChatLoader delegate;

    public ChatPresenter(ChatView view) {
        super(view);
        // Passing this, not view, makes loader results go through the release checks below.
        this.delegate = new ChatLoaderImpl(this);
    }

    @Override
    public void showError(String content) {
        if (isReleased()) return;
        ref.get().showError(content);
    }

    @Override
    public void showMessages(List<ChatMessageRes.ChatMessage> messageRes) {
        if (isReleased()) return;
        ref.get().showMessages(messageRes);
    }

    @Override
    public void ensureAccessToken(long teamId, int privacy) {
        delegate.ensureAccessToken(teamId, privacy);
    }

    @Override
    public void onGroupChanged(String groupId) {
        delegate.onGroupChanged(groupId);
    }
}
