package com.alranix.drivepro.utils.transfer.exception;

import android.text.TextUtils;

/**
 * Failure of an upload or download task: the cause (may be null) and the error code the task
 * reported. Codes used by the transfer tasks:
 * 1 source file missing or changed, 2 no network, 3 connection lost, 6 timed out,
 * 10 the server's message (kept on the item as errMsg), 11 bad data, 12 not enough storage,
 * 13 transcoding failed, 14 no permission to read the file, 15 file over the size limit
 * (message kept on the item), 200 on mobile data with mobile transfer off.
 * Any other code comes from the server.
 */
public class TransferException extends Exception {

    public Throwable e;
    public int code;

    public TransferException(Throwable e, int code) {
        super(e);
        this.e = e;
        this.code = code;
    }

    /**
     * Text shown on a failed item. Codes whose text comes from the server or the task (10, 15)
     * show errMsg; a code without its own text shows errMsg when there is one.
     */
    public static String getErrMsg(int code, String errMsg) {
        switch (code) {
            case 1:
                return "文件不存在或已修改";
            case 2:
            case 3:
                return "网络连接失败";
            case 6:
                return "网络超时";
            case 10:
            case 15:
                return TextUtils.isEmpty(errMsg) ? "传输失败" : errMsg;
            case 11:
                return "数据异常";
            case 12:
                return "存储空间不足";
            case 13:
                return "文件转码失败";
            case 14:
                return "无文件读取权限";
            case 200:
                return "等待WiFi";
            default:
                return TextUtils.isEmpty(errMsg) ? "传输失败" : errMsg;
        }
    }
}
