/*
 * Sends a reply to one friend application and mirrors it in the local application and friend
 * tables. reply builds the request for a single applicant uid and passes the BIMReplyInfo as the
 * request parameter. handleResponse takes that reply back and, after a successful response, does
 * all database work on the contact helper's executor. There it finds the stored application by the
 * server's apply id, updates or creates the record, reports it to the listener, and for an
 * agreement also stores the applicant as a friend. The listener is called before the friend row is
 * written.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.ReplyFriendApplyRequestBody;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendApplyDao;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.enums.BIMFriendDeleteStatus;
import com.bytedance.im.user.api.enums.BIMFriendReplyType;
import com.bytedance.im.user.api.enums.BIMFriendStatus;
import com.bytedance.im.user.api.model.BIMFriendApplyInfo;
import com.bytedance.im.user.api.model.BIMFriendInfo;
import com.bytedance.im.user.api.model.BIMReplyInfo;

import java.util.Collections;
import java.util.Map;

public class FriendReplyHandler extends IMBaseHandler<BIMFriendApplyInfo> {

    private static final String TAG = "FriendReplyHandler";

    private BIMContactDBHelper dbHelper;

    public FriendReplyHandler(IRequestListener<BIMFriendApplyInfo> requestListener) {
        super(IMCMD.REPLY_FRIEND_APPLY.getValue(), requestListener);
        this.dbHelper = BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();
    }

    @Override
    protected void handleResponse(RequestItem item, Runnable successRunnable) {
        // The BIMReplyInfo given to sendRequest comes back as parameter 0; it supplies the uid,
        // reply type and ext used below.
        BIMReplyInfo replyInfo = (BIMReplyInfo) item.getParams()[0];
        if (!isSuccess(item)) {
            callbackError(IMError.from(item));
            return;
        }

        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                // apply_ids maps an applicant uid to its application id; if the map or the entry
                // is missing, applyId stays null.
                Map<Long, String> applyIds = item.getResponse().body.reply_friend_apply_body.apply_ids;
                String applyId = applyIds != null ? applyIds.get(replyInfo.getUid()) : null;
                BIMFriendApplyDao friendApplyDao = dbHelper.getDao(BIMFriendApplyDao.class);
                BIMFriendApplyInfo applyInfo = friendApplyDao.getFriendApplySync(applyId);
                IMLog.i(TAG, "reply Friend appInfo:" + applyInfo);
                // When no stored application is found, a fresh record is filled in instead, so the
                // reply is still saved.
                if (applyInfo == null) {
                    applyInfo = new BIMFriendApplyInfo();
                }

                // Starting from the stored status keeps it unchanged for any reply type other than
                // agree or refuse.
                BIMFriendStatus status = applyInfo.getStatus();
                if (replyInfo.getReplyType() == BIMFriendReplyType.BIM_FRIEND_REPLY_AGREE) {
                    status = BIMFriendStatus.BIM_FRIEND_STATUS_AGREE;
                } else if (replyInfo.getReplyType() == BIMFriendReplyType.BIM_FRIEND_REPLY_REFUSE) {
                    status = BIMFriendStatus.BIM_FRIEND_STATUS_REFUSE;
                }
                // The reply's ext is merged into the existing ext, and on a shared key the reply's
                // value replaces the stored one.
                Map<String, String> newExt = applyInfo.getExt();
                newExt.putAll(replyInfo.getExt());
                // The record is written from the replier's side: the applicant is the sender, the
                // current user is the receiver, and the answer time uses the server clock.
                applyInfo.setFromUid(replyInfo.getUid());
                applyInfo.setToUid(BIMClient.getInstance().getCurrentUserID());
                applyInfo.setStatus(status);
                applyInfo.setExt(newExt);
                applyInfo.setAnswerTime(BIMClient.getInstance().getServerTime());

                boolean applyUpdateSuccess = friendApplyDao.insertOrUpdateFriendApplySync(applyInfo);
                IMLog.i(TAG, "reply Friend applyUpdateSuccess:" + applyUpdateSuccess);
                // A successful write delivers the updated record; if the write reports failure the
                // listener still gets a result, but it is null rather than an error.
                if (applyUpdateSuccess) {
                    callbackResult(applyInfo);
                } else {
                    callbackResult(null);
                }

                // Only an agreement adds a friend row: normal type, agree time from the server
                // clock and the reply's ext. The write outcome is only logged and does not reach
                // the listener.
                if (replyInfo.getReplyType() == BIMFriendReplyType.BIM_FRIEND_REPLY_AGREE) {
                    BIMFriendInfo friendInfo = new BIMFriendInfo();
                    friendInfo.setUid(replyInfo.getUid());
                    friendInfo.setAgreeTime(BIMClient.getInstance().getServerTime());
                    friendInfo.setType(BIMFriendDeleteStatus.BIM_FRIEND_STATUS_NORMAL.getValue());
                    Map<String, String> ext = friendInfo.getExt();
                    ext.putAll(replyInfo.getExt());
                    friendInfo.setExt(ext);
                    BIMFriendDao friendDao = dbHelper.getDao(BIMFriendDao.class);
                    boolean insertFriendSuccess = friendDao.insertOrUpdateFriendSync(friendInfo);
                    IMLog.i(TAG, "reply agree insert Friend insertFriendSuccess:" + insertFriendSuccess);
                }
            }
        });
    }


    @Override
    protected boolean isSuccess(RequestItem item) {
        return item != null
                && item.getResponse() != null
                && item.getResponse().body != null
                && item.getResponse().body.reply_friend_apply_body != null
                && item.isSuccess();
    }

    public void reply(BIMReplyInfo replyInfo) {
        ReplyFriendApplyRequestBody requestBody = new ReplyFriendApplyRequestBody.Builder()
                .from_user_ids(Collections.singletonList(replyInfo.getUid()))
                .attitude(replyInfo.getReplyType().getValue())
                .ext(replyInfo.getExt())
                .build();

        RequestBody request = new RequestBody.Builder()
                .reply_friend_apply_body(requestBody)
                .build();
        sendRequest(request, replyInfo);
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
