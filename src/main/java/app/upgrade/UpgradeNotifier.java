/*
 * Shows and updates a single ongoing download-progress notification for an app upgrade. A
 * notification manager and one builder are cached in static fields and created lazily from the
 * first Context passed in. The first creation of the manager also registers the notification
 * channel on Android O and later. The show and update calls both rebuild from the shared builder
 * and post under UpgradeConstants.REQUEST_CODE, so each post replaces the last. Tapping the
 * notification sends a broadcast with UpgradeConstants.RECEIVER_ACTION.
 */
package app.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.alranix.drivepro.R;

public abstract class UpgradeNotifier {

    private static NotificationManager manager;
    private static NotificationCompat.Builder builder;

    /**
     * Needs manager to be set already; it is only called from getManager inside the lock, right
     * after manager is assigned.
     */
    private static void createChannel(){
        // Channels exist only from Android O; on older versions the builder's channel id is
        // ignored.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("notification_of_apk_upgrade", "安装包更新", NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            channel.enableVibration(false);//是否应该为此通知通道启用振动
            channel.setVibrationPattern(new long[]{0});//设置振动模式
            // With a null sound and vibration off, progress updates stay silent.
            channel.setSound(null,null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Built once from the first context; later calls ignore their context and return the same
     * builder, whose title and text each caller overwrites.
     */
    public static NotificationCompat.Builder getBuilder(Context context){
        if (builder == null) {
            builder = new NotificationCompat.Builder(context,"notification_of_apk_upgrade");
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
            // Ongoing keeps the user from swiping the notification away, and only-alert-once stops
            // each progress repost from alerting again.
            builder.setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.ic_launcher_round)
                    .setDefaults(64).setVibrate(new long[]{0})
                    .setSound(null)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, 0, new Intent(UpgradeConstants.RECEIVER_ACTION), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder;
    }

    public static NotificationManager getManager(Context context) {
        if (manager == null) {
            // The second null check inside the lock stops two callers that both passed the first
            // check from creating the channel twice.
            synchronized (UpgradeNotifier.class) {
                if (manager == null) {
                    manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    createChannel();
                }
            }
        }
        return manager;
    }

    public static Notification showProgressNotification(Context context) {
        // Without a Context nothing is posted and null is returned.
        if (context == null) {
            return null;
        }
        builder = getBuilder(context);
        manager = getManager(context);

        // Resets the text to 0% because the shared builder still holds the last progress text from
        // any earlier download.
        builder.setContentTitle("下载新版本")
                .setContentText("下载进度：0%");
        Notification notification = builder.build();
        manager.notify(UpgradeConstants.REQUEST_CODE, notification);
        return notification;
    }

    public static void updateProgress(Context context, int progress) {
        if (context == null) {
            return;
        }
        builder = getBuilder(context);
        manager = getManager(context);
        // For example, 42 shows a 42% progress text, while 100 or more switches to the completion
        // text instead of a percentage.
        builder.setContentText(progress >= 100 ? "下载完成，点击安装" : "下载进度：" + progress + "%");
        Notification notification = builder.build();
        // Uses the same id as the initial post, so this replaces that notification rather than
        // adding one.
        manager.notify(UpgradeConstants.REQUEST_CODE, notification);
    }
}
