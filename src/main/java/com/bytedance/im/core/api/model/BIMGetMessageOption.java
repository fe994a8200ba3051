/*
 * Parameters for reading local messages: a limit (default 50), an anchor message, and whether the
 * server may be queried when local data falls short (default true). getEarliestMessage and
 * getAnchorMessage return the same field. The Builder's earliestMessage and anchorMessage setters
 * write that same field, so the last one called wins.
 */
package com.bytedance.im.core.api.model;

/**
 * 获取本地消息的参数信息
 */
public class BIMGetMessageOption {

    /**
     * 本地没有的话是否需要取服务器拉取
     */
    private boolean isNeedServer = true;

    /**
     * 最多获取回来多少条消息
     */
    private int limit = 50;

    /**
     * 时间戳参考点
     */
    private BIMMessage anchorMessage = null;

    public BIMMessage getAnchorMessage() {
        return anchorMessage;
    }

    /**
     * Alias of getAnchorMessage, returning the same field.
     */
    public BIMMessage getEarliestMessage() {
        return anchorMessage;
    }

    public int getLimit() {
        return limit;
    }

    public boolean isNeedServer() {
        return isNeedServer;
    }

    /**
     * The anchor is printed under the label earliestMessage.
     */
    @Override
    public String toString() {
        return "BIMGetMessageOption{" +
                "isNeedServer=" + isNeedServer +
                ", limit=" + limit +
                ", earliestMessage=" + anchorMessage +
                '}';
    }

    public static final class Builder {
        /**
         * 本地没有的话是否需要取服务器拉取
         */
        private boolean isNeedServer = true;
        /**
         * 最多获取回来多少条消息
         */
        private int limit = 50;
        /**
         * 时间戳参考点
         */
        private BIMMessage anchorMessage;

        // 是否从服务端拉取消息
        public Builder isNeedServer(boolean isNeedServer) {
            this.isNeedServer = isNeedServer;
            return this;
        }

        //最多获取数量
        public Builder limit(int limit) {
            this.limit = limit;
            return this;
        }

        //时间戳参考点
        public Builder anchorMessage(BIMMessage earliestMessage) {
            this.anchorMessage = earliestMessage;
            return this;
        }

        /**
         * Copies current builder values into a new option; the anchor message is shared by
         * reference.
         */
        public BIMGetMessageOption build() {
            BIMGetMessageOption getMessageOption = new BIMGetMessageOption();
            getMessageOption.limit = this.limit;
            getMessageOption.anchorMessage = this.anchorMessage;
            getMessageOption.isNeedServer = this.isNeedServer;
            return getMessageOption;
        }

        /**
         * Same effect as anchorMessage(); when both are called, the later message is kept.
         */
        public Builder earliestMessage(BIMMessage earliestMessage) {
            this.anchorMessage = earliestMessage;
            return this;
        }
    }
}
