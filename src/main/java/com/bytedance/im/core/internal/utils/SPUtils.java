package com.bytedance.im.core.internal.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.im.core.client.IMClient;

/**
 * Preferences of the IM core, per app id and user.
 */
public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();
    private static final String KEY_BASE_MSG_INDEX_V2 = "base_msg_index_v2";
    private static final String KEY_MSG_BY_USER_CURSOR = "msg_by_user_cursor";

    public static SPUtils get() {
        return INSTANCE;
    }

    private SharedPreferences sp() {
        Context context = IMClient.inst().getContext();
        long uid = IMClient.inst().getBridge() == null ? 0 : IMClient.inst().getBridge().getUid();
        int appId = IMClient.inst().getBridge() == null ? 0 : IMClient.inst().getBridge().getAppId();
        return context == null ? null : context.getSharedPreferences("im_sdk_" + appId + "_" + uid, Context.MODE_PRIVATE);
    }

    /**
     * The message index (v2) from which this device has the user's messages; 0 when unknown.
     */
    public long getBaseMsgIndexV2() {
        SharedPreferences sp = sp();
        return sp == null ? 0 : sp.getLong(KEY_BASE_MSG_INDEX_V2, 0);
    }

    public void setBaseMsgIndexV2(long index) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putLong(KEY_BASE_MSG_INDEX_V2, index).apply();
    }

    /**
     * Where the next pull of the user's messages (GET_MESSAGES_BY_USER) starts; 0 before the first.
     */
    public long getMsgByUserCursor() {
        SharedPreferences sp = sp();
        return sp == null ? 0 : sp.getLong(KEY_MSG_BY_USER_CURSOR, 0);
    }

    public void setMsgByUserCursor(long cursor) {
        SharedPreferences sp = sp();
        if (sp != null) sp.edit().putLong(KEY_MSG_BY_USER_CURSOR, cursor).apply();
    }
}
