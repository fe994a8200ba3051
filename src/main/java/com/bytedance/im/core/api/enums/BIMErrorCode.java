/*
 * Error codes that reach the app's callbacks, each pairing an int with an English description.
 * Lookups scan values() in declaration order and fall back to UNKNOWN when nothing matches.
 * getServerCommonErrorCode maps only positive server codes, while getType also maps the SDK's own
 * negative codes. Both lookups are linear scans, which is cheap for a list this short.
 */
package com.bytedance.im.core.api.enums;

/**
 * Error reported to the app's callbacks. Negative values are the SDK's own; positive values are
 * the server's error codes, which getServerCommonErrorCode maps back.
 */
public enum BIMErrorCode {
    UNKNOWN(-1, "unknown error"),
    BIM_SDK_NOT_READY(-1000, "sdk not initialized or not logged in"),
    BIM_PARAMETER_ERROR(-1001, "parameter error"),
    BIM_DB_ERROR(-1002, "database error"),
    BIM_NET_ERROR(-1003, "network error"),
    BIM_UPLOAD_FAILED(-1004, "upload failed"),
    BIM_UPLOAD_FILE_SIZE_OUT_LIMIT(-1005, "file size out of limit"),
    BIM_LIVE_GROUP_ALREADY_JOIN(-1006, "already in the live group"),
    BIM_LIVE_GROUP_NOT_IN_GROUP(-1007, "not in the live group"),
    BIM_SERVER_ERROR_SEND_CONVERSATION_NOT_EXIST(1001, "conversation does not exist"),
    BIM_SERVER_ERROR_SEND_NOT_IN_CONVERSATION(1002, "not a member of the conversation"),
    BIM_SERVER_ERROR_SEND_CONVERSATION_SILENT(1003, "conversation is silenced"),
    BIM_SERVER_ERROR_SEND_USER_SILENT(1004, "user is silenced"),
    BIM_SERVER_ERROR_SEND_CONVERSATION_STATUS_ERROR(1005, "conversation status error"),
    BIM_SERVER_ERROR_SEND_INTERCEPT_CALLBACK(1006, "message intercepted"),
    BIM_SERVER_MESSAGE_ILLEGAL(1007, "message content illegal"),
    BIM_SERVER_ERROR_CREATE_LIVE_MORE_THAN_LIMIT(1008, "too many live groups"),
    BIM_SERVER_SET_OWNER_PARTICIPANT_IS_BLOCK(1009, "new owner is blocked"),
    BIM_SERVER_NOT_FRIEND(1010, "not friends"),
    BIM_SERVER_USER_NOT_FRIENDS(1011, "the other user is not your friend"),
    BIM_SERVER_TOKEN_INVALID(1012, "token invalid");

    private final int value;
    private final String desc;

    BIMErrorCode(int value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public int getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Maps a server error code to its constant; a code the SDK does not know gives UNKNOWN.
     */
    public static BIMErrorCode getServerCommonErrorCode(int code) {
        // Zero and negative codes never match here, even the SDK's own: -1003 gives UNKNOWN here
        // but BIM_NET_ERROR from getType. A positive code such as 1012 gives
        // BIM_SERVER_TOKEN_INVALID, and an unlisted one such as 9999 gives UNKNOWN.
        if (code <= 0) return UNKNOWN;
        for (BIMErrorCode item : values()) {
            if (item.value == code) return item;
        }
        return UNKNOWN;
    }

    /**
     * Maps any value, negative or positive. 0 matches no constant, so it falls through to UNKNOWN,
     * and -1 matches UNKNOWN directly.
     */
    public static BIMErrorCode getType(int value) {
        for (BIMErrorCode item : values()) {
            if (item.value == value) return item;
        }
        return UNKNOWN;
    }
}
