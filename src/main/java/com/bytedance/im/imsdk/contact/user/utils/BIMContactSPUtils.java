/*
 * Reads and writes contact sync positions in a private SharedPreferences file per app id and user,
 * keying each value by a prefix plus the inbox number. Unset cursors read as 0. Setters use
 * apply(), which updates the in-memory copy at once and writes to disk in the background.
 */
package com.bytedance.im.imsdk.contact.user.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cursors of the contact sync, kept per user and inbox in the app's preferences.
 */
public class BIMContactSPUtils {
    /**
     * Key example: the friend cursor of inbox 0 is stored under friend_cursor_0.
     */
    private static final String KEY_FRIEND = "friend_cursor_";
    private static final String KEY_APPLY = "apply_cursor_";
    private static final String KEY_BLACK = "black_cursor_";
    private static final String KEY_CMD = "cmd_index_v2_";
    private final SharedPreferences sp;

    public BIMContactSPUtils(Context context, long uid, int appId) {
        // App id 100 and uid 42 give the file bim_contact_100_42, so each user of an app gets
        // separate cursors.
        this.sp = context.getSharedPreferences("bim_contact_" + appId + "_" + uid, Context.MODE_PRIVATE);
    }

    public long getFriendCursor(int inbox) {
        return sp.getLong(KEY_FRIEND + inbox, 0);
    }

    public void setFriendCursor(int inbox, long cursor) {
        sp.edit().putLong(KEY_FRIEND + inbox, cursor).apply();
    }

    public long getFriendApplyCursor(int inbox) {
        return sp.getLong(KEY_APPLY + inbox, 0);
    }

    public void setFriendApplyCursor(int inbox, long cursor) {
        sp.edit().putLong(KEY_APPLY + inbox, cursor).apply();
    }

    public long getBlackListCursor(int inbox) {
        return sp.getLong(KEY_BLACK + inbox, 0);
    }

    public void setBlackListCursor(int inbox, long cursor) {
        sp.edit().putLong(KEY_BLACK + inbox, cursor).apply();
    }

    /**
     * -1 until the first pull has found the newest command index.
     */
    public long getCmdMsgIndexV2(int inbox) {
        return sp.getLong(KEY_CMD + inbox, -1);
    }

    public void setCmdMsgIndexV2(int inbox, long index) {
        sp.edit().putLong(KEY_CMD + inbox, index).apply();
    }
}
