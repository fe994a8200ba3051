/*
 * Foreground service that keeps the download notification up while downloads run. It listens for
 * connectivity broadcasts and EventBus events. Speed events become notification updates, and a
 * URL-refresh event refreshes all download tasks. It stops itself when it gets the stop action
 * sent by ServiceUtils.
 */
package com.alranix.drivepro.utils.transfer;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.env.FileUtils;
import app.event.EventMessage;
import app.util.AppLogger;

import com.alranix.drivepro.broadcast.NetworkChangeReceiver;
import com.alranix.drivepro.model.VipInfo;
import com.alranix.drivepro.utils.transfer.download.core.task.DownloadTask;
import com.alranix.drivepro.utils.transfer.download.model.DownloadInfo;

import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadService extends Service{

    public NetworkChangeReceiver networkChangeReceiver;
    /**
     * Time of the last throttled speed refresh; starting at 0 lets the first event through.
     */
    private long previousTime = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.logInfo("QLog", "DownloadService onCreate: --------------");
        EventBus.getDefault().register(this);
        // Runs in onCreate so a service started with startForegroundService enters the foreground
        // promptly; a failure is only printed and the service keeps running.
        try {
            startForeground(TransferConstant.DOWNLOAD_NOTIFICATION_ID, TransferNotification.getDownNotification(this, 0, null));
        }catch (Exception e){
            e.printStackTrace();
        }

        networkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        AppLogger.logInfo("DownloadService onDestroy: ------------");
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (networkChangeReceiver!=null){
            unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.logInfo("QLog", "DownloadService onStartCommand: -------------------");
        // The system may restart the service with a null intent, which is ignored; any other
        // non-stop intent refreshes the notification with its TASK_NUMBER extra, or 0 if that
        // extra is absent.
        if (intent!=null) {
            if (TransferConstant.STOP_SERVICE.equals(intent.getAction())){
                stopForeground(true);
                stopSelf();
            } else {
                ServiceUtils.updateDownNotify(this, intent.getIntExtra(TransferConstant.TASK_NUMBER, 0),null);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage eventMsg){
        if (eventMsg == null){
            return;
        }
        switch (eventMsg.code){
            // Of two events arriving 400 and 1000 ms after the last refresh, only the second
            // refreshes, since the gap must reach 1000 ms.
            case 18:
                // Refresh the speed at most once per second
                if (System.currentTimeMillis() - previousTime >= 1000) {
                    previousTime = System.currentTimeMillis();
                    getSpeed();
                }
                break;
            // Refreshes without touching previousTime, so the code 18 throttle still counts from
            // its own last refresh.
            case 19:
                getSpeed();
                break;
            case 2009:
                // Code 2009 carries a VipInfo or null; a null payload is ignored.
                VipInfo vipInfo = (VipInfo) eventMsg.payload;
                if (vipInfo != null){
                    if (vipInfo.isNeedRefreshUrl()){
                        TransferManager.getDownloadManager(this).refreshAll();
                    }
                }
                break;
        }
    }

    /**
     * Sums the speed of every task that has download info, e.g. tasks at 300 and 500 give 800, and
     * puts the formatted total into the notification.
     */
    private void getSpeed(){
        ConcurrentHashMap<String, DownloadTask> taskMap = TransferManager.getDownloadManager(this).findAllTask();
        if (taskMap == null) {
            return;
        }
        int totalSpeed = 0;
        for (DownloadTask task : taskMap.values()) {
            DownloadInfo info = task.getDownloadInfo();
            if (info!=null) {
                totalSpeed += info.getSpeed();
            }
        }
        ServiceUtils.updateDownSpeed(this, FileUtils.formatTransferSpeed(totalSpeed));
    }

}
