// Stand-in for the Getui push SDK, which no registry serves: it registers (a client id kept on the device) and
// delivers nothing by itself.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The SDK's push connection service; this stand-in holds no connection. */
public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
