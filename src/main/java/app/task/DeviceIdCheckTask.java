/*
 * Polls on a Handler until a device id is stored. Each run stops if the store already holds an id,
 * saves the id from the current params if it is non-empty and not "0", and otherwise reposts
 * itself after the interval.
 */
package app.task;

import android.os.Handler;
import android.text.TextUtils;

import util.Logger;

import com.apm.insight.ApmEnv;

/** Polls until a device id is available. */
public class DeviceIdCheckTask extends HandlerTask {

    DeviceIdCheckTask(Handler handler, long initialDelay, long interval) {
        super(handler, initialDelay, interval);
    }

    @Override
    public void run() {
        String str;
        if (ApmEnv.getDeviceIdStore().hasDeviceId()) {
            Logger.log("[DeviceIdTask] did is done, stop check.");
            return;
        }
        str = ApmEnv.getParams().getDeviceId();
        // An empty id and "0" both count as not ready yet. Only the else branch reschedules, so
        // polling ends after the first successful save.
        if (!TextUtils.isEmpty(str) && !"0".equals(str)) {
            ApmEnv.getDeviceIdStore().saveDeviceId(str);
            str = "[DeviceIdTask] did is " + str;
        } else {
            scheduleAfter(getInterval());
            str = "[DeviceIdTask] did is null, continue check.";
        }
        Logger.log(str);
    }
}
