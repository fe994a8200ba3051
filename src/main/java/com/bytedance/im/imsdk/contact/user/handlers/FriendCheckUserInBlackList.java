/*
 * Asks the server whether the given users are in the current user's blacklist and passes the
 * server's uid-to-boolean map straight to the listener. Both check overloads end in the list form.
 * That form sends no request parameter, because handleResponse needs only the response map.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UserIsInMyBlackRequestBody;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FriendCheckUserInBlackList extends IMBaseHandler<Map<Long, Boolean>> {

    private static final String TAG = "FriendCheckUserInBlackList";

    public FriendCheckUserInBlackList(IRequestListener<Map<Long, Boolean>> listener) {
        super(IMCMD.USER_IS_IN_MY_BLACK.getValue(), listener);
    }

    /**
     * Single-uid convenience that wraps the id in a one-element list.
     */
    public void check(long uid) {
        List<Long> list = Collections.singletonList(uid);
        check(list);
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable postAction) {
        if (isSuccess(requestItem)) {
            // The isIn map is handed over as the server returned it.
            callbackResult(requestItem.getResponse().body.user_is_in_my_black_response_body.isIn);
        } else {
            // The error is logged before it is reported to the listener.
            IMLog.e(TAG, "request failed: " + IMError.from(requestItem));
            callbackError(IMError.from(requestItem));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Also requires isIn to be non-null, so the listener never receives a null map on success.
        return requestItem != null
                && requestItem.getResponse() != null
                && requestItem.getResponse().body != null
                && requestItem.getResponse().body.user_is_in_my_black_response_body != null
                && requestItem.getResponse().body.user_is_in_my_black_response_body.isIn != null
                && requestItem.isSuccess();
    }

    public void check(List<Long> list) {
        UserIsInMyBlackRequestBody body = new UserIsInMyBlackRequestBody.Builder().user_id(list).build();
        sendRequest(new RequestBody.Builder().user_is_in_my_black_request_body(body).build());
    }
}
