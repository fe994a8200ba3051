/*
 * An immutable HTTP answer that only Builder can create. Each Builder setter stores one field and
 * returns the builder for chaining, and build copies the current values into a new response.
 */
package com.bytedance.im.core.service.net.http;

/**
 * The status, reason and body bytes of an HTTP answer.
 */
public class HttpResponse {
    private final int code;
    private final String msg;
    private final byte[] data;

    /**
     * This constructor is private, so responses come only from Builder. A field that was never set
     * stays 0 or null.
     */
    private HttpResponse(Builder builder) {
        this.code = builder.code;
        this.msg = builder.msg;
        this.data = builder.data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public byte[] getData() {
        return data;
    }

    public static class Builder {
        private int code;
        private String msg;
        private byte[] data;

        public Builder code(int code) {
            this.code = code;
            return this;
        }

        public Builder msg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder data(byte[] data) {
            this.data = data;
            return this;
        }

        /**
         * Each call makes a new response holding the builder's values at that moment, so one
         * builder can produce several responses.
         */
        public HttpResponse build() {
            return new HttpResponse(this);
        }
    }
}
