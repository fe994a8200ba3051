// Stand-in for the Volcengine TOS SDK's base exception, which no registry serves.
package com.volcengine.tos;

public class TosException extends RuntimeException {
    public TosException() {
        super();
    }

    public TosException(String message, Throwable cause) {
        super(message, cause);
    }
}
