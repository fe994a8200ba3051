// Stand-in for the Ping++ payment SDK (com.pingplusplus.android), which no registry serves; the project holds
// only its web payment channels (com/pingplusplus/android/n). Billing answers unpaid.
package com.pingplusplus.android;

import android.util.Log;

public class PingppLog {
    private static final String TAG = "PING++";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
