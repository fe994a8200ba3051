/*
 * Foreground service that keeps upload work alive and refreshes the speed in the upload
 * notification. On creation it registers with the default EventBus, promotes itself using the
 * upload notification's id, and listens for connectivity broadcasts through NetworkChangeReceiver;
 * onDestroy undoes the bus and receiver registrations. A start intent either stops the service
 * (action STOP_SERVICE) or refreshes the notification with a task count. Events 16 and 17 sum the
 * speeds of every task held by the upload manager and pass the total to ServiceUtils.
 */
package com.alranix.drivepro.utils.transfer;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;

import app.event.EventMessage;

import com.alranix.drivepro.broadcast.NetworkChangeReceiver;
import com.alranix.drivepro.utils.transfer.upload.core.task.UploadTask;
import com.alranix.drivepro.utils.transfer.upload.model.UploadInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.env.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.AppLogger;

/**
 *  文件传输后台服务
 */
public class UploadService extends Service {

    public NetworkChangeReceiver networkChangeReceiver;

    /**
     * Time of the last throttled refresh. It starts at 0, so the first code-16 event always
     * refreshes.
     */
    private long previousTime = 0;

    /**
     * Sums each task's speed, skipping tasks without info, then formats the total and passes it
     * on. If the manager returns null, nothing is updated. An empty map gives a total of 0.
     */
    private void getSpeed() {
        ConcurrentHashMap<String, UploadTask> uploadingTask = TransferManager.getUploadManager(this).findAllTask();
        if (uploadingTask != null) {
            int totalSpeed = 0;
            Iterator<Map.Entry<String, UploadTask>> iterator = uploadingTask.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, UploadTask> entry = iterator.next();
                UploadTask entryValue = entry.getValue();
                UploadInfo uploadInfo = entryValue.getUploadInfo();
                if (uploadInfo != null) {
                    totalSpeed += uploadInfo.getSpeed();
                }
            }
            String speed = FileUtils.formatTransferSpeed(totalSpeed);
            ServiceUtils.updateUploadSpeed(this, speed);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppLogger.logInfo("QLog", "UploadService onCreate: --------------");
        EventBus.getDefault().register(this);

        // 前台服务
        try {
            // Passing null clears any stored upload speed, so the first notification shows the
            // network status text. remainSize 0 leaves the title unset.
            Notification foreground = TransferNotification.getUploadNotification(this, 0, null);
            // Any failure is only printed. The service keeps running and still registers its
            // receiver.
            startForeground(-100001, foreground);
        } catch (Exception e) {
            e.printStackTrace();
        }
        networkChangeReceiver = new NetworkChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkChangeReceiver, intentFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (networkChangeReceiver != null) {
            unregisterReceiver(networkChangeReceiver);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AppLogger.logInfo("QLog", "UploadService onStartCommand: -------------------");
        // A null intent is ignored, and only the default start result is returned.
        if (intent != null) {
            String action = intent.getAction();
            if ("STOP_SERVICE".equals(action)) {
                stopForeground(true);
                stopSelf();
            } else {
                int taskNumber = intent.getIntExtra("TASK_NUMBER", 0);
                ServiceUtils.updateUploadNotify(this, taskNumber, null);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs on the main thread, so previousTime is only read and written there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage event) {
        if (event == null) return;
        switch (event.code) {
            // Code 16 is throttled. Events at 0 ms, 400 ms and 1000 ms refresh at 0 and at 1000,
            // because 400 - 0 < 1000.
            case 16:
                // refresh the speed at most once per second
                long nowTime = System.currentTimeMillis();
                if (nowTime - previousTime >= 1000) {
                    previousTime = nowTime;
                    getSpeed();
                }
                break;
            // Code 17 refreshes immediately. It bypasses the throttle and leaves previousTime
            // unchanged.
            case 17:
                getSpeed();
                break;
            default:
                break;
        }
    }
}
