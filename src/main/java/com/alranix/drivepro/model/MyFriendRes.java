package com.alranix.drivepro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of FriendInfo.
 */
public class MyFriendRes {
    public List<FriendInfo> list;

    /**
     * Replaces a null list with an empty one and stores it in the field, so later callers share
     * the same list.
     */
    public List<FriendInfo> getList() {
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }
}
