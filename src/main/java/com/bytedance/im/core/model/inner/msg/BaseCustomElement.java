package com.bytedance.im.core.model.inner.msg;

/**
 * Base of an app-defined content type registered with BIMClient.registerMessageElement; its key
 * is stored in the content's "type" field.
 */
public abstract class BaseCustomElement extends BIMBaseElement {
    private String type;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
}
