/*
 * Adapts a ChatPageView, held through WeakRefHolder, to the ChatView callbacks that the presenter
 * calls, and passes user actions on to a ChatPresenter that it creates with itself as the view.
 * Once isReleased() reports true, display calls are dropped, so results that arrive after the page
 * has gone do nothing.
 */
package chat2;

import java.util.List;

import app.core.WeakRefHolder;

public class ChatController extends WeakRefHolder implements ChatView, MessageEvents {

    private MessageActions presenter;

    public ChatController(ChatPageView page) {
        super(page);
        // The presenter holds this controller rather than the page, so every one of its results
        // passes through the release checks below.
        presenter = new ChatPresenter(this);
    }

    @Override
    public void showMessages(List messages) {
        if (isReleased()) {
            return;
        }
        ((ChatPageView) ref.get()).showMessages(messages);
    }

    @Override
    public void operateApply(int position, boolean passOrRefuse) {
        presenter.operateApply(position, passOrRefuse);
    }

    @Override
    public void refresh(long dirId, int accountId) {
        presenter.refresh(dirId, accountId);
    }

    @Override
    public void showLoadError(String errorMessage) {
        if (isReleased()) {
            return;
        }
        ((ChatPageView) ref.get()).showError(errorMessage);
    }

    @Override
    public void onAuthExpired() {
        if (isReleased()) {
            return;
        }
        ((ChatPageView) ref.get()).onAuthExpired();
    }

    @Override
    public void showToast(String msg) {
        if (isReleased()) {
            return;
        }
        ((ChatPageView) ref.get()).showToast(msg);
    }

    @Override
    public void onApplyChanged(String groupId) {
        presenter.onApplyChanged(groupId);
    }
}
