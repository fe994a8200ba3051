/*
 * Holds only an unread total, read under its own field name.
 */
package com.alranix.drivepro.model;

public class CSMsg {
    /**
     * 未读留言总数量
     */
    public int unreadTotalNum;
}
