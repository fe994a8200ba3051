/*
 * Integer codes for a transfer task's state, plus predicates that group those codes. The groups
 * overlap: the waiting-network and waiting-Wi-Fi states count as started and as waiting for
 * network, but not as in progress. STATE_WAITING counts as started and matches isWaitingState
 * only.
 */
package com.alranix.drivepro.utils.transfer;

public class TransferState {

    public static final int STATE_NONE = 0; //  其他
    public static final int STATE_PREPARE = 1; //  准备
    public static final int STATE_IN_PROGRESS = 2; //  传输中
    public static final int STATE_WAITING_NETWORK = 3; //  等待网络
    public static final int STATE_WAITING_WIFI = 4; //  等待连接 wifi
    public static final int STATE_WAITING = 5; //  等待传输
    public static final int STATE_PAUSE = 6; //  已暂停
    public static final int STATE_FAILED = 7; //  传输失败
    public static final int STATE_COMPLETE = 8; //  传输完成
    public static final int STATE_REMOVE = 9; //  移除
    public static final int STATE_CONVERTING = 10; // 正在格式转换
    public static final int STATE_WAITING_REFRESH = 11; // 等待刷新连接

    /**
     * True for every state in which the task is running or queued to run. NONE, PAUSE, FAILED,
     * COMPLETE and REMOVE return false, as does any unlisted code.
     */
    public static boolean isStartState(int state) {
        return state == STATE_PREPARE
                || state == STATE_CONVERTING
                || state == STATE_IN_PROGRESS
                || state == STATE_WAITING_NETWORK
                || state == STATE_WAITING_WIFI
                || state == STATE_WAITING
                || state == STATE_WAITING_REFRESH;
    }

    public static boolean isStopState(int state) {
        return state == STATE_PAUSE;
    }

    public static boolean isWaitingState(int state) {
        return state == STATE_WAITING;
    }

    public static boolean isWaitingNetwork(int state) {
        return state == STATE_WAITING_NETWORK || state == STATE_WAITING_WIFI;
    }

    /**
     * Narrower than isStartState. It excludes STATE_WAITING_NETWORK, STATE_WAITING_WIFI and
     * STATE_WAITING, but keeps STATE_WAITING_REFRESH.
     */
    public static boolean isInProgress(int state) {
        return state == STATE_PREPARE
                || state == STATE_IN_PROGRESS
                || state == STATE_CONVERTING
                || state == STATE_WAITING_REFRESH;
    }

    public static boolean isFailed(int state) {
        return state == STATE_FAILED;
    }

    public static boolean isComplete(int state) {
        return state == STATE_COMPLETE;
    }

    /**
     * 是否未完成
     */
    public static boolean isNoComplete(int state) {
        // Any code other than COMPLETE or REMOVE counts as not complete, including FAILED, PAUSE,
        // NONE and unlisted values such as 12.
        return state != STATE_COMPLETE && state != STATE_REMOVE;
    }

    public static boolean isInConverting(int state) {
        return state == STATE_CONVERTING;
    }

    public static boolean isWaitingRefresh(int state) {
        return state == STATE_WAITING_REFRESH;
    }

    // 预览下载是否可用
    public static boolean isPreviewDownEnable(int state) {
        // Same as isNoComplete, except that it is also false for FAILED.
        return state != STATE_COMPLETE && state != STATE_REMOVE && state != STATE_FAILED;
    }

}
