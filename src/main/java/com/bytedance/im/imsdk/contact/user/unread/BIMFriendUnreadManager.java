package com.bytedance.im.imsdk.contact.user.unread;

import com.bytedance.im.core.internal.utils.IMLog;

/**
 * Count of friend applications the user has not read. It starts from the server's count and
 * drops to 0 once the applications are read up to the newest.
 */
public class BIMFriendUnreadManager {
    private static final String TAG = "BIMFriendUnreadManager";

    /**
     * What moved the count.
     */
    public enum UnReadFrom {
        TYPE_PULL_APPLY_END,
        TYPE_NEW_APPLY,
        TYPE_MARK_READ
    }

    public interface UnreadListener {
        void onUnreadCountChanged(long count);
    }

    private long unreadCount;
    private long readIndex;
    private boolean inited;
    private UnreadListener listener;

    public void setListener(UnreadListener listener) {
        this.listener = listener;
    }

    public synchronized long getUnreadCount() {
        return unreadCount;
    }

    public synchronized void resetInitUnreadCount() {
        inited = false;
    }

    public synchronized void initUnreadCount(long count) {
        if (inited) return;
        inited = true;
        set(count);
    }

    /**
     * A new read index: when it passes the last one, all applications up to it are read.
     */
    public synchronized void updateUnreadCount(long newReadIndex, UnReadFrom from) {
        IMLog.i(TAG, "updateUnreadCount readIndex " + newReadIndex + " from " + from);
        if (from == UnReadFrom.TYPE_NEW_APPLY) {
            set(unreadCount + 1);
        } else if (newReadIndex > readIndex) {
            readIndex = newReadIndex;
            if (from == UnReadFrom.TYPE_MARK_READ) set(0);
        }
    }

    private void set(long count) {
        unreadCount = Math.max(0, count);
        if (listener != null) listener.onUnreadCountChanged(unreadCount);
    }
}
