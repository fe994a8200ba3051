/*
 * Repairs the local friend list by paging through the server's friend list from the friend cursor
 * in BIMContactSPUtils. start records the starting cursor and calls pullInner, which requests up
 * to limit entries from the stored cursor. It stores the server's next cursor and recurses while
 * the server reports more. Unlike the blacklist and apply pullers, it stores the server cursor as
 * it is, without adding one. It calls end on every stopping branch, including the no-progress
 * case. end and failed have empty bodies.
 */
package com.bytedance.im.imsdk.contact.user.repair;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.imsdk.contact.user.handlers.FriendGetListHandler;
import com.bytedance.im.imsdk.contact.user.repair.interfaces.RepairPuller;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMFriendListResult;

public class FriendPuller implements RepairPuller {
    private static final String TAG = "FriendPuller";
    /**
     * Page size sent with every request.
     */
    private int limit = 20;
    /**
     * Captured in start and used only in log messages.
     */
    private long startCursor;

    private BIMContactExpandService service;

    public FriendPuller(BIMContactExpandService service) {
        this.service = service;
    }

    private void pullInner() {
        // Read from storage on every page, so each recursive call starts from the cursor the
        // previous page wrote.
        final long localCursor = service.getContactSPUtils().getFriendCursor(0);
        new FriendGetListHandler(new BIMResultCallback<BIMFriendListResult>() {
            @Override
            public void onSuccess(BIMFriendListResult friendListResult) {
                if (friendListResult != null) {
                    //将大于localCursor的存入本地
                    long serverCursor = friendListResult.getNextCursor();
                    IMLog.i(TAG, "friend pullerInner localCursor: " + localCursor + " serverCursor:" + serverCursor);
                    // Ends the run when the server cursor does not exceed the stored one, e.g. 40
                    // stored and 40 returned, so the same page is not fetched again.
                    if (serverCursor <= localCursor) {
                        IMLog.i(TAG, "friend pullerInner localCursor<=localCursor failed");
                        end();
                        return;
                    }
                    // Written as returned, so a later page must return a strictly larger cursor to
                    // pass the check above.
                    service.getContactSPUtils().setFriendCursor(0, serverCursor);
                    if (friendListResult.isHasMore()) {
                        //继续拉
                        pullInner();
                    } else {
                        //结束本次修复， 仅写本地Cursor
                        end();
                        IMLog.i(TAG, "FriendPuller end() from: " + startCursor + "to: " + serverCursor);
                    }
                } else {
                    //结束本次修复
                    end();
                    IMLog.i(TAG, "FriendPuller failed dbError from: " + startCursor + "to: " + localCursor);
                }

            }

            @Override
            public void onFailed(BIMErrorCode errorCode) {
                //结束本次修复
                end();
                IMLog.i(TAG, "FriendPuller failed dbError from: " + startCursor + "to: " + localCursor);
            }
        }).get(localCursor, limit);

    }

    @Override
    public void start() {
        // Unlike the apply puller, this reads through the instance's service, which must have its
        // SP utilities ready here.
        startCursor = service.getContactSPUtils().getFriendCursor(0);
        IMLog.i(TAG, "FriendPuller start: " + startCursor);
        pullInner();
    }

    @Override
    public void end() {

    }

    @Override
    public void failed(BIMErrorCode reason) {

    }
}
