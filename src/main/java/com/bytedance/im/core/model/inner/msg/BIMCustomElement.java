package com.bytedance.im.core.model.inner.msg;

/**
 * Content of a custom message whose type is not registered: the raw data.
 */
public class BIMCustomElement extends BIMBaseElement {
    private String data;

    public BIMCustomElement() {
    }

    public BIMCustomElement(String data) {
        this.data = data;
    }

    public String getData() { return data; }
    public void setData(String data) { this.data = data; }
}
