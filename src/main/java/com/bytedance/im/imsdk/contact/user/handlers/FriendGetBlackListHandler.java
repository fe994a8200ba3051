/*
 * Fetches one page of the current user's block list over HTTP and mirrors it into the local
 * contact database before reporting to the callback. get checks the paging inputs and sends a
 * request that asks for the total count, the older direction and user profiles. The reply reaches
 * handleResponse, which moves the work onto a task submitted through BIMContactDBHelper. In that
 * task, friend profiles carried by blocked-user entries are upserted into the friend table first,
 * then the entries into the block-list table. Only when that second write succeeds does the
 * callback get the page, after which listeners get one block-list-add notice per entry.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.BlackUserInfo;
import com.bytedance.im.core.proto.FriendUserInfo;
import com.bytedance.im.core.proto.GetBlackListRequestBody;
import com.bytedance.im.core.proto.GetBlackListResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MessageDirection;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.imsdk.contact.user.data.BIMBlackListDao;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.imsdk.contact.user.utils.BIMContactUtils;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMBlackListFriendInfo;
import com.bytedance.im.user.api.model.BIMBlackListResult;
import com.bytedance.im.user.api.model.BIMFriendInfo;

import java.util.ArrayList;
import java.util.List;

public class FriendGetBlackListHandler extends IMBaseHandler<BIMBlackListResult> {

    private static final String TAG = "FriendGetBlackListHandler";

    /**
     * Receives exactly one outcome per get call: a parameter error straight away, or a success or
     * failure from the response task.
     */
    private BIMResultCallback<BIMBlackListResult> callback;
    /**
     * Looked up once from the contact expand service while the handler is constructed; every
     * response reuses this helper.
     */
    private BIMContactDBHelper dbHelper = BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();

    public FriendGetBlackListHandler(BIMResultCallback<BIMBlackListResult> callback) {
        super(IMCMD.GET_BLACK_LIST.getValue());
        this.callback = callback;
    }

    public void get(long cursor, long limit) {

        IMLog.i(TAG, "get cursor:" + cursor + " limit:" + limit);

        // A cursor of zero or below becomes 0, so for example -5 requests the first page.
        if (cursor <= 0) {
            cursor = 0L;
        }

        // A zero or negative limit fails synchronously on the caller's thread, and no request is
        // sent.
        if (limit <= 0) {
            callback.failed(BIMErrorCode.BIM_PARAMETER_ERROR);
            return;
        }

        // with_user_profile(true) asks for the profiles that handleResponse later reads from each
        // entry's friend_info.
        GetBlackListRequestBody body = new GetBlackListRequestBody.Builder()
                .cursor(cursor)
                .limit(limit)
                .get_total_count(true)
                .direction(MessageDirection.OLDER)
                .with_user_profile(true)
                .build();

        sendRequest(new RequestBody.Builder()
                .get_black_list_request_body(body)
                .build());
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable nextRunnable) {

        // The database writes, the callback and the notices all run inside this submitted task,
        // not on the thread that delivered the response.
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                if (isSuccess(item)) {

                    GetBlackListResponseBody responseBody = item.getResponse().body.get_black_list_response_body;

                    IMLog.i(TAG, "nextCursor: " + responseBody.next_cursor + " has_more: " + responseBody.has_more);

                    // A missing next_cursor becomes 0 and a missing has_more becomes false, so a
                    // sparse reply reads as the last page.
                    long nextCursor = responseBody.next_cursor == null ? 0L : responseBody.next_cursor;
                    boolean hasMore = responseBody.has_more == null ? false : responseBody.has_more;

                    // Store the friend profiles carried with the blocked users
                    if (responseBody.black_user_list != null) {
                        List<BIMFriendInfo> friendInfoList = new ArrayList<>();
                        // Entries without friend_info are skipped: with three blocked users and
                        // one profile, a single friend is upserted.
                        for (BlackUserInfo blackUserInfo : responseBody.black_user_list) {
                            FriendUserInfo friendUserInfo = blackUserInfo.friend_info;
                            if (friendUserInfo != null) {
                                friendInfoList.add(BIMContactUtils.convertFriendInfo(friendUserInfo));
                            }
                        }
                        // The friend-table write is skipped when nothing was collected; its result
                        // does not affect the outcome.
                        if (friendInfoList.size() > 0) {
                            dbHelper.getDao(BIMFriendDao.class).insertOrUpdateFriendListSync(friendInfoList);
                        }
                    }

                    List<BIMBlackListFriendInfo> blockListInfoList = BIMContactUtils.convertBlackListInfo(responseBody.black_user_list);
                    // Only this write's boolean decides between success and BIM_DB_ERROR.
                    boolean isBlockSuccess = dbHelper.getDao(BIMBlackListDao.class).insertOrUpdateBlackListSync(blockListInfoList);
                    IMLog.i(TAG, "FriendGetApplyListHandler isBlockSuccess: " + isBlockSuccess);
                    if (isBlockSuccess) {
                        // The caller gets the page before any listener is notified.
                        callback.success(new BIMBlackListResult(nextCursor, hasMore, blockListInfoList));
                        if (!blockListInfoList.isEmpty()) {
                            for (BIMBlackListFriendInfo blackListFriendInfo : blockListInfoList) {
                                // Every entry in the page is announced, whether the write inserted
                                // it or updated an existing row.
                                BIMClient.getInstance().getService(BIMContactExpandService.class).notifyBlackListAdd(blackListFriendInfo);
                            }
                        }
                        IMLog.i(TAG, "success ");
                    } else {
                        callback.failed(BIMErrorCode.BIM_DB_ERROR);
                        IMLog.i(TAG, "failed db error ");
                    }
                } else {
                    IMLog.i(TAG, "failed server error code:" + item.getCode() + " status:" + item.getStatus());
                    // The raw item code is mapped to a common SDK error code.
                    callback.failed(BIMErrorCode.getServerCommonErrorCode(item.getCode()));
                }
            }
        });
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // The whole chain down to the block-list body must be non-null, so handleResponse can read
        // the body without further checks.
        return item != null
                && item.getResponse() != null
                && item.getResponse().body != null
                && item.getResponse().body.get_black_list_response_body != null
                && item.isSuccess();
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
