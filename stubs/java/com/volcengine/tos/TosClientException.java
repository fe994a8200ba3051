// Stand-in for the Volcengine TOS SDK's client-side exception, which no registry serves.
package com.volcengine.tos;

public class TosClientException extends TosException {
    public TosClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
