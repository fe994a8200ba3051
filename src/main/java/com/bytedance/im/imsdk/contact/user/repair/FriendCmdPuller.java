/*
 * Pulls friend command messages from the server in index order and hands each one to the service.
 * start uses the static isPulling flag so that only one pull runs at a time across all instances.
 * When the stored index equals DEFAULT_CURSOR, pullInit fetches only the latest command message
 * and stores its index, delivering nothing. Otherwise pullInner loads pages of 20 starting one
 * past the stored index and delivers every message on them. Every ending branch of both pulls
 * clears isPulling; a page with more to fetch recurses instead.
 */
package com.bytedance.im.imsdk.contact.user.repair;

import com.bytedance.im.core.api.enums.BIMErrorCode;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.FriendCommandMessage;
import com.bytedance.im.imsdk.contact.user.cmd.BIMFriendReceiver;
import com.bytedance.im.imsdk.contact.user.cmd.inner.CmdFriendListResult;
import com.bytedance.im.imsdk.contact.user.handlers.FriendGetCmdMsgHandler;
import com.bytedance.im.imsdk.contact.user.repair.interfaces.RepairPuller;
import com.bytedance.im.user.BIMContactExpandService;

public class FriendCmdPuller implements RepairPuller {

    /**
     * Marks that no command index has been stored yet, which start checks to decide between
     * initialising and pulling.
     */
    public static final long DEFAULT_CURSOR = -100L;

    private static final String TAG = "FriendCmdPuller";
    private long startCursor;
    private BIMContactExpandService service;

    //同一时间只允许一次拉取
    private static volatile boolean isPulling;

    /**
     * Passed along with each delivered message so the service knows which trigger caused the pull.
     */
    private BIMFriendReceiver.FCMDSourceType sourceType;

    public FriendCmdPuller(BIMContactExpandService service, BIMFriendReceiver.FCMDSourceType sourceType) {
        this.service = service;
        this.sourceType = sourceType;
    }

    private void pullInit() {
        new FriendGetCmdMsgHandler(new IRequestListener<CmdFriendListResult>() {
            @Override
            public void onFailure(IMError error) {
                IMLog.i(TAG, "FriendCmdPuller onFailure() success error: " + error);
                isPulling = false;
            }

            @Override
            public void onSuccess(CmdFriendListResult data) {
                // Stays -1 when the server has no message or the first one has no index, so the
                // next pullInner asks from index 0. If the latest index is 57, 57 is stored and
                // the next pull starts at 58.
                long initIndex = -1;
                if (data != null && !data.getList().isEmpty()
                    && data.getList().get(0).index!=null) {
                    initIndex = data.getList().get(0).index;
                }
                IMLog.i(TAG, "FriendCmdPuller pullInit() success initIndex: " + initIndex);
                service.getContactSPUtils().setCmdMsgIndexV2(0, initIndex);
                isPulling = false;
            }
        }).getLastCmdMessage();
    }

    private void pullInner() {
        // pullInner never writes this index itself; each page, recursive ones included, starts
        // from whatever value is stored when it runs.
        long localCursor = service.getContactSPUtils().getCmdMsgIndexV2(0);
        // One past the last stored index, so the message at the stored index is not fetched again.
        final long localIndex = localCursor + 1;
        new FriendGetCmdMsgHandler(new IRequestListener<CmdFriendListResult>() {
            @Override
            public void onFailure(IMError error) {
                IMLog.i(TAG, "FriendCmdPuller failed() from: " + startCursor + "to: " + localIndex);
                isPulling = false;
            }

            @Override
            public void onSuccess(CmdFriendListResult data) {
                long serverIndexV2 = data.getNextCursor();
                // 投递拉取到的消息
                for (FriendCommandMessage cMessage : data.getList()) {
                    // Messages are delivered before the progress check, so a page is delivered
                    // even when the loop then stops.
                    service.onPullReceiveMessage(cMessage, sourceType);
                }
                if (data.isHasMore()) {
                    IMLog.i(TAG, "FriendCmdPuller localCursor: " + localIndex + " serverIndexV2:" + serverIndexV2);
                    // Checked only when more pages remain. It stops the recursion when the
                    // server's next cursor is not beyond the requested index, e.g. a request from
                    // 31 answered with 31.
                    if (serverIndexV2 <= localIndex) {
                        IMLog.i(TAG, "FriendCmdPuller localCursor<=localCursor failed");
                        isPulling = false;
                        return;
                    }
                    //继续拉取
                    pullInner();
                } else {
                    //结束本次修复
                    end();
                    IMLog.i(TAG, "FriendCmdPuller end() from: " + startCursor + " to: " + serverIndexV2);
                    isPulling = false;
                }
            }
        }).loadFromOldToNew(localIndex, 20L);
    }

    @Override
    public void start() {
        if (isPulling) {
            IMLog.i(TAG, "FriendCmdPuller is pulling return! source: " + sourceType);
            return;
        }
        isPulling = true;
        /*
         * 若当前游标为DEFAULT_CURSOR值，说明是第一次拉取或客户端缓存被清空请求最新的游标，
         * 请求完成后仅更新请求到的游标值，而不做投递；否则其它情况按照正常循环请求去更新游标值
         */
        startCursor = service.getContactSPUtils().getCmdMsgIndexV2(0);
        IMLog.i(TAG, "FriendCmdPuller start: " + startCursor);
        // A first run, or one with cleared storage, only learns the latest index and delivers no
        // old commands.
        if (startCursor == DEFAULT_CURSOR) {
            pullInit();
        } else {
            pullInner();
        }
    }

    @Override
    public void end() {

    }

    @Override
    public void failed(BIMErrorCode reason) {

    }

}
