package com.bytedance.im.core.model.inner.msg;

/**
 * Parsed content of a message; BIMMessage.getElement gives the subclass of its message type.
 */
public abstract class BIMBaseElement {
}
