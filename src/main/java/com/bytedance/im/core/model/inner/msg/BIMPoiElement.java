/*
 * Carries the content of a location message: latitude and longitude kept as strings exactly as
 * given, a position text, a hint text and a cover descriptor. The accessors read and write the
 * fields with no checks, so each field may be null.
 */
package com.bytedance.im.core.model.inner.msg;

/**
 * Content of a location message.
 */
public class BIMPoiElement extends BIMBaseElement {
    private String latitude;
    private String longitude;
    private String position;
    private String msgHint;
    private CoverInfo coverInfo;

    public String getLatitude() { return latitude; }
    public void setLatitude(String latitude) { this.latitude = latitude; }
    public String getLongitude() { return longitude; }
    public void setLongitude(String longitude) { this.longitude = longitude; }
    public String getPosition() { return position; }
    public void setPosition(String position) { this.position = position; }
    public String getMsgHint() { return msgHint; }
    public void setMsgHint(String msgHint) { this.msgHint = msgHint; }
    public CoverInfo getCoverInfo() { return coverInfo; }
    public void setCoverInfo(CoverInfo coverInfo) { this.coverInfo = coverInfo; }
}
