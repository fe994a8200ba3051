/*
 * Syncs the user's messages from the server in pages of PAGE, starting from the cursor kept in
 * SPUtils. Each page is passed message by message to NewMsgNotifyHandler.receiveMessage, and the
 * stored cursor moves to next_cursor. A new pull follows while has_more is true. The listener
 * hears only once, after the last page or on the first failed one.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.SPUtils;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.core.proto.MessagesPerUserRequestBody;
import com.bytedance.im.core.proto.MessagesPerUserResponseBody;
import com.bytedance.im.core.proto.RequestBody;

/**
 * Pulls the user's messages after the cursor this device keeps, page by page: each is stored and
 * handed on as a pushed one, and the cursor moves past it.
 */
public class GetMessagesByUserHandler extends IMBaseHandler<Boolean> {
    private static final int PAGE = 50;

    public GetMessagesByUserHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.GET_MESSAGES_BY_USER.getValue(), listener);
    }

    /**
     * The cursor is read fresh on every call, so each page starts where the previous one saved it.
     */
    public void pull() {
        MessagesPerUserRequestBody body = new MessagesPerUserRequestBody.Builder()
                .cursor(SPUtils.get().getMsgByUserCursor())
                .limit(PAGE)
                .build();
        sendRequest(new RequestBody.Builder().messages_per_user_body(body).build());
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item.isSuccess() && item.getResponse().body != null
                && item.getResponse().body.messages_per_user_body != null;
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable next) {
        if (!isSuccess(item)) {
            callbackError(item);
            return;
        }
        MessagesPerUserResponseBody body = item.getResponse().body.messages_per_user_body;
        for (MessageBody message : body.messages) {
            NewMsgNotifyHandler.receiveMessage(message);
        }
        // The cursor is saved only after the page's messages are handed on, and a null next_cursor
        // keeps the old one. A failure on a later page leaves earlier pages received and the
        // cursor already advanced.
        if (body.next_cursor != null) SPUtils.get().setMsgByUserCursor(body.next_cursor);
        // A null has_more counts as false. For example, if the server fills each page, 120 pending
        // messages take three pulls of 50, 50 and 20.
        if (Boolean.TRUE.equals(body.has_more)) {
            pull();
        } else {
            callbackResult(Boolean.TRUE);
        }
    }
}
