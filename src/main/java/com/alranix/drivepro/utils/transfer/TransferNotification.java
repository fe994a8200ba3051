/*
 * Builds and posts the ongoing notifications that report upload and download progress. Each
 * direction keeps one builder, created on first use and reused, so each notification call only
 * updates the title and text, rebuilds, and posts under a fixed id: -10000 for downloads and
 * -100001 for uploads. The NotificationManager is shared by both directions. getManager obtains it
 * once and then creates the channel, and createChannels relies on mManager already being set. The
 * last speed text for each direction is kept in static fields, so a call that passes an empty
 * speed shows the previous one again.
 */
package com.alranix.drivepro.utils.transfer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alranix.drivepro.R;
import com.alranix.drivepro.broadcast.DownNotificationReceiver;
import com.alranix.drivepro.broadcast.UploadNotificationReceiver;

import app.env.NetworkUtils;

/**
 * 传输通知
 */
public class TransferNotification {

    private static final int SmallIcon = R.drawable.transfer_icon;

    /**
     * Last speed text for each direction. It is null until a speed is given, and goes back to null
     * when a caller passes null.
     */
    private static String uploadSpeed;
    private static String downSpeed;

    private static final String CHANNEL_ID = "notification_of_transfer";
    private static final String CHANNEL_NAME = "文件传输";

    /**
     * Shared by both directions. getManager sets it once, and each notification call reassigns it
     * from getManager.
     */
    private static NotificationManager mManager;
    private static NotificationCompat.Builder uploadBuilder;
    private static NotificationCompat.Builder downBuilder;

    /**
     * Channels exist only from API 26 up. This channel is silent: no lights, no vibration, no
     * sound, and private on the lock screen. It must run after mManager is assigned, which
     * getManager ensures.
     */
    private static void createChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // create android channel
            NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            androidChannel.enableLights(false);
            androidChannel.enableVibration(false);
            androidChannel.setVibrationPattern(new long[]{0});
            androidChannel.setSound(null, null);
            androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            mManager.createNotificationChannel(androidChannel);
        }
    }

    /**
     * Only the first call creates the builder; later calls return the same instance and ignore the
     * context passed. The builder is ongoing and alerts only once, so repeated updates stay quiet.
     * Tapping it sends a broadcast to DownNotificationReceiver with request code 1.
     */
    public static NotificationCompat.Builder getDownBuilder(Context context) {
        if (downBuilder == null) {
            downBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            downBuilder.setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setOngoing(true)
                    .setSmallIcon(SmallIcon)
                    .setDefaults(64)
                    .setVibrate(new long[]{0})  //震动
                    .setSound(null) //声音
                    .setOnlyAlertOnce(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, 1,
                            new Intent(context, DownNotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }

        return downBuilder;
    }

    /**
     * The title changes only when remainSize is above zero. Passing 0 keeps the previous title, or
     * leaves it unset on the first build.
     */
    public static Notification getDownNotification(Context context, int remainSize, String speedS) {
        downBuilder = getDownBuilder(context);
        mManager = getManager(context);

        if (remainSize > 0) {
            downBuilder.setContentTitle("正在下载: 剩余" + remainSize + "个文件");
        }

        // An empty string keeps the last speed. Null is not equal to "", so null clears the stored
        // speed and the text falls back to the network status.
        if (!"".equals(speedS)) {
            downSpeed = speedS;
        }
        // With no speed or "0B/s", the text shows whether any network is present. For example,
        // "0B/s" with no connection shows the waiting-for-network text.
        if (downSpeed == null || "0B/s".equals(downSpeed)) {
            String content = NetworkUtils.getNetworkType(context) == TransferConstant.NET_WORK_STATE_NONE ? "等待网络" : "正在传输";
            downBuilder.setContentText(content);
        } else {
            downBuilder.setContentText("当前速度: " + downSpeed);
        }

        Notification notification = downBuilder.build();
        // The fixed id makes each call replace the same download notification rather than add a
        // new one.
        mManager.notify(-10000, notification);

        return notification;
    }

    /**
     * Same pattern as the download builder, but the broadcast goes to UploadNotificationReceiver.
     * It also uses request code 1, but the Intent's component differs, so the two PendingIntents
     * stay distinct.
     */
    public static NotificationCompat.Builder getUploadBuilder(Context context) {
        if (uploadBuilder == null) {
            uploadBuilder = new NotificationCompat.Builder(context, CHANNEL_ID);
            uploadBuilder.setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setOngoing(true)
                    .setSmallIcon(SmallIcon)
                    .setDefaults(64)
                    .setVibrate(new long[]{0})  //震动
                    .setSound(null) //声音
                    .setOnlyAlertOnce(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, 1,
                            new Intent(context, UploadNotificationReceiver.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        }

        return uploadBuilder;
    }

    /**
     * Same flow as getDownNotification, using the upload fields and id -100001. UploadService
     * passes that id to startForeground, so each update replaces the foreground notification.
     */
    public static Notification getUploadNotification(Context context, int remainSize, String speedS) {
        uploadBuilder = getUploadBuilder(context);
        mManager = getManager(context);

        if (remainSize > 0) {
            uploadBuilder.setContentTitle("正在上传, 剩余" + remainSize + "个文件");
        }

        if (!"".equals(speedS)) {
            uploadSpeed = speedS;
        }
        if (uploadSpeed == null || "0B/s".equals(uploadSpeed)) {
            String content = NetworkUtils.getNetworkType(context) == TransferConstant.NET_WORK_STATE_NONE ? "等待网络" : "正在传输";
            uploadBuilder.setContentText(content);
        } else {
            uploadBuilder.setContentText("当前速度: " + uploadSpeed);
        }

        Notification notification = uploadBuilder.build();
        mManager.notify(-100001, notification);

        return notification;
    }

    /**
     * Channel creation runs right after the manager is obtained, inside the lock. mManager is
     * never reset to null, so this happens once per class load.
     */
    public static NotificationManager getManager(Context context) {
        if (mManager == null) {
            synchronized (TransferNotification.class) {
                if (mManager == null) {
                    mManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    createChannels();
                }
            }
        }
        return mManager;
    }
}
