/*
 * Sets a friend's alias on the server and, after the server accepts it, in the local friend table.
 * updateAlias sends UPDATE_FRIEND with the user ID and alias and also passes both as request
 * parameters in that order. handleResponse reads them back by position, updates the friend DAO and
 * reports true or the server error through the base listener.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.UpdateFriendRequestBody;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.user.BIMContactExpandService;

public class FriendUpdateHandler extends IMBaseHandler<Boolean> {

    private static final String TAG = "FriendUpdateHandler";

    private BIMContactDBHelper dbHelper;

    public FriendUpdateHandler(IRequestListener<Boolean> requestListener) {
        super(IMCMD.UPDATE_FRIEND.getValue(), requestListener);
        this.dbHelper = BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable successRunnable) {
        // The positions must match the sendRequest call in updateAlias: index 0 holds the user ID
        // and index 1 the alias.
        long userID = (long) item.getParams()[0];
        String alias = (String) item.getParams()[1];
        if (isSuccess(item)) {
            BIMFriendDao friendDao = dbHelper.getDao(BIMFriendDao.class);
            // This runs on the response thread, and its result is not used; true is reported
            // whenever the server accepts the change.
            friendDao.updateFriendAlias(userID, alias);
            callbackResult(true);
        } else {
            callbackError(IMError.from(item));
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        return item != null
                && item.getResponse() != null
                && item.getResponse().body != null
                && item.isSuccess();
    }

    public void updateAlias(long userID, String alias) {
        UpdateFriendRequestBody requestBody = new UpdateFriendRequestBody.Builder()
                .user_id(userID)
                .alias(alias)
                .build();

        RequestBody request = new RequestBody.Builder()
                .update_friend_request_body(requestBody)
                .build();
        sendRequest(request, userID, alias);
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
