/*
 * Sits between a message-board screen and MessageBoardPresenterImpl in both directions. The screen
 * calls loadMessageBoards and delete here, and both pass straight to the presenter. The presenter
 * is built with this proxy as its view, so every result comes back through the view methods below.
 * Each of those returns early once isReleased() is true; otherwise it casts the held reference to
 * MessageBoardViewContract and forwards the call.
 */
package app.messageboard;

import app.core.WeakRefHolder;

import com.alranix.drivepro.model.MessageBoard;

import java.util.List;

public class MessageBoardViewProxy extends WeakRefHolder implements MessageBoardView, MessageBoardPresenterContract {

    private MessageBoardPresenter presenter;

    public MessageBoardViewProxy(MessageBoardViewContract view) {
        super(view);
        // Passing this rather than the screen keeps every presenter callback behind the
        // isReleased() checks.
        presenter = new MessageBoardPresenterImpl(this);
    }

    @Override
    public void refreshMessageBoards(List messages) {
        if (isReleased()) return;

        ((MessageBoardViewContract)ref.get()).refreshMessageBoards(messages);
    }

    @Override
    public void loadMessageBoards(long voteId) {
        // Calls into the presenter are not guarded; only results going back to the screen are.
        presenter.loadMessageBoards(voteId);
    }

    @Override
    public void onLoadFinished() {
        if (isReleased()) return;

        ((MessageBoardViewContract)ref.get()).onLoadFinished();
    }

    @Override
    public void showToast(String msg) {
        if (isReleased()) return;

        ((MessageBoardViewContract)ref.get()).showToast(msg);
    }

    @Override
    public void showLoading(String msg) {
        if (isReleased()) return;

        ((MessageBoardViewContract)ref.get()).showLoading(msg);
    }

    @Override
    public void hideLoadingOverlay() {
        if (isReleased()) return;

        ((MessageBoardViewContract)ref.get()).hideLoadingOverlay();
    }

    @Override
    public void showLoadingOverlay() {
        if (isReleased()) return;

        ((MessageBoardViewContract)ref.get()).showLoadingOverlay();
    }

    @Override
    public void delete(long voteId, MessageBoard message) {
        presenter.delete(voteId, message);
    }

    @Override
    public void dismissLoading() {
        if (isReleased()) return;

        ((MessageBoardViewContract)ref.get()).dismissLoading();
    }

    @Override
    public void showMessageBoards(List messages, boolean reachedEnd) {
        if (isReleased()) return;

        ((MessageBoardViewContract)ref.get()).showMessageBoards(messages, reachedEnd);
    }
}
