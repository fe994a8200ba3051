package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.proto.MessageBody;

/**
 * Whether a message body from the server is one to show: it has a content type and is not
 * deleted (status 1) or hidden (status 2).
 */
public class MessageUtils {

    public static boolean isMsgEnable(MessageBody body) {
        if (body == null || body.message_type == null) return false;
        return body.status == null || (body.status != 1 && body.status != 2);
    }
}
