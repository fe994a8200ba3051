/*
 * One page of a message-list result: the messages, whether more pages exist, the cursor for the
 * next request, and a map of extra message info keyed by string. Every value is set once in the
 * constructor and read through getters only.
 */
package com.bytedance.im.core.api.model;

import com.bytedance.im.core.proto.MessageExtraInfo;

import java.util.List;
import java.util.Map;

public class BIMMarkListResult {


    private List<BIMMessage> messageList;
    private boolean hasMore;
    private long nextCursor;
    private Map<String, MessageExtraInfo> messageExtraInfoMap;

    /**
     * Values are stored as passed, with no copy and no null check, so lists and maps stay shared
     * with the caller.
     */
    public BIMMarkListResult(List<BIMMessage> messageList, boolean hasMore, long nextCursor, Map<String, MessageExtraInfo> messageExtraInfoMap){
        this.messageList = messageList;
        this.hasMore = hasMore;
        this.nextCursor = nextCursor;
        this.messageExtraInfoMap = messageExtraInfoMap;
    }

    /**
     * 消息列表
     */
    public List<BIMMessage> getMessageList() {
        return messageList;
    }

    /**
     * 下一次请求需要的cursor
     */
    public long getNextCursor() {
        return nextCursor;
    }

    /**
     * 是否还有更多
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public Map<String, MessageExtraInfo> getMessageExtraInfoMap() {
        return messageExtraInfoMap;
    }
}
