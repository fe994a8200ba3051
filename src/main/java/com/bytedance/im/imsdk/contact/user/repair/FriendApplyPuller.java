/*
 * Repairs the local friend-application list by paging through the server's list from a cursor kept
 * in BIMContactSPUtils. start records the starting cursor and calls pullInner, which requests up
 * to limit entries from the stored cursor. When the server's next cursor is beyond the stored one,
 * the method stores it through updateApplyCursor and asks again while more remain.
 * updateApplyCursor is public and static, so other code can also move the same stored cursor
 * forward, tagging the call with an UpdateCursorFrom value. end and failed have empty bodies.
 */
package com.bytedance.im.imsdk.contact.user.repair;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.imsdk.contact.user.handlers.FriendGetApplyListHandler;
import com.bytedance.im.imsdk.contact.user.repair.interfaces.RepairPuller;
import com.bytedance.im.imsdk.contact.user.utils.BIMContactSPUtils;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMFriendApplyListResult;

public class FriendApplyPuller implements RepairPuller {

    //更新索引的来源
    public enum UpdateCursorFrom {
        /**
         * The source value appears only in updateApplyCursor's log message; it never changes how
         * the cursor is stored.
         */
        PULL,
        TYPE_APPLY_SEND,
        TYPE_APPLY_RECEIVE
    }

    private static final String TAG = "FriendApplyPuller";
    /**
     * Page size sent with every request.
     */
    private int limit = 20;
    /**
     * Captured in start and used only in log messages.
     */
    private long startCursor;

    private BIMContactExpandService service;

    public FriendApplyPuller(BIMContactExpandService service) {
        this.service = service;
    }

    /**
     * Static, reached through the BIMClient singleton; returns 0 when the SP utilities are
     * unavailable.
     */
    public static long getLocalApplyCursor() {
        BIMClient imClient = BIMClient.getInstance();
        BIMContactExpandService service = imClient.getService(BIMContactExpandService.class);
        BIMContactSPUtils spUtils = service.getContactSPUtils();
        long localCursor = 0;
        if (spUtils != null) {
            localCursor = spUtils.getFriendApplyCursor(0);
        }
        return localCursor;
    }

    private void pullInner() {
        // Read again on every page, so each request starts where the previous page's update left
        // the stored cursor.
        final long localCursor = getLocalApplyCursor();

        IMLog.i(TAG, "FriendApplyPuller pullInner start: " + localCursor);
        new FriendGetApplyListHandler(new BIMResultCallback<BIMFriendApplyListResult>() {
            @Override
            public void onSuccess(BIMFriendApplyListResult applyListResult) {
                if (applyListResult != null) {
                    //将大于localCursor的存入本地
                    long serverCursor = applyListResult.getNextCursor();
                    IMLog.i(TAG, "FriendApplyPuller pullerInner localCursor: " + localCursor + " serverCursor:" + serverCursor);
                    // No progress from the server ends the loop without calling end; without this
                    // check, an unchanged cursor would repeat the same request forever.
                    if (serverCursor <= localCursor) {
                        IMLog.i(TAG, "FriendApplyPuller pullerInner serverCursor<=localCursor failed");
                        return;

                    }
                    // Written before the has-more check so that the recursive pullInner starts
                    // from the new value.
                    updateApplyCursor(serverCursor, UpdateCursorFrom.PULL);
                    if (applyListResult.isHasMore()) {
                        //继续拉
                        pullInner();
                    } else {
                        //结束本次修复， 仅写本地Cursor
                        end();
                        IMLog.i(TAG, "FriendApplyPuller end() from: " + startCursor + "to: " + serverCursor);
                    }
                } else {
                    //结束本次修复
                    end();
                    IMLog.i(TAG, "FriendApplyPuller end dbError from: " + startCursor + "to: " + localCursor);
                }

            }

            @Override
            public void onFailed(BIMErrorCode errorCode) {
                //结束本次修复
                end();
                IMLog.i(TAG, "FriendApplyPuller end serverError from: " + startCursor + "to: " + localCursor);
            }
        }).get(localCursor, limit);
    }

    //成功时才更新本地Cursor
    public static void updateApplyCursor(long serverCursor, UpdateCursorFrom from) {
        BIMClient imClient = BIMClient.getInstance();
        BIMContactExpandService service = imClient.getService(BIMContactExpandService.class);
        BIMContactSPUtils spUtils = service.getContactSPUtils();
        IMLog.i(TAG, "updateApplyCursor spUtils: " + spUtils);
        if (spUtils != null) {
            // The stored value is one past the server cursor and only ever grows. With 20 stored,
            // a server cursor of 25 stores 26, and a later update from any source with cursor 19
            // or lower leaves it alone.
            long serverIndex = serverCursor + 1;
            long preFriendCursor = getLocalApplyCursor();
            IMLog.i(TAG, "updateApplyCursor from: " + from + " newIndex: " + serverIndex + " oldIndex: " + preFriendCursor);
            if (serverIndex > preFriendCursor) {
                spUtils.setFriendApplyCursor(0, serverIndex);
            }
        }
    }

    @Override
    public void start() {
        // Unlike the blacklist puller, this goes through the static getter and the BIMClient
        // singleton, not the instance's service.
        startCursor = getLocalApplyCursor();
        IMLog.i(TAG, "FriendApplyPuller start: " + startCursor);
        pullInner();
    }

    @Override
    public void end() {

    }

    @Override
    public void failed(BIMErrorCode reason) {

    }
}
