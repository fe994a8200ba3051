package apm;

import java.util.HashMap;
import java.util.Map;

import apm.ApmRequest;
import apmdispatch.ApmDispatcher;
import apmreport.ApmReport;
import apmlog.ApmLogger;

/**
 * Static helpers that build an ApmReport and hand it to ApmDispatcher.
 */
public abstract class ApmReporter {

    /**
     * Reports a message with code 0 and no extra parameters.
     *
     * @param message   the message to report
     * @param request   {@link ApmRequest} containing the cmd id
     * @param tag       apm report tag
     */
    public static void reportMessage(String message, ApmRequest request, String tag) {
        report(tag,
                request.commandId,
                message,
                0,
                null);
    }

    /**
     * Reports a message with the given code and extra parameters.
     *
     * @param tag the report tag
     * @param commandId the cmd id
     * @param message the message
     * @param code the code
     * @param specificParams specific parameters to add in the report
     */
    public static void report(String tag, String commandId, String message, int code, Map specificParams) {
        // The log line is only built when logging is on. It always uses the "ApmInsight" tag, not
        // the report tag.
        if (ApmLogger.isEnabled()) {
            ApmLogger.log("ApmInsight", "report: commandId=" + commandId
                    , ", message=" + message
                    , ", code=" + code
                    , ", specificParams=" + specificParams);
        }
        // The caller's map is copied so later changes to it do not reach the report. A null map
        // stays null.
        HashMap<String, Object> params = null;
        if (specificParams != null) {
            params = new HashMap<>(specificParams);
        }
        ApmReport report = new ApmReport(tag, commandId, params);
        report.setCode(code);
        report.setMessage(message);
        ApmDispatcher.dispatch(report);
    }
}
