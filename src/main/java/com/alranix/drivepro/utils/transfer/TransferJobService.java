/*
 * Job service that watches connectivity changes for as long as it lives, by registering a
 * broadcast receiver in onCreate and removing it in onDestroy; its jobs themselves do no work.
 */
package com.alranix.drivepro.utils.transfer;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.IntentFilter;
import android.os.Build;

import androidx.annotation.RequiresApi;

import app.util.AppLogger;

import com.alranix.drivepro.broadcast.NetworkChangeReceiver;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class TransferJobService extends JobService {

    public NetworkChangeReceiver networkChangeReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.logInfo("QLog", "TransferJobService onCreate: --------------");
        networkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.logInfo("QLog", "TransferJobService onDestroy: ----------------");
        if (networkChangeReceiver!=null){
            unregisterReceiver(networkChangeReceiver);
        }

    }

    /**
     * Returning true tells the scheduler the job is still running, so it stays active until
     * jobFinished is called or the system stops it.
     */
    @Override
    public boolean onStartJob(JobParameters params) {
        return true;
    }

    /**
     * Returning false asks the scheduler not to reschedule a job that it stops.
     */
    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
