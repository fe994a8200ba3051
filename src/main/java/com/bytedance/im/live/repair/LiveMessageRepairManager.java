/*
 * Detects gaps in the conversation's live message index and pulls the missing messages page by
 * page. checkMayPullMessage compares an index with localLastIndexV2 through isLeak. On a gap it
 * sets isPulling and, after a delay from getRepairDelay, runs pullMessageList on the main handler.
 * Each page hands its bodies to LiveLifeManager and advances localLastIndexV2, and the last page
 * or a failure clears isPulling, which skips further checks while set.
 */
package com.bytedance.im.live.repair;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.model.BIMConversation;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.core.proto.MessageBody;
import com.bytedance.im.live.api.model.BIMLiveMsgBodyListResult;
import com.bytedance.im.live.hanlder.GetLiveGroupMessageHandler;
import com.bytedance.im.live.life.LiveLifeManager;

import java.util.List;
import java.util.Random;

/**
 * 直播间消息漏拉补齐管理，实时消息序号不连续时触发拉取
 */
public class LiveMessageRepairManager {
    private final static String TAG = "LiveMessageRepairManager";
    private int PAGE_SIZE = 20; // 补齐时消息拉取的pageSize

    //当前会话
    private BIMConversation conversation;

    //针对 index_in_conversation_v2 的补齐
    private long localLastIndexV2;

    private volatile boolean isPulling;

    private LiveLifeManager liveLifeManager;

    /**
     * Static, so one setting applies to every conversation; null means repairs start without
     * delay.
     */
    private static volatile List<DelayInfo> delayInfoList;

    public enum CheckFrom {
        JOIN, RECEIVE_MESSAGE, PING, CONNECTED
    }

    public LiveMessageRepairManager(LiveLifeManager liveLifeManager, BIMConversation conversation,
                                    long localLastIndexV2) {
        this.localLastIndexV2 = localLastIndexV2;
        this.conversation = conversation;
        this.liveLifeManager = liveLifeManager;
        // Long.MAX_VALUE is larger than any stored index, so joining always pulls from
        // localLastIndexV2 + 1 unless the index is -1.
        checkMayPullMessage(Long.MAX_VALUE, CheckFrom.JOIN);
    }

    /**
     * Returns a random delay for the first entry, in list order, with a positive time range whose
     * member range contains the online count, bounds included. Without a match or a list it
     * returns 0. For a time range of 3000 the delay falls between 0 and 2999 ms.
     */
    private long getRepairDelay() {
        if (delayInfoList != null) {
            // 在线人数
            long curOnlineCount = conversation.getOnLineMemberCount();
            //根据人数确定随机时间范围，然后随机
            for (DelayInfo delayInfo : delayInfoList) {
                // check time range
                if (delayInfo.getTimeRange() <= 0) {
                    continue;
                }
                // is in member range
                if (curOnlineCount >= delayInfo.getMemberRange().start && curOnlineCount <= delayInfo.getMemberRange().end) {
                    Random random = new Random();
                    return random.nextInt((int) delayInfo.getTimeRange());
                }
            }
        }
        return 0l;
    }

    /**
     * Only a received message can advance localLastIndexV2 here, and only by exactly one; other
     * sources just report a higher index. With a last index of 10, receiving 11 moves it to 11, 14
     * is a leak pulled from 12, and 9 is ignored.
     */
    private boolean isLeak(long index, CheckFrom checkFrom) {
        if (checkFrom == CheckFrom.RECEIVE_MESSAGE) {
            //只判断消息接收的

            //序号不连续，说明中间有消息没接收到，需要拉取补齐
            if (index > localLastIndexV2 + 1) {
                return true;
            } else if (index == localLastIndexV2 + 1) {
                //相邻即为连续消息
                localLastIndexV2 = index;
            } else {
                //过期消息
                IMLog.i(TAG, "conversationShortId: " + conversation.getConversationShortID() + " ignore: " + index);
            }
        } else {
            //其他类型的一律只针对比最大的大时才拉取补齐
            if (index > localLastIndexV2) {
                return true;
            }
        }

        return false;
    }

    /**
     * 拉取指定会话的消息
     */
    private void pullMessageList(final long startIndexV2, final CheckFrom checkFrom) {
        IMLog.i(TAG, "pullMessageList cursor:" + startIndexV2 + " from " + checkFrom);
        new GetLiveGroupMessageHandler(new IRequestListener<BIMLiveMsgBodyListResult>() {
            @Override
            public void onSuccess(BIMLiveMsgBodyListResult response) {
                IMLog.i(TAG, "pullMessageList result: " + response);
                //获取成功
                List<MessageBody> msgBodyList = response.getMsgBodyList();
                if (msgBodyList != null && !msgBodyList.isEmpty()) {
                    for (MessageBody msgBody : msgBodyList) {
                        liveLifeManager.onRepairedMessage(msgBody);
                        // Bodies are applied in list order, so the stored index ends at the page's
                        // last body.
                        localLastIndexV2 = msgBody.index_in_conversation_v2;
                    }
                }

                if (response.isHasMore()) {
                    // The next page starts from the server's cursor, and isPulling stays set until
                    // a page reports no more.
                    pullMessageList(response.getNextCursor(), checkFrom);
                } else {
                    isPulling = false;
                    //分批次拉完所有消息
                }
            }

            @Override
            public void onFailure(IMError error) {
                // Clearing the flag lets the next check start a new repair for the same gap.
                isPulling = false;
                IMLog.i(TAG, "error: " + error.getStatus());
            }
        }).get(conversation.getConversationShortID(), startIndexV2, PAGE_SIZE);
    }


    /**
     * 设置延迟信息列表, 设为 null 不延迟
     */
    public static void setDelayInfoList(List<DelayInfo> delayInfoList) {
        LiveMessageRepairManager.delayInfoList = delayInfoList;
    }

    /**
     * 检查序号是否断续，有断续则触发补齐
     */
    public synchronized boolean checkMayPullMessage(final long indexBegin, final CheckFrom checkFrom) {
        // -1 disables checking, and a pending pull is taken to cover the index; both return true
        // without touching localLastIndexV2.
        if (localLastIndexV2 == -1 || isPulling) return true;
        boolean isLeak = isLeak(indexBegin, checkFrom);
        String debugInfo = "checkIndexV2NeedPull() conversationShortId: " + conversation.getConversationShortID() + " from: " + checkFrom + " isLeak: " + isLeak;
        if (isLeak) {
            debugInfo += " leak range: [" + (localLastIndexV2 + 1) + "," + indexBegin + "]";
        }
        IMLog.i(TAG, debugInfo);
        if (isLeak) {
            // Set before scheduling so checks arriving during the delay are skipped rather than
            // starting a second pull.
            isPulling = true;
            long delayTime = getRepairDelay();
            IMLog.i(TAG, "delayTime: " + delayTime);
            BIMClient.getInstance().getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The start index is read when the task runs, not when the gap was found.
                    pullMessageList(localLastIndexV2 + 1, checkFrom);
                }
            }, delayTime);
        }
        return isLeak;
    }
}
