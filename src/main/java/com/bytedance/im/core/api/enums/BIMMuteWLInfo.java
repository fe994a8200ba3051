/*
 * Wraps a MuteWLInfo that holds a message-type list and a uid list for the do-not-disturb allow
 * list. Each getter and setter forwards to that wrapped object, so changes made here show on the
 * instance returned by getWlInfo.
 */
package com.bytedance.im.core.api.enums;

import com.bytedance.im.core.model.MuteWLInfo;

import java.util.List;

/**
 * @brief 勿扰设置
 */
public class BIMMuteWLInfo {
    public BIMMuteWLInfo(){
        this.wlInfo = new MuteWLInfo();
    }

    /**
     * The given object is kept by reference, not copied. A null argument makes every forwarding
     * method except getWlInfo throw NullPointerException.
     */
    public BIMMuteWLInfo(MuteWLInfo wlInfo){
        this.wlInfo = wlInfo;
    }

    private MuteWLInfo wlInfo;


    /**
     * @brief 白名单消息类型
     */
    public List<Integer> getWhiteMsgTypeList() {
        return wlInfo.getWhiteMsgTypeList();
    }

    /**
     * @brief 白名单uid列表
     */
    public List<Long> getWhiteUidList() {
        return wlInfo.getWhiteUidList();
    }

    public MuteWLInfo getWlInfo() {
        return wlInfo;
    }

    public void setWhiteMsgTypeList(List<Integer> whiteMsgTypeList){
        wlInfo.setWhiteMsgTypeList(whiteMsgTypeList);
    }

    public void setWhiteUidList(List<Long> whiteUidList){
        wlInfo.setWhiteUidList(whiteUidList);
    }
}
