package com.bytedance.im.core.service.log;

/**
 * Device id (did) and install id (iid) the log service registered.
 */
public class IMDeviceInfo {
    private final String did;
    private final String iid;

    public IMDeviceInfo(String did, String iid) {
        this.did = did;
        this.iid = iid;
    }

    public String getDid() {
        return did;
    }

    public String getIid() {
        return iid;
    }
}
