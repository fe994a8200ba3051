package com.bytedance.im.core.model;

/**
 * What storing one message body gave: the stored message and whether it was new.
 */
public class SaveMsgResult {
    public Message message;
    public boolean isNew;

    public SaveMsgResult(Message message, boolean isNew) {
        this.message = message;
        this.isNew = isNew;
    }
}
