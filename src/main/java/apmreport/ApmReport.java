/*
 * Holds a monitoring command's result; toString joins every field into one line, which is what
 * ApmDispatcher writes to the log.
 */
package apmreport;

import java.util.HashMap;

/**
 * The result of a monitoring command: tag, command id, extra parameters, code and message.
 */
public class ApmReport {

    private final String tag;
    private final String commandId;
    private final HashMap<String, Object> params;
    /**
     * Stays 0, and message stays null, until the setters are called; toString prints them as they
     * are.
     */
    private int code;
    private String message;

    public ApmReport(String tag, String commandId, HashMap<String, Object> params) {
        this.tag = tag;
        this.commandId = commandId;
        this.params = params;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "ApmReport{tag=" + tag + ", commandId=" + commandId + ", code=" + code
                + ", message=" + message + ", params=" + params + "}";
    }
}
