/*
 * Starts, updates and stops the download and upload foreground services from outside them. Each
 * start first checks whether the service is already running. If it is not, the start launches it
 * with the task count. If it is, a count of zero sends the stop action and any other count
 * refreshes the notification. Speed updates reuse the notification path with -1 in the task-count
 * slot.
 */
package com.alranix.drivepro.utils.transfer;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.util.AppLogger;

import java.util.List;

public class ServiceUtils {

    /**
     * Matches the fully qualified class name against the system's running-service list; a null
     * context or an empty list counts as not running.
     */
    private static boolean isServiceRunning(Context context, String className) {
        AppLogger.logInfo("QLog",className + " isServiceRunning: -----------");
        if (context == null) {
            return false;
        }
        ActivityManager activityManager = (ActivityManager) context.getSystemService
                (Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);

        if (serviceList == null || serviceList.size() == 0) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                return true;
            }
        }
        return false;
    }

    public static void startDownService(Context context, int taskNumber) {
        if (context == null){
            return;
        }

        // On API 26 and later the service is started with startForegroundService, which obliges it
        // to call startForeground promptly, as DownloadService does in onCreate.
        if (!isServiceRunning(context,DownloadService.class.getName())){
            Intent intent = new Intent(context,DownloadService.class);
            intent.putExtra(TransferConstant.TASK_NUMBER, taskNumber);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }else {
            // An already running service gets the new count instead of a second start.
            updateDownNumber(context, taskNumber);
        }
    }

    public static void startUploadService(Context context, int taskNumber) {
        if (!isServiceRunning(context,UploadService.class.getName())){
            Intent intent = new Intent(context,UploadService.class);
            intent.putExtra(TransferConstant.TASK_NUMBER, taskNumber);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }else {
            updateUploadNumber(context, taskNumber);
        }
    }

    public static void stopDownService(Context context){
        AppLogger.logInfo("stopDownService: ---------");
        // The stop is sent as an intent through startService, so the service's onStartCommand sees
        // STOP_SERVICE and stops itself; nothing is sent when the service is not running.
        if (isServiceRunning(context,DownloadService.class.getName())){
            Intent intent = new Intent(context,DownloadService.class);
            intent.setAction(TransferConstant.STOP_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    public static void stopUploadService(Context context){
        if (isServiceRunning(context,UploadService.class.getName())){
            Intent intent = new Intent(context,UploadService.class);
            intent.setAction(TransferConstant.STOP_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startService(intent);
            } else {
                context.startService(intent);
            }
        }
    }

    public static void updateDownNotify(Context context, int taskNumber, String title){
        TransferNotification.getDownNotification(context,taskNumber, title);
    }

    public static void updateUploadNotify(Context context,int taskNumber, String title){
        TransferNotification.getUploadNotification(context,taskNumber, title);
    }

    public static void updateDownNumber(Context context, int taskNumber){
        // Zero tasks left stops the service; otherwise the count is shown with an empty title.
        if (taskNumber == 0){
            stopDownService(context);
        }else {
            updateDownNotify(context,taskNumber, "");
        }
    }

    public static void updateUploadNumber(Context context,int taskNumber){
        if (taskNumber == 0){
            stopUploadService(context);
        }else {
            updateUploadNotify(context,taskNumber, "");
        }
    }

    public static void updateDownSpeed(Context context, String speed){
        // Passes -1 as the task count and the speed text as the title argument.
        updateDownNotify(context, -1, speed);
    }

    public static void updateUploadSpeed(Context context, String speed){
        updateUploadNotify(context, -1, speed);
    }
}
