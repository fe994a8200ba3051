/*
 * Sends analytics events, each an event id plus an optional parameter string, through
 * RequestController, and stores local markers in AppPrefs for some ids.
 */
package stats;

import android.content.Context;

import app.prefs.AppPrefs;
import app.router.PayRecord;

import com.alranix.drivepro.http.RequestController;

public abstract class EventReporter {

    private static String appKey;

    /**
     * Nothing is sent, and no marker is stored, while appKey is null.
     */
    private static void sendEvent(Context context, int eventId, String extParam) {
        if (appKey == null) {
            return;
        }
        RequestController.INSTANCE.addKSEvent(eventId, extParam, appKey);
        // Event 1 stores the current time and event 7 sets a flag, both after the request call.
        // The ids used below (143, 3 and 2) reach neither branch.
        if (eventId == 1) {
            AppPrefs.getInstance().setLongByKey("APP_STATISTIC_ACTIVITY_TIME", System.currentTimeMillis());
        } else if (eventId == 7) {
            AppPrefs.getInstance().setBooleanByKey("APP_STATISTIC_NEXT_DAY", true);
        }
    }

    public static void trackActionCategory(Context context, int type) {
        String extParam = "key_action_category=" + type + "key_action_category=1";
        sendEvent(context, 143, extParam);
    }

    public static void trackPurchase(Context context, PayRecord record) {
        // A null record sends no event.
        if (null == record) {
            return;
        }
        String extParam = "purchase_amount=" + record.amount;
        sendEvent(context, 3, extParam);
    }

    public static void trackLaunch(Context context) {
        sendEvent(context, 2, null);
    }

}
