package com.bytedance.im.core.model.inner.msg;

/**
 * Content of a text message, stored as {"text": ...}.
 */
public class BIMTextElement extends BIMBaseElement {
    private String text;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
