/*
 * Repairs the local blacklist by paging through the server's blacklist, starting from a cursor
 * kept in BIMContactSPUtils. start records the starting cursor and calls pullInner, which asks for
 * up to limit entries from the stored cursor. Each page whose next cursor lies beyond the stored
 * one moves the stored cursor forward through updateBlackListCursor, and another page is requested
 * while the server reports more. The stored cursor is the only state carried between pages, so
 * each recursive pullInner reads it again. end and failed have empty bodies.
 */
package com.bytedance.im.imsdk.contact.user.repair;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.api.interfaces.BIMResultCallback;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.imsdk.contact.user.handlers.FriendGetBlackListHandler;
import com.bytedance.im.imsdk.contact.user.repair.interfaces.RepairPuller;
import com.bytedance.im.imsdk.contact.user.utils.BIMContactSPUtils;
import com.bytedance.im.user.BIMContactExpandService;
import com.bytedance.im.user.api.model.BIMBlackListResult;

/**
 * 黑名单拉取修复
 */

public class BlackListPuller implements RepairPuller {
    private static final String TAG = "BlackListPuller";

    /**
     * Page size sent with every request.
     */
    private int limit = 20;
    /**
     * Captured in start and used only in log messages.
     */
    private long startCursor;

    private BIMContactExpandService service;

    public BlackListPuller(BIMContactExpandService service) {
        this.service = service;
    }

    /**
     * Static, so it reaches the service through the BIMClient singleton rather than the instance
     * field, and it falls back to 0 when the SP utilities are unavailable.
     */
    public static long getLocalBlackListCursor() {
        BIMClient imClient = BIMClient.getInstance();
        BIMContactExpandService service = imClient.getService(BIMContactExpandService.class);
        BIMContactSPUtils spUtils = service.getContactSPUtils();
        long localCursor = 0;
        if (spUtils != null) {
            localCursor = spUtils.getBlackListCursor(0);
        }
        return localCursor;
    }

    private void pullInner() {
        final long localCursor = getLocalBlackListCursor();
        IMLog.i(TAG, " pullInner start: " + localCursor);
        new FriendGetBlackListHandler(new BIMResultCallback<BIMBlackListResult>() {
            @Override
            public void onSuccess(BIMBlackListResult blackListResult) {
                if (blackListResult != null) {
                    //将大于localCursor的存入本地
                    long serverCursor = blackListResult.getNextCursor();
                    IMLog.i(TAG, "pullerInner localCursor: " + localCursor + " serverCursor:" + serverCursor);
                    // Stops the paging loop when the server cursor does not move past the stored
                    // one, so the same page is not requested forever; this branch returns without
                    // calling end.
                    if (serverCursor <= localCursor) {
                        IMLog.i(TAG, "pullerInner serverCursor<=localCursor failed");
                        return;
                    }
                    // The cursor is written before deciding whether to continue, because the next
                    // pullInner reads its starting point from storage.
                    updateBlackListCursor(serverCursor);
                    if (blackListResult.isHasMore()) {
                        //继续拉
                        pullInner();
                    } else {
                        //结束本次修复， 仅写本地Cursor
                        end();
                        IMLog.i(TAG, "end() from: " + startCursor + "to: " + serverCursor);
                    }
                } else {
                    //结束本次修复
                    end();
                    IMLog.i(TAG, "failed end dbError from: " + startCursor + "to: " + localCursor);
                }
            }

            @Override
            public void onFailed(BIMErrorCode errorCode) {
                //结束本次修复
                end();
                IMLog.i(TAG, "failed end serverError from: " + startCursor + "to: " + localCursor);
            }
        }).get(localCursor, limit);
    }

    //成功时才更新本地Cursor
    public static void updateBlackListCursor(long serverCursor) {
        BIMClient imClient = BIMClient.getInstance();
        BIMContactExpandService service = imClient.getService(BIMContactExpandService.class);
        final BIMContactSPUtils spUtils = service.getContactSPUtils();
        IMLog.i(TAG, "updateBlackListCursor spUtils: " + spUtils);
        if (spUtils != null) {
            // Stores the server cursor plus one, and only if that moves the stored value forward.
            // With 10 stored, a server cursor of 12 stores 13, while 8 gives 9 and leaves 10 in
            // place. Because pullInner compares against this +1 value, a later page returning 13
            // counts as no progress and stops.
            long serverIndex = serverCursor + 1;
            long preFriendCursor = getLocalBlackListCursor();
            IMLog.i(TAG, "updateBlackListCursor newIndex: " + serverIndex + " oldIndex: " + preFriendCursor);
            if (serverIndex > preFriendCursor) {
                spUtils.setBlackListCursor(0, serverIndex);
            }
        }
    }

    @Override
    public void start() {
        BIMContactSPUtils spUtils = service.getContactSPUtils();
        // Reads the cursor through the instance's service, falling back to 0 like
        // getLocalBlackListCursor.
        startCursor = spUtils != null ? spUtils.getBlackListCursor(0) : 0;
        IMLog.i(TAG, " start: " + startCursor);
        pullInner();
    }

    @Override
    public void end() {

    }

    @Override
    public void failed(BIMErrorCode reason) {

    }
}
