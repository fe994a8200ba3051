/*
 * Two lists that start empty. The setters store the given list as it is, so passing null makes the
 * matching getter return null.
 */
package com.bytedance.im.core.model;

import java.util.ArrayList;
import java.util.List;

/**
 * White list of a muted conversation: message types and senders that still notify.
 */
public class MuteWLInfo {
    private List<Integer> whiteMsgTypeList = new ArrayList<>();
    private List<Long> whiteUidList = new ArrayList<>();

    public List<Integer> getWhiteMsgTypeList() {
        return whiteMsgTypeList;
    }

    public void setWhiteMsgTypeList(List<Integer> whiteMsgTypeList) {
        this.whiteMsgTypeList = whiteMsgTypeList;
    }

    public List<Long> getWhiteUidList() {
        return whiteUidList;
    }

    public void setWhiteUidList(List<Long> whiteUidList) {
        this.whiteUidList = whiteUidList;
    }
}
