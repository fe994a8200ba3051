/*
 * Holds the failure details of a request for listeners: the server code, the transport status and
 * its message, plus a check code and check message. Instances come from the Builder, or from
 * from(), which copies code, status and error message off a RequestItem and leaves the check
 * fields at 0 and null.
 */
package com.bytedance.im.core.model;

import com.bytedance.im.core.internal.queue.RequestItem;

/**
 * Error of an internal request: the server's status code (code), the transport status (status)
 * and a message.
 */
public class IMError {
    private int code;
    private int status;
    private String statusMsg;
    private long checkCode;
    private String checkMsg;

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    public long getCheckCode() {
        return checkCode;
    }

    public String getCheckMsg() {
        return checkMsg;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The error a finished request carries; a missing item gives code -1.
     */
    public static IMError from(RequestItem item) {
        // A null item still yields an error object, so callers never get null back; its status
        // stays 0 and its message null.
        if (item == null) return newBuilder().code(-1).build();
        return newBuilder().code(item.getCode()).status(item.getStatus()).statusMsg(item.getErrorMsg()).build();
    }

    @Override
    public String toString() {
        return "IMError{code=" + code + ", status=" + status + ", statusMsg='" + statusMsg + "'}";
    }

    /**
     * Each Builder fills one IMError created with it; build returns that same object every time,
     * so setting a field after build changes errors already handed out.
     */
    public static class Builder {
        private final IMError error = new IMError();

        public Builder code(int code) {
            error.code = code;
            return this;
        }

        public Builder status(int status) {
            error.status = status;
            return this;
        }

        public Builder statusMsg(String statusMsg) {
            error.statusMsg = statusMsg;
            return this;
        }

        public Builder checkCode(long checkCode) {
            error.checkCode = checkCode;
            return this;
        }

        public Builder checkMsg(String checkMsg) {
            error.checkMsg = checkMsg;
            return this;
        }

        public IMError build() {
            return error;
        }
    }
}
