package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.GetFriendReceiveApplyListRequestBody;
import com.bytedance.im.core.proto.GetFriendReceiveApplyListResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageDirection;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendApplyDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.imsdk.contact.user.unread.BIMFriendUnreadManager;
import com.bytedance.im.imsdk.contact.user.utils.BIMContactUtils;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMFriendApplyInfo;
import com.bytedance.im.user.api.model.BIMFriendApplyListResult;

import java.util.List;

/**
 * Pulls one page of received friend applications over HTTP. Each page is stored locally, reported
 * to the callback, announced to contact listeners and used to drive the unread count.
 */
public class FriendGetApplyListHandler extends IMBaseHandler<BIMFriendApplyListResult> {

    private static final String TAG = "FriendGetApplyListHandler";

    private BIMResultCallback<BIMFriendApplyListResult> callback;
    /**
     * Resolved when the handler is constructed, so BIMContactExpandService must already be
     * registered with BIMClient.
     */
    private BIMContactDBHelper dbHelper = BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();

    public FriendGetApplyListHandler(BIMResultCallback<BIMFriendApplyListResult> callback) {
        super(IMCMD.GET_FRIEND_RECEIVE_APPLY_LIST.getValue());
        this.callback = callback;
    }

    public void get(long cursor, long limit) {

        IMLog.i(TAG, "FriendGetApplyListHandler get cursor:" + cursor + " limit:" + limit);

        // Negative cursors are sent as 0.
        if (cursor <= 0) {
            cursor = 0L;
        }

        // A limit of zero or below fails at once with a parameter error, and no request is sent.
        if (limit <= 0) {
            callback.failed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        // The read index and unread count are requested because the response drives
        // BIMFriendUnreadManager. Profiles are not requested.
        GetFriendReceiveApplyListRequestBody body = new GetFriendReceiveApplyListRequestBody.Builder()
                .cursor(cursor)
                .limit(limit)
                .get_total_count(true)
                .direction(MessageDirection.OLDER)
                .need_read_index(true)
                .need_unread_count(true)
                .with_user_profile(false)
                .build();

        sendRequest(new RequestBody.Builder()
                .get_friend_receive_apply_list_body(body)
                .build());

    }

    @Override
    protected void handleResponse(RequestItem item, Runnable nextRunnable) {

        // The work runs through BIMContactDBHelper.submit, so the synchronous DAO write happens
        // there rather than inline in handleResponse.
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                BIMFriendUnreadManager unreadManager = BIMClient.getInstance().getService(BIMContactExpandService.class).getUnreadManager();
                if (isSuccess(item)) {
                    GetFriendReceiveApplyListResponseBody responseBody = item.getResponse().body.get_friend_receive_apply_list_body;

                    IMLog.i(TAG, "nextCursor: " + responseBody.next_cursor + " has_more: " + responseBody.has_more + " read_index: " + responseBody.read_index + " unread_count: " + responseBody.unread_count);
                    // Missing fields fall back to 0 or false. A response without has_more is
                    // therefore treated as the last page.
                    long nextCursor = responseBody.next_cursor == null ? 0L : responseBody.next_cursor;
                    boolean hasMore = responseBody.has_more == null ? false : responseBody.has_more;
                    long readIndex = responseBody.read_index == null ? 0 : responseBody.read_index;
                    long unreadCount = responseBody.unread_count == null ? 0 : responseBody.unread_count;
                    List<BIMFriendApplyInfo> applyInfoList = BIMContactUtils.convertFriendApplyInfoList(responseBody.user_list);
                    // The page is written before the callback fires, so the callback reports
                    // success only when the write succeeded.
                    boolean isApplyListSuccess = dbHelper.getDao(BIMFriendApplyDao.class).insertOrUpdateFriendApplyListSync(applyInfoList);
                    IMLog.i(TAG, "FriendGetApplyListHandler isApplyListSuccess: " + isApplyListSuccess);
                    if (isApplyListSuccess) {
                        callback.success(new BIMFriendApplyListResult(nextCursor, hasMore, applyInfoList));
                        if (applyInfoList != null && !applyInfoList.isEmpty()) {
                            for (BIMFriendApplyInfo applyInfo : applyInfoList) {
                                BIMClient.getInstance().getService(BIMContactExpandService.class).notifyFriendApply(applyInfo);
                            }
                        }
                        // On the last page the unread count is updated from the read index and the
                        // initial count is cleared. Otherwise the server's unread_count seeds the
                        // initial count for the pages still to come.
                        if (!hasMore) {
                            unreadManager.updateUnreadCount(readIndex, BIMFriendUnreadManager.UnReadFrom.TYPE_PULL_APPLY_END);
                            unreadManager.resetInitUnreadCount();
                        } else {
                            unreadManager.initUnreadCount(unreadCount);
                        }
                        IMLog.i(TAG, "FriendGetApplyListHandler success ");
                    } else {
                        callback.failed(BIMErrorCode.BIM_DB_ERROR);
                        IMLog.i(TAG, "FriendGetApplyListHandler failed db error ");
                        // Every failure path clears the initial unread count, so an interrupted
                        // pull does not leave it seeded.
                        unreadManager.resetInitUnreadCount();
                    }
                } else {
                    IMLog.i(TAG, "FriendGetApplyListHandler failed server error code:" + item.getCode() + " status:" + item.getStatus());
                    callback.failed(BIMErrorCode.getServerCommonErrorCode(item.getCode()));
                    unreadManager.resetInitUnreadCount();
                }
            }
        });
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // Success requires the apply-list body to be present, which lets handleResponse read it
        // without null checks.
        return item != null
                && item.getResponse() != null
                && item.getResponse().body != null
                && item.getResponse().body.get_friend_receive_apply_list_body != null
                && item.isSuccess();
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
