/*
 * A mutable holder of long-connection settings: the endpoint (one url plus a list of urls), the
 * app and user identity with its token, the device and install ids, and extra key-value pairs.
 * Fields are read and written through plain accessors, and urls and extra start as empty
 * collections.
 */
package com.bytedance.im.core.service.ws;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parameters of the long connection: where to connect and who connects.
 */
public class WSParameter {
    private String url;
    private int appId;
    private long uid;
    private String token;
    private String deviceId;
    private int methodId;
    private int serviceId;
    private int authType;
    private String appKey;
    private String fpid;
    private String installId;
    /**
     * This list starts empty rather than null, and setUrls keeps it non-null by replacing a null
     * argument with a new empty list.
     */
    private List<String> urls = new ArrayList<>();
    /**
     * This map starts empty, but setExtra stores whatever it is given, including null, so after a
     * set, getExtra can return null.
     */
    private Map<String, String> extra = new HashMap<>();

    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getAppId() { return appId; }
    public void setAppId(int appId) { this.appId = appId; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public int getMethodId() { return methodId; }
    public void setMethodId(int methodId) { this.methodId = methodId; }
    public int getServiceId() { return serviceId; }
    public void setServiceId(int serviceId) { this.serviceId = serviceId; }
    public int getAuthType() { return authType; }
    public void setAuthType(int authType) { this.authType = authType; }
    public String getAppKey() { return appKey; }
    public void setAppKey(String appKey) { this.appKey = appKey; }
    public String getFpid() { return fpid; }
    public void setFpid(String fpid) { this.fpid = fpid; }
    public String getInstallId() { return installId; }
    public void setInstallId(String installId) { this.installId = installId; }
    public List<String> getUrls() { return urls; }
    public void setUrls(List<String> urls) { this.urls = urls == null ? new ArrayList<String>() : urls; }
    public Map<String, String> getExtra() { return extra; }
    public void setExtra(Map<String, String> extra) { this.extra = extra; }

    @Override
    public String toString() {
        // Only url, appId and uid appear in the text, which leaves the token and the other ids
        // out.
        return "WSParameter{url='" + url + "', appId=" + appId + ", uid=" + uid + "}";
    }
}
