/*
 * Marks friend applications as read up to the newest one stored locally. mark reads the last
 * application on the contact database executor, sends its index as the read index, and also passes
 * that index as the request parameter. handleResponse reports true or the server error through the
 * base listener, and the local application table is left unchanged.
 */
package com.bytedance.im.imsdk.contact.user.handlers;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MarkFriendApplyReadRequestBody;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.imsdk.contact.user.data.BIMFriendApplyDao;
import com.bytedance.im.imsdk.contact.user.data.helper.BIMContactDBHelper;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMFriendApplyInfo;

public class FriendMarkApplyReadHandler extends IMBaseHandler<Boolean> {

    private static final String TAG = "FriendMarkApplyReadHandler";

    /**
     * Taken once in the constructor from the same helper, so mark can query it from the executor
     * without looking it up again.
     */
    private BIMFriendApplyDao dao;
    private BIMContactDBHelper dbHelper;

    public FriendMarkApplyReadHandler(IRequestListener<Boolean> requestListener) {
        super(IMCMD.MARK_FRIEND_APPLY_READ.getValue(), requestListener);
        this.dbHelper = BIMClient.getInstance().getService(BIMContactExpandService.class).getDbHelper();
        this.dao = dbHelper.getDao(BIMFriendApplyDao.class);

    }

    @Override
    protected void handleResponse(RequestItem item, Runnable successRunnable) {
        // Success needs a non-null item, response and body plus the item's own success flag; no
        // specific body field is checked here.
        if (isSuccess(item)) {
            Long readIndex = (Long) item.getParams()[0];
            IMLog.i(TAG, "FriendMarkApplyReadHandler success");
            callbackResult(true);
        } else {
            IMLog.i(TAG, "FriendMarkApplyReadHandler failed");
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

    public void mark() {
        // getLastFriendApplySync is synchronous, so it runs inside the helper's submit instead of
        // on the caller's thread.
        BIMContactDBHelper.submit(new Runnable() {
            @Override
            public void run() {
                BIMFriendApplyInfo info = dao.getLastFriendApplySync();
                // With no stored application there is no index to send, so the call fails with a
                // parameter error and no request goes out.
                if (info == null) {
                    callbackError(IMError.newBuilder()
                            .code(BIMErrorCode.BIM_PARAMETER_ERROR.getValue())
                            .build());
                    return;
                }
                // The read index is the index of the newest stored application: if that
                // application has index 42, the server is told 42.
                long readIndex = info.getIndex();
                MarkFriendApplyReadRequestBody markFriendApplyReadRequestBody = new MarkFriendApplyReadRequestBody.Builder()
                        .ReadIndex(readIndex)
                        .build();
                RequestBody request = new RequestBody.Builder()
                        .mark_friend_apply_read_request_body(markFriendApplyReadRequestBody)
                        .build();
                sendRequest(request, readIndex);
            }
        });
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }
}
