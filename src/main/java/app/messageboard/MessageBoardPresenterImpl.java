/*
 * Loads a vote's message board page by page and deletes single messages, reporting each result to
 * a MessageBoardView. Each loaded page is appended to messageBoards, and the id of its last entry
 * becomes the cursor sent with the next load, so repeated loadMessageBoards calls move forward
 * through the board. A delete removes the message from that same list once the server confirms,
 * then hands the list back for redrawing.
 */
package app.messageboard;

import android.text.TextUtils;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.MessageBoard;

import java.util.ArrayList;
import java.util.List;

public class MessageBoardPresenterImpl implements MessageBoardPresenter {

    private MessageBoardView view;
    /**
     * Every message loaded so far, in arrival order; loading appends to it and deleting removes
     * from it.
     */
    private List messageBoards;
    /**
     * Paging cursor: id of the last message in the most recent non-empty page. It starts null and
     * an empty page leaves it unchanged.
     */
    private String lastMessageId;

    public MessageBoardPresenterImpl(MessageBoardView view) {
        this.view = view;
        messageBoards = new ArrayList();
    }

    @Override
    public void delete(long voteId, MessageBoard mb) {
        // A null message sends no request.
        if (mb == null || messageBoards == null) {
            return;
        }

        view.showLoading("删除中...");

        RequestController.INSTANCE.deleteMessageBoardList(voteId, mb.id, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                view.dismissLoading();
                // List.remove(Object) drops the first entry equal to mb; if none matches, the list
                // is unchanged but is still sent to refreshMessageBoards.
                messageBoards.remove(mb);
                view.refreshMessageBoards(messageBoards);
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                view.dismissLoading();
                view.showToast(errorMessage);
            }

            @Override
            public void onException(Throwable ex, String errorMessage) {
                view.dismissLoading();
                // TextUtils.isEmpty treats both null and empty messages as missing and falls back
                // to a generic network-error text.
                view.showToast(TextUtils.isEmpty(errorMessage) ? "网络异常，请稍后重试" : errorMessage);
            }
        });
    }

    @Override
    public void loadMessageBoards(long voteId) {
        // The overlay is shown only while nothing has been loaded, so later pages load without it.
        if (messageBoards == null || messageBoards.size() == 0) {
            view.showLoadingOverlay();
        }

        RequestController.INSTANCE.getMessageBoardList(voteId, lastMessageId, new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                view.hideLoadingOverlay();
                List messages = (List) response.data;
                if (messageBoards == null) {
                    messageBoards = new ArrayList();
                }
                // A page of 100 entries moves the cursor to its last entry and reports reachedEnd
                // false. A page of 37 reports true. A null or empty page adds nothing and also
                // reports the end.
                if (messages != null && messages.size() > 0) {
                    lastMessageId = ((MessageBoard) messages.get(messages.size() - 1)).id;
                    messageBoards.addAll(messages);
                }
                // a page of fewer than 100 entries means the end was reached
                view.showMessageBoards(messageBoards, !(messages != null && messages.size() >= 100));
            }

            @Override
            public void onFailure(int statusCode, String errorMessage) {
                view.hideLoadingOverlay();
                view.showToast(errorMessage);
                // Failure paths call onLoadFinished in place of showMessageBoards, so the view
                // still learns that the attempt ended.
                view.onLoadFinished();
            }

            @Override
            public void onException(Throwable ex, String errorMessage) {
                view.hideLoadingOverlay();
                view.showToast(TextUtils.isEmpty(errorMessage) ? "网络异常，请稍后重试" : errorMessage);
                view.onLoadFinished();
            }
        });
    }
}
