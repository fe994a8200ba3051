/*
 * Updates the stored state of one blacklisted user on the server and reports the caller's own
 * object back when the server does not list that user as failed. update converts the entry into a
 * one-element BlackInfo list and sends the entry itself as the request parameter. handleResponse
 * reads it back, scans failed_info for its uid, and reports a match as an error with the server's
 * failure code. Unlike the add and delete handlers, it writes nothing to the local database.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.BlackInfo;
import com.bytedance.im.core.proto.FailedInfo;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UpdateBlackUserStateRequestBody;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMBlackListFriendInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FriendBlackListUpdateHandler extends IMBaseHandler<BIMBlackListFriendInfo> {

    private static final String TAG = "FriendBlackListUpdateHandler";
    private BIMContactDBHelper dbHelper;

    public FriendBlackListUpdateHandler(IRequestListener<BIMBlackListFriendInfo> listener) {
        super(IMCMD.UPDATE_BLACK_USER_STATE.getValue(), listener);
        dbHelper = BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();
    }

    /**
     * Builds one BlackInfo per entry from its uid and ext, in input order.
     */
    private List<BlackInfo> convertBlackListInfo(List<BIMBlackListFriendInfo> blackListFriendInfos) {
        List<BlackInfo> blackInfos = new ArrayList<>();
        Map<Long, String> map = new HashMap<>();

        for (BIMBlackListFriendInfo blackListFriendInfo : blackListFriendInfos) {
            blackInfos.add(new BlackInfo(blackListFriendInfo.getUid(), blackListFriendInfo.getExt()));
        }

        return blackInfos;
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable postAction) {
        // The entry given to update returns as the first request parameter.
        BIMBlackListFriendInfo blackListFriendInfo = (BIMBlackListFriendInfo) requestItem.getParams()[0];
        if (isSuccess(requestItem)) {
            List<FailedInfo> failedInfos = requestItem.getResponse().body.update_black_user_state_response_body.failed_info;
            FailedInfo failedInfo = null;
            boolean isFailed = false;
            // A null failed_info list means no user failed.
            if (failedInfos != null) {
                for (FailedInfo info : failedInfos) {
                    if (info.failed_user_id == blackListFriendInfo.getUid()) {
                        isFailed = true;
                        failedInfo = info;
                        break;
                    }
                }
            }

            // server failed
            if (isFailed) {
                // Example: a failed_info entry for this uid turns its failed_code value into the
                // listener's error code.
                callbackError(IMError.newBuilder().code(failedInfo.failed_code.getValue()).build());
                return;
            }
            // Success returns the same object the caller passed to update, unchanged.
            callbackResult(blackListFriendInfo);
        } else {
            callbackError(IMError.from(requestItem));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Requires the update response body so handleResponse can read failed_info from it without
        // further checks.
        return requestItem != null && requestItem.getResponse() != null && requestItem.getResponse().body != null
                && requestItem.getResponse().body.update_black_user_state_response_body != null && requestItem.isSuccess();
    }

    public void update(BIMBlackListFriendInfo blackListFriendInfo) {
        if (blackListFriendInfo == null) {
            // Null input is rejected with code -1015, and no request is made.
            callbackError(IMError.newBuilder().code(-1015).build());
            return;
        }

        UpdateBlackUserStateRequestBody body = new UpdateBlackUserStateRequestBody.Builder()
                .black_info(convertBlackListInfo(Collections.singletonList(blackListFriendInfo)))
                .build();
        // Passing the entry as the request parameter is what lets handleResponse recover it from
        // getParams()[0].
        sendRequest(new RequestBody.Builder().update_black_user_state_request_body(body).build(), blackListFriendInfo);

    }
}
