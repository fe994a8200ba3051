/*
 * Pings one live group on its own handler thread and reports each step to a listener as a
 * PingInfo. startPing posts pingRunnable, which picks the delay from the socket state, sends one
 * ping through realPing and reposts itself. onConnectStatusChanged reposts it at once so a new
 * delay applies, and stopPing cancels it and ends the thread. Every status goes through
 * statusChanged, which stores it, notifies the listener and drops the listener after PING_STOP.
 */
package com.bytedance.im.live.ping;

import android.os.Handler;
import android.os.HandlerThread;
import android.util.Pair;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.enums.BIMConnectStatus;
import com.bytedance.im.core.api.model.BIMMessage;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.IMError;
import com.bytedance.im.live.hanlder.PingLiveGroupHandler;

/**
 * ping 管理，定时 ping 直播群并回调 ping 状态
 */
public class LiveLifePingManager {
    private static final String TAG = "LiveLifePingManager";

    public enum PingStatus {
        IDLE,
        PING_START,
        PING_ING,
        PING_SUCCESS,
        PING_FAILED,
        PING_STOP
    }

    private OnPingStatusChangedListener listener;

    /**
     * Delays in milliseconds: the longer one is used while the socket service reports a
     * connection, the shorter one otherwise. Both are static, so the setters change them for every
     * instance.
     */
    private static volatile long CONFIG_INTERVAL = 30 * 1000;
    private static volatile long FREQUENT_INTERVAL = 1 * 1000;
    /**
     * Static and written by every instance's runnable, so it holds whichever value ran last; it
     * only feeds the delay and the logs.
     */
    private static long interval = FREQUENT_INTERVAL;

    private volatile PingStatus status = PingStatus.IDLE;
    private HandlerThread pingThread;
    private Handler pingHandler;
    private long conversationShortId;

    private Runnable pingRunnable = new Runnable() {
        @Override
        public void run() {
            // A connected socket uses the configured delay (30000 ms by default); a missing or
            // disconnected socket service falls back to the short one (1000 ms by default).
            if (BIMClient.getInstance().getWsService() != null && BIMClient.getInstance().getWsService().isConnect()) {
                interval = CONFIG_INTERVAL;
            } else {
                interval = FREQUENT_INTERVAL;
            }
            IMLog.i(TAG, "pingRunnable interval:" + interval);
            realPing();
            // Reposting itself keeps the loop going until stopPing removes the pending run.
            pingHandler.postDelayed(pingRunnable, interval);
        }
    };

    /**
     * Takes seconds: setInterval(10) stores 10000 ms, which is picked up on the next run of
     * pingRunnable.
     */
    public static void setInterval(long interval) {
        LiveLifePingManager.CONFIG_INTERVAL = interval * 1000;
    }

    public static void setShortInterval(long interval) {
        LiveLifePingManager.FREQUENT_INTERVAL = interval * 1000;
    }

    public LiveLifePingManager(long conversationShortId, OnPingStatusChangedListener listener) {
        this.conversationShortId = conversationShortId;
        this.listener = listener;
        // IDLE is reported before the thread exists, so this first callback runs on the
        // constructing thread.
        statusChanged(status);
        pingThread = new HandlerThread("bim_live_ping_thread_" + conversationShortId);
        pingThread.start();
        pingHandler = new Handler(pingThread.getLooper());
    }

    private void statusChanged(PingStatus status) {
        statusChanged(status, null, -1);
    }

    public void onConnectStatusChanged(BIMConnectStatus connectStatus) {
        // Removing before posting leaves a single pending run, so the loop restarts now with a
        // delay chosen for the new state instead of finishing the old wait.
        pingHandler.removeCallbacks(pingRunnable);
        pingHandler.post(pingRunnable);
        IMLog.i(TAG, "onConnectStatusChanged connectStatus: " + connectStatus + " interval: " + interval);
    }

    public void realPing() {
        IMLog.i(TAG, "realPing()");
        statusChanged(PingStatus.PING_ING);
        new PingLiveGroupHandler(new IRequestListener<Pair<BIMMessage, Long>>() {
            @Override
            public void onFailure(IMError error) {
                // Failure carries no message and an online count of 0, while statuses without a
                // result carry -1.
                statusChanged(PingStatus.PING_FAILED, null, -0L);
            }

            @Override
            public void onSuccess(Pair<BIMMessage, Long> pair) {
                // A success without both a message and a count reports nothing, so the status
                // stays PING_ING until the next round.
                if (pair != null && (pair.first != null & pair.second != null)) {
                    statusChanged(PingStatus.PING_SUCCESS, pair.first, pair.second);
                }
            }
        }).ping(conversationShortId);
    }

    public void startPing() {
        statusChanged(PingStatus.PING_START);
        pingHandler.removeCallbacks(pingRunnable);
        pingHandler.post(pingRunnable);
    }

    public void stopPing() {
        statusChanged(PingStatus.PING_STOP);
        pingHandler.removeCallbacks(pingRunnable);
        // The runnable was removed first, so no further ping is scheduled once the looper ends.
        pingThread.quitSafely();
    }

    private void statusChanged(PingStatus status, final BIMMessage lastMessage, final long onLineCount) {
        this.status = status;
        IMLog.i(TAG, "ping statusChanged cid: " + conversationShortId + " status:" + this.status);
        if (listener != null) {
            listener.onPingStatusChanged(new PingInfo(this.status, lastMessage, onLineCount));
        }
        // After the listener has seen PING_STOP it is cleared, so a ping result arriving later is
        // only logged.
        if (this.status == PingStatus.PING_STOP) {
            listener = null;
        }
    }

    public static class PingInfo {
        private PingStatus pingStatus;
        private BIMMessage serverLastMessage;
        private long onLineCount;

        public PingInfo(PingStatus pingStatus, BIMMessage serverLastMessage, long onLineCount) {
            this.pingStatus = pingStatus;
            this.serverLastMessage = serverLastMessage;
            this.onLineCount = onLineCount;
        }

        public long getOnLineCount() {
            return onLineCount;
        }

        public PingStatus getPingStatus() {
            return pingStatus;
        }

        public BIMMessage getServerLastMessage() {
            return serverLastMessage;
        }


        public void setOnLineCount(long onLineCount) {
            this.onLineCount = onLineCount;
        }

        @Override
        public String toString() {
            return "PingInfo{" +
                    "pingStatus=" + pingStatus +
                    ", serverLastMessage=" + serverLastMessage +
                    ", onLineCount=" + onLineCount +
                    '}';
        }
    }

    public interface OnPingStatusChangedListener {
        void onPingStatusChanged(PingInfo pingInfo);
    }
}
