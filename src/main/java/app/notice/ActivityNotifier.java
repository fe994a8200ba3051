/*
 * Posts activity notifications on the "notification_of_activities" channel through a cached
 * NotificationManager and a builder rebuilt for each post, both held in static fields.
 * getNotificationManager fetches the system service once and registers the channel.
 * showNotification sets the title, text, ticker, icons, sound and click intent, expands the
 * description with BigTextStyle, may update the launcher badge from the stored unread count, then
 * posts under the given id. cancelAll removes every notification the app has showing.
 */
package app.notice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationCompat.Builder;

import badge.BadgeNotifier;
import app.prefs.AppPrefs;
import app.session.SessionState;

import java.util.Random;

public abstract class ActivityNotifier {
	private static NotificationManager notificationManager;
	private static Builder notificationBuilder;
	private static final Random random = new Random();
	private static int notificationCounter = 0;


	public static void cancelAll(Context context) {
		notificationManager = getNotificationManager(context);
		if (notificationManager != null) {
			notificationManager.cancelAll();
		}
	}

	/**
	 * Calls the cached manager directly, so it must run only after getNotificationManager has
	 * assigned it; below API 26 it does nothing.
	 */
	private static void createChannel(){
		if (Build.VERSION.SDK_INT >= 26) {
			NotificationChannel channel = new NotificationChannel("notification_of_activities", "活动消息", NotificationManager.IMPORTANCE_DEFAULT);
			channel.enableLights(true); // 开启指示灯，如果设备有的话。
			channel.enableVibration(true); // 开启震动
			channel.setLightColor(Color.GREEN); // 设置绿灯
			channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
			notificationManager.createNotificationChannel(channel);
		}
	}

	public static Builder createBuilder(Context context) {
		notificationBuilder = new Builder(context, "notification_of_activities"); // 创建通知
		// 设置通知发生的时间
		notificationBuilder.setWhen(System.currentTimeMillis());
		// Priority only matters below API 26; from 26 on, the channel importance decides.
		notificationBuilder.setPriority(Notification.PRIORITY_MAX);// 设置通知的优先级

		notificationBuilder.setAutoCancel(true);// 点击后通知自动消失
		return notificationBuilder;
	}

	public static NotificationManager getNotificationManager(Context context) {
		if (notificationManager == null) {
			synchronized (ActivityNotifier.class) {
				if (notificationManager == null) {
					notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
					createChannel();
				}
			}
		}
		return notificationManager;
	}


	public static void showNotification(Context context, int type, String title, String desc, String content,
										PendingIntent contentIntent, int icon, Bitmap bitmap) {
		notificationBuilder = createBuilder(context);
		notificationManager = getNotificationManager(context);
		if (notificationBuilder == null || notificationManager == null) {
			return;
		}
		// Registers the channel again on every post; the manager is known to be non-null here, as
		// createChannel requires.
		createChannel();
		notificationBuilder.setContentTitle(title)
				.setContentText(desc)
				.setTicker(content)
				.setSmallIcon(icon)
				.setLargeIcon(bitmap)
				.setDefaults(Notification.DEFAULT_SOUND)
				.setContentIntent(contentIntent);
		if (Build.VERSION.SDK_INT > 21) {
			notificationBuilder.setVisibility(1);
		}

		NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
		bigTextStyle.bigText(desc);
		notificationBuilder.setStyle(bigTextStyle);
		Notification notification = notificationBuilder.build();
		int dynamicUnread = AppPrefs.getInstance().getIntByKey("DYNAMIC_UNREAD");
		if (dynamicUnread > 0) {
			// 更新角标
			if (SessionState.getInstance().badgeHandled) {
				BadgeNotifier.updateBadge(context, notification, 0);
			} else {
				SessionState.getInstance().badgeHandled = true;
				BadgeNotifier.updateBadge(context, notification, dynamicUnread);
			}
		}
		// type serves as the notification id, so a later post with the same type replaces this
		// one.
		notificationManager.notify(type, notification);

	}
}
