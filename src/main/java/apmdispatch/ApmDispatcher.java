package apmdispatch;

import android.util.Log;

import apmreport.ApmReport;

/**
 * Delivers reports of monitoring commands. The monitoring service can't be reached from here, so
 * reports are recorded in the local log.
 */
public abstract class ApmDispatcher {

    public static void dispatch(ApmReport report) {
        Log.i("ApmInsight", String.valueOf(report));
    }
}
