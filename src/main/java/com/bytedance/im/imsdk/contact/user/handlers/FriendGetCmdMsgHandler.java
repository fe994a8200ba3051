/*
 * Reads friend command messages from the server one page at a time and passes each page, or an
 * error, to the listener given to the base handler. The public entry points pick the paging mode:
 * getLastCmdMessage asks for a single message, reading in reverse from the largest cursor, while
 * loadFromOldToNew reads forward from a given cursor. Both go through the private get, and
 * handleResponse processes the reply directly, without any database work.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.FriendCommandMessage;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.ListCommandMessageRequestBody;
import com.bytedance.im.core.proto.ListCommandMessageResponseBody;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.imsdk.contact.user.cmd.inner.CmdFriendListResult;

import java.util.ArrayList;
import java.util.List;

public class FriendGetCmdMsgHandler extends IMBaseHandler<CmdFriendListResult> {

    private static final String TAG = "FriendGetCmdMsgHandler";

    public FriendGetCmdMsgHandler(IRequestListener<CmdFriendListResult> requestListener) {
        super(IMCMD.GET_FRIEND_COMMAND_MESSAGE.getValue(), requestListener);
    }

    private void get(long cursor, long limit, boolean reverse) {

        IMLog.i(TAG, "FriendGetCmdMsgHandler get indexV2:" + cursor + " limit:" + limit);

        ListCommandMessageRequestBody requestBody = new ListCommandMessageRequestBody.Builder()
                .cursor(cursor)
                .limit(limit)
                .reverse(reverse)
                .build();
        sendRequest(new RequestBody.Builder()
                .list_command_message_request_body(requestBody)
                .build());

    }

    /**
     * Starting at Long.MAX_VALUE with reverse true and a limit of 1 reads back from the top of the
     * range, so at most one message comes back.
     */
    public void getLastCmdMessage() {
        get(Long.MAX_VALUE, 1, true);
    }

    /**
     * The cursor and limit go to the server as given, with no checks here.
     */
    public void loadFromOldToNew(long cursor, long limit) {
        get(cursor, limit, false);
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable nextRunnable) {
        if (isSuccess(item)) {
            ListCommandMessageResponseBody responseBody = item.getResponse().body.list_command_message_response_body;
            boolean hasMore = responseBody.has_more == null ? false : responseBody.has_more;
            long nextCursor = responseBody.next_cursor == null ? 0L : responseBody.next_cursor;
            List<FriendCommandMessage> commandMessages = responseBody.messages;

            // An empty or missing list is reported with cursor 0, hasMore false and an empty list,
            // even if the server sent has_more true. This tells the caller to stop paging.
            if (commandMessages != null && !commandMessages.isEmpty()) {
                callbackResult(new CmdFriendListResult(nextCursor, hasMore, commandMessages));
            } else {
                callbackResult(new CmdFriendListResult(0, false, new ArrayList<FriendCommandMessage>()));
            }
            IMLog.i(TAG, "FriendGetCmdMsgHandler success ");
        } else {
            IMLog.i(TAG, "FriendGetCmdMsgHandler failed server error code:" + item.getCode() + " status:" + item.getStatus());
            // The failure is wrapped by IMError.from(item) and goes to the listener held by the
            // base class.
            callbackError(IMError.from(item));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // The command-message body must be present and the item successful before handleResponse
        // dereferences it.
        return item != null
                && item.getResponse() != null
                && item.getResponse().body != null
                && item.getResponse().body.list_command_message_response_body != null
                && item.isSuccess();
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
