/*
 * Listens for connectivity-change broadcasts and sorts the active network into Wi-Fi, mobile or
 * none. For each case it tells TransferManager the new state, then posts an EventMessage with that
 * case's code on the default EventBus. Three static timestamps, shared by every instance, record
 * when each state was last handled. A broadcast arriving at a millisecond equal to any of them is
 * ignored.
 */
package com.alranix.drivepro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.event.EventMessage;

import com.alranix.drivepro.utils.transfer.TransferManager;

import org.greenrobot.eventbus.EventBus;

import app.util.AppLogger;
import com.alranix.drivepro.utils.transfer.TransferConstant;

public class NetworkChangeReceiver extends BroadcastReceiver {

    /**
     * Millisecond times of the last handled Wi-Fi, mobile and offline broadcasts. They are 0 until
     * first set and live as long as the process.
     */
    private static long lastWifiTime;
    private static long lastMobileTime;
    private static long lastOfflineTime;

    public long getCurrentTime(){

        return  System.currentTimeMillis();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        AppLogger.logInfo("QLog", "onReceive: ---------------------------1");

        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

            long now = getCurrentTime();

            // Drops a broadcast that falls in the same millisecond as one already handled,
            // whatever its state. For example, a Wi-Fi broadcast at t followed by a mobile one
            // also at t is skipped.
            if (now == lastWifiTime || now == lastMobileTime || now == lastOfflineTime) {
                return;
            }

            ConnectivityManager connectivityManager = (ConnectivityManager) context.
                    getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();


            if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                // Any connected type other than TYPE_WIFI is reported as mobile.
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    TransferManager.onNetworkChange(context, TransferConstant.NET_WORK_STATE_WIFI);
                    EventBus.getDefault().post(new EventMessage(11000));
                    lastWifiTime = now;
                } else {
                    TransferManager.onNetworkChange(context, TransferConstant.NET_WORK_STATE_MOBILE);
                    EventBus.getDefault().post(new EventMessage(11001));
                    lastMobileTime = now;
                }
            } else {
                TransferManager.onNetworkChange(context, TransferConstant.NET_WORK_STATE_NONE);
                EventBus.getDefault().post(new EventMessage(11002));
                lastOfflineTime = now;
            }
        }
    }
}
