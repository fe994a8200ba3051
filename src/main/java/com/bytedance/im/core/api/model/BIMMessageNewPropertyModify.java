package com.bytedance.im.core.api.model;

import com.bytedance.im.core.api.enums.BIMMessageNewPropertyModifyType;

/**
 * One change to a message property: the key, the value, how it changes, and an idempotent id that
 * keeps a retried change from being applied twice.
 */
public class BIMMessageNewPropertyModify {
    private BIMMessageNewPropertyModifyType type;
    private String key;
    private String value;
    private String idempotentID;

    public BIMMessageNewPropertyModifyType getType() { return type; }
    public void setType(BIMMessageNewPropertyModifyType type) { this.type = type; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public String getIdempotentID() { return idempotentID; }
    public void setIdempotentID(String idempotentID) { this.idempotentID = idempotentID; }
}
