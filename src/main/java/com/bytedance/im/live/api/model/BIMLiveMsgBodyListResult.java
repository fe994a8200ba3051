/*
 * Carries a list of message bodies with a hasMore flag and a nextCursor value. They are set
 * through the constructor and can be changed afterwards through setters, so a caller can fill or
 * adjust a result in stages.
 */
package com.bytedance.im.live.api.model;

import com.bytedance.im.core.proto.MessageBody;

import java.util.List;

public class BIMLiveMsgBodyListResult {
    
    private boolean hasMore;
    
    private long nextCursor;
    
    private List<MessageBody> msgBodyList;

    /**
     * The list is stored as the given reference, not copied, so later changes to the caller's list
     * show through getMsgBodyList.
     */
    public BIMLiveMsgBodyListResult(boolean hasMore, long nextCursor, List<MessageBody> msgBodyList) {
        this.hasMore = hasMore;
        this.nextCursor = nextCursor;
        this.msgBodyList = msgBodyList;
    }

    
    public List<MessageBody> getMsgBodyList() {
        return msgBodyList;
    }

    
    public long getNextCursor() {
        return nextCursor;
    }

    
    public boolean isHasMore() {
        return hasMore;
    }

    
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    
    public void setMsgBodyList(List<MessageBody> msgBodyList) {
        this.msgBodyList = msgBodyList;
    }

    
    public void setNextCursor(long nextCursor) {
        this.nextCursor = nextCursor;
    }
}
