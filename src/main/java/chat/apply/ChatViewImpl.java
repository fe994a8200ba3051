/*
 * Connects a ChatListView, held through WeakRefHolder, to a ChatPresenterImpl that it creates with
 * itself as the view. ChatCallback calls are forwarded to the presenter. The presenter's
 * showMessages and showError come back here and go to the list view's showMessages and showToast2.
 */
package chat.apply;

import java.util.List;

import app.core.WeakRefHolder;

public class ChatViewImpl extends WeakRefHolder implements ChatView, ChatCallback {

    private ChatPresenter presenter;

    public ChatViewImpl(ChatListView view) {
        super(view);
        presenter = new ChatPresenterImpl(this);
    }

    @Override
    public void updateApplyState(String applyId, int applyState) {
        presenter.updateApplyState(applyId, applyState);
    }

    @Override
    public void showError(String msg) {
        // Skips the cast of ref.get() once isReleased() reports true.
        if (isReleased()) return;
        ((ChatListView)ref.get()).showToast2(msg);
    }

    @Override
    public void showMessages(List messages) {
        if (isReleased()) return;
        ((ChatListView)ref.get()).showMessages(messages);
    }

    @Override
    public void load(long userId, int accountType) {
        presenter.load(userId, accountType);
    }

    @Override
    public void onNewMessage(String groupId) {
        presenter.onNewMessage(groupId);
    }
}
