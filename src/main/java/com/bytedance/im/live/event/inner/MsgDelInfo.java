/*
 * Gson reads both the server message id and the client message id of the deleted message; absent
 * keys leave 0 and null.
 */
package com.bytedance.im.live.event.inner;

import com.google.gson.annotations.SerializedName;

/**
 * A message removed from a live group.
 */
public class MsgDelInfo {
    @SerializedName("message_id")
    private long messageId;

    @SerializedName("client_message_id")
    private String clientMessageId;

    public long getMessageId() {
        return messageId;
    }

    public String getClientMessageId() {
        return clientMessageId;
    }


}
