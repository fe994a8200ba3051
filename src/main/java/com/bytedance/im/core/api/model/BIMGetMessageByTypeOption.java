/*
 * Parameters for fetching locally stored messages of given types: at most limit messages, taken
 * from an anchor message in a pull direction. The fields have no setters, so only the nested
 * Builder can fill them. The Builder carries the same defaults (limit 50, no anchor, DESC, no type
 * list) and copies all of them in build().
 */
package com.bytedance.im.core.api.model;

import com.bytedance.im.core.api.enums.BIMMessageType;
import com.bytedance.im.core.api.enums.BIMPullDirection;

import java.util.List;

/**
 * 获取本地指定类型消息的参数信息
 */
public class BIMGetMessageByTypeOption {

    /**
     * 最多获取回来多少条消息
     */
    private int limit = 50;

    /**
     * 时间戳参考点
     */
    private BIMMessage anchorMessage = null;

    /**
     * 消息类型列表
     */
    private List<BIMMessageType> messageTypeList;

    /**
     * 消息方向
     */
    private BIMPullDirection direction = BIMPullDirection.DESC;


    /**
     * null unless an anchor was set on the Builder.
     */
    public BIMMessage getAnchorMessage() {
        return anchorMessage;
    }

    public BIMPullDirection getDirection() {
        return direction;
    }

    public int getLimit() {
        return limit;
    }

    public List<BIMMessageType> getMessageTypeList() {
        return messageTypeList;
    }

    /**
     * A Builder can be reused: build() copies current values into a new option, so later builder
     * calls do not change options already built. The type list and anchor are shared by reference.
     */
    public static final class Builder {
        /**
         * 时间戳参考点
         */
        private BIMMessage anchorMessage;
        /**
         * 消息方向
         */
        private BIMPullDirection direction = BIMPullDirection.DESC;
        /**
         * 最多获取回来多少条消息
         */
        private int limit = 50;
        /**
         * 消息类型列表
         */
        private List<BIMMessageType> messageTypeList = null;

        /**
         * 设置时间戳参考点
         * @param message
         * @return
         */
        public Builder anchorMessage(BIMMessage message) {
            this.anchorMessage = message;
            return this;
        }

        public BIMGetMessageByTypeOption build() {
            BIMGetMessageByTypeOption getByTypeOption = new BIMGetMessageByTypeOption();
            getByTypeOption.limit = this.limit;
            getByTypeOption.anchorMessage = this.anchorMessage;
            getByTypeOption.direction = this.direction;
            getByTypeOption.messageTypeList = this.messageTypeList;
            return getByTypeOption;
        }

        /**
         * 设置消息方向
         * @param direction
         * @return
         */
        public Builder direction(BIMPullDirection direction) {
            this.direction = direction;
            return this;
        }

        /**
         * 最多获取回来多少条消息
         * @param limit
         * @return
         */
        public Builder limit(int limit) {
            // No range check here: a zero or negative limit passes into the option unchanged.
            this.limit = limit;
            return this;
        }

        /**
         * 消息类型列表
         * @param messageTypeList
         * @return
         */
        public Builder messageTypeList(List<BIMMessageType> messageTypeList) {
            // Stored by reference; it stays null unless this is called.
            this.messageTypeList = messageTypeList;
            return this;
        }
    }
}
