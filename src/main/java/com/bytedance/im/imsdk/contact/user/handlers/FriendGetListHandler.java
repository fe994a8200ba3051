/*
 * Fetches one page of the current user's friend list over HTTP, stores it in the local friend
 * table, then reports to the callback. get fixes up the cursor, rejects a bad limit and requests
 * the page with the total count, the older direction and no user profiles. handleResponse moves
 * onto a task submitted through BIMContactDBHelper. There it converts user_list and upserts it,
 * and on success hands the page to the callback and then sends one friend-add notice per friend. A
 * failed write reports BIM_DB_ERROR, and a server failure reports the mapped server code.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.GetFriendListRequestBody;
import com.bytedance.im.core.proto.GetFriendListResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageDirection;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.imsdk.contact.user.utils.BIMContactUtils;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMFriendInfo;
import com.bytedance.im.user.api.model.BIMFriendListResult;

import java.util.List;

public class FriendGetListHandler extends IMBaseHandler<BIMFriendListResult> {

    private static final String TAG = "FriendGetListHandler";
    private BIMResultCallback<BIMFriendListResult> callback;
    /**
     * Resolved in the constructor from the contact expand service and reused by every response
     * task.
     */
    private BIMContactDBHelper dbHelper;

    public FriendGetListHandler(BIMResultCallback<BIMFriendListResult> callback) {
        super(IMCMD.GET_FRIEND_LIST.getValue());

        this.callback = callback;
        this.dbHelper = BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();
    }

    public void get(long cursor, long limit) {
        IMLog.i(TAG, "FriendGetListHandler get cursor:" + cursor + " limit:" + limit);

        // Only negative cursors are reset, so -1 becomes 0 while 0 passes through unchanged.
        if (cursor < 0) {
            cursor = 0L;
        }

        // A zero or negative limit fails synchronously, and no request is sent.
        if (limit <= 0) {
            callback.failed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        // with_user_profile(false) asks the server to send the friend list without attached user
        // profiles.
        GetFriendListRequestBody body = new GetFriendListRequestBody.Builder()
                .cursor(cursor)
                .limit(limit)
                .get_total_count(true)
                .direction(MessageDirection.OLDER)
                .with_user_profile(false)
                .build();
        sendRequest(new RequestBody.Builder()
                .get_friend_list_body(body)
                .build());
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable nextRunnable) {

        // The conversion, the database write, the callback and the notices all run inside this
        // submitted task.
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                if (isSuccess(item)) {
                    GetFriendListResponseBody responseBody = item.getResponse().body.get_friend_list_body;
                    // Missing paging fields default to cursor 0 and hasMore false, which marks the
                    // last page.
                    long nextCursor = responseBody.next_cursor == null ? 0 : responseBody.next_cursor;
                    boolean hasMore = responseBody.has_more == null ? false : responseBody.has_more;
                    List<BIMFriendInfo> friendInfoList = BIMContactUtils.convertFriendInfoList(responseBody.user_list);

                    // This write's boolean alone decides between reporting the page and reporting
                    // BIM_DB_ERROR.
                    boolean isFriendSuccess = dbHelper.getDao(BIMFriendDao.class).insertOrUpdateFriendListSync(friendInfoList);

                    IMLog.i(TAG, "FriendGetListHandler isFriendSuccess: " + isFriendSuccess);

                    if (isFriendSuccess) {
                        // The callback gets the page before listeners hear about any friend.
                        callback.success(new BIMFriendListResult(nextCursor, hasMore, friendInfoList));
                        if (!friendInfoList.isEmpty()) {
                            for (BIMFriendInfo friendInfo : friendInfoList) {
                                // Every friend in the page triggers a notice, including friends
                                // the upsert only updated.
                                BIMClient.getInstance().getService(BIMContactExpandService.class).notifyFriendAdd(friendInfo);
                            }
                        }
                        IMLog.i(TAG, "FriendGetListHandler success");
                    } else {
                        // When the write fails, the callback receives a DB error.
                        callback.failed(BIMErrorCode.BIM_DB_ERROR);
                    }
                } else {
                    IMLog.i(TAG, "FriendGetListHandler failed server error code:" + item.getCode() + " status:" + item.getStatus());
                    // The code goes through IMError.from(item) before being mapped to a common SDK
                    // error code.
                    callback.failed(BIMErrorCode.getServerCommonErrorCode(IMError.from(item).getCode()));
                }
            }
        });

    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // All links down to get_friend_list_body must be non-null and the item successful, so the
        // response task can read the body directly.
        return item != null
                && item.getResponse() != null
                && item.getResponse().body != null
                && item.getResponse().body.get_friend_list_body != null
                && item.isSuccess();
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
