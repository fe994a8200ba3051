package com.alranix.drivepro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a list of VipInfo.
 */
public class MyAllVips {
    private List<VipInfo> list;

    /**
     * A null list yields a fresh empty list on each call, and it is not stored, so anything added
     * to it is lost.
     */
    public List<VipInfo> getList() {
        if (list == null) {
            return new ArrayList<>();
        }
        return list;
    }
}
