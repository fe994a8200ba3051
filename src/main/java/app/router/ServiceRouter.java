/*
 * Routes reporting calls to one of several backends chosen by the static mode value. Each public
 * method switches on mode and forwards its arguments to Analytics, EventReporter, ModeFiveRouter
 * or ModeSixRouter. Any mode without a matching case does nothing.
 */
package app.router;

import android.content.Context;

import analytics.Analytics;
import modefive.ModeFiveRouter;
import modesix.ModeSixRouter;
import stats.EventReporter;

public abstract class ServiceRouter {

    /**
     * Selects which reporting backend receives the calls.
     */
    private static int mode;

    public static void initialize(Context context) {
    }


    /**
     * Modes 0 and 4 both go to Analytics. Mode 5 has no case here, so unlike the other two methods
     * this one sends nothing in that mode.
     */
    public static void dispatchCommand(Context context, int code) {
        switch (mode) {
            case 0:
                Analytics.reportCode(context, code);
                break;
            case 2:
                EventReporter.trackActionCategory(context, code);
                break;
            case 4:
                Analytics.reportCode(context, code);
                break;
            case 6:
                ModeSixRouter.reportCode(context, code);
                break;
            default:
                break;

        }
    }

    /**
     * A null record is dropped before mode is read. Mode 5 reports a payment without passing the
     * record on.
     */
    public static void addCallback(Context context, PayRecord record) {
        if (record == null) {
            return;
        }
        switch (mode) {
            case 0:
                Analytics.reportPayload(context, record);
                break;
            case 2:
                EventReporter.trackPurchase(context, record);
                break;
            case 4:
                Analytics.reportPayload(context, record);
                break;
            case 5:
                ModeFiveRouter.reportPayment(context);
                break;
            case 6:
                ModeSixRouter.reportPayment(context, record);
                break;
            default:
                break;
        }
    }


    /**
     * Returns early on a null context. Only modes 0 and 4 pass the active flag on, while modes 2,
     * 5 and 6 report without it.
     */
    public static void setActive(Context context, boolean active) {
        if (context == null) {
            return;
        }
        switch (mode) {
            case 0:
                Analytics.reportFlag(context, active);
                break;
            case 2:
                EventReporter.trackLaunch(context);
                break;
            case 4:
                Analytics.reportFlag(context, active);
                break;
            case 5:
                ModeFiveRouter.reportActive(context);
                break;
            case 6:
                ModeSixRouter.reportActive(context);
                break;
            default:
                break;
        }
    }
}
