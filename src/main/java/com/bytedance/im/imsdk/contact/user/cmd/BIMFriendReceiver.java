package com.bytedance.im.imsdk.contact.user.cmd;

/**
 * Where a friend command message came from.
 */
public class BIMFriendReceiver {

    public enum FCMDSourceType {
        /** Pushed over the long connection. */
        PUSH,
        /** Pulled when the app starts or logs in. */
        INIT,
        /** Pulled to repair a gap in the command indexes. */
        REPAIR
    }
}
