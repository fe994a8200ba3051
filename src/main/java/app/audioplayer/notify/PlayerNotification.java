/*
 * Builds and maintains one ongoing media-player notification with custom collapsed and expanded
 * layouts, with all state held in static fields shared by every caller. show must run first: it
 * creates fresh RemoteViews, wires the button broadcasts, gets the cached builder and manager,
 * builds the notification and posts it. The later setters (titles, cover, playing state, button
 * enablement) edit those same RemoteViews and re-post the stored notification under
 * PlayerNotifyKeys.notificationId, and each skips the re-post while the manager or notification is
 * null, as after reset. loadCover fetches a rounded bitmap asynchronously and passes it to
 * setCoverBitmap.
 */
package app.audioplayer.notify;

import imageoptions.ImageRequestOptions;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.bootstrap.ImageLoader;
import app.util.ActivityUtils;
import util.DensityUtils;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import com.alranix.drivepro.R;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

public abstract class PlayerNotification {
    /**
     * Used both by the channel made in createChannel and by the builder in getBuilder, so the
     * notification is posted to that channel on Android 8 and later.
     */
    private static final String CHANNEL_ID_MEDIA_PLAYER = "notification_of_audio_player";
    /**
     * Expanded and collapsed layouts: show replaces both, and the setters change whichever of them
     * is non-null.
     */
    private static RemoteViews bigContentViews;
    private static RemoteViews contentViews;
    private static NotificationManager manager;
    private static NotificationCompat.Builder builder;
    private static Notification notification;

    /**
     * Creates a channel with no lights, vibration or sound that is visible on the lock screen, and
     * only on API 26 and later. It reads manager, so it runs from getManager after that field has
     * been assigned.
     */
    private static void createChannel() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "播放音乐";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID_MEDIA_PLAYER, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(false);
            // 震动
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            channel.setSound(null, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            manager.createNotificationChannel(channel);
        }
    }

    /**
     * Clears only the manager and the posted notification; the builder and the RemoteViews stay.
     * Until show runs again the setters skip posting, and the next getManager call fetches the
     * service again and recreates the channel.
     */
    public static void reset() {
        manager = null;
        notification = null;
    }

    /**
     * Creates the builder once and reuses it for every later show call, so the options set here
     * persist and show only swaps in new custom views. Tapping the notification body broadcasts
     * the player action with operation 0 and request code 0.
     */
    public static NotificationCompat.Builder getBuilder(Context context) {
        if (builder == null) {
            Intent mediaButtonIntent = new Intent(PlayerNotifyKeys.actionName);
            mediaButtonIntent.putExtra(PlayerNotifyKeys.operationExtraKey, 0);

            builder = new NotificationCompat.Builder(context, CHANNEL_ID_MEDIA_PLAYER);
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setWhen(System.currentTimeMillis())
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setOngoing(true)
                    .setSmallIcon(R.drawable.notify_small_icon)
                    .setDefaults(64)
                    .setVibrate(new long[]{0})
                    .setSound(null)
                    .setOnlyAlertOnce(true)
                    .setContentIntent(PendingIntent.getBroadcast(context, 0, mediaButtonIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
            ;
        }

        return builder;
    }

    /**
     * Fetches the system service and creates the channel in the same locked step, so the channel
     * exists before anything is posted through this manager.
     */
    public static NotificationManager getManager(Context context) {
        if (manager == null) {
            synchronized (PlayerNotification.class) {
                if (manager == null) {
                    manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    createChannel();
                }
            }
        }
        return manager;
    }

    public static Notification show(Context context) {
        bigContentViews = new RemoteViews(context.getPackageName(), R.layout.audio_player_notification_layout);
        contentViews = new RemoteViews(context.getPackageName(), R.layout.audio_player_notification_collapse_layout);

        // Sets all three buttons to disabled on the new views. This acts only when a notification
        // has already been posted; on the first show after reset both fields are still null and
        // the call does nothing.
        finalizeButtonsStatus(false);

        // Each button broadcasts the same action with its own operation code (1, 2, 3) and its own
        // request code. PendingIntent matching ignores extras, so the distinct request codes keep
        // the three from being treated as one, and FLAG_CANCEL_CURRENT replaces any older copy.
        Intent previousButtonIntent = new Intent(PlayerNotifyKeys.actionName);
        previousButtonIntent.putExtra(PlayerNotifyKeys.operationExtraKey, 1);
        PendingIntent previousPending = PendingIntent.getBroadcast(context, 1, previousButtonIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigContentViews.setOnClickPendingIntent(R.id.play_button, previousPending);
        contentViews.setOnClickPendingIntent(R.id.play_button, previousPending);

        Intent nextButtonIntent = new Intent(PlayerNotifyKeys.actionName);
        nextButtonIntent.putExtra(PlayerNotifyKeys.operationExtraKey, 2);
        PendingIntent nextPending = PendingIntent.getBroadcast(context, 2, nextButtonIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigContentViews.setOnClickPendingIntent(R.id.next_button, nextPending);
        contentViews.setOnClickPendingIntent(R.id.next_button, nextPending);

        Intent playButtonIntent = new Intent(PlayerNotifyKeys.actionName);
        playButtonIntent.putExtra(PlayerNotifyKeys.operationExtraKey, 3);
        PendingIntent playPending = PendingIntent.getBroadcast(context, 3, playButtonIntent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        bigContentViews.setOnClickPendingIntent(R.id.share_button, playPending);
        contentViews.setOnClickPendingIntent(R.id.share_button, playPending);

        builder = PlayerNotification.getBuilder(context);

        manager = PlayerNotification.getManager(context);

        builder.setSmallIcon(R.drawable.notify_small_icon)
                .setCustomContentView(contentViews)
                .setCustomBigContentView(bigContentViews);

        // The notification is stored so the setters can re-post it under the same id, which
        // updates the existing entry instead of adding a new one.
        notification = builder.build();

        manager.notify(PlayerNotifyKeys.notificationId, notification);
        return notification;
    }

    /**
     * Enables or disables all three buttons together in both layouts and picks the matching icon
     * for share_button; for example, false gives notify_play_disabled.
     */
    public static void finalizeButtonsStatus(boolean hasMusic) {
        if (manager != null && notification != null) {
            if (bigContentViews != null) {
                bigContentViews.setBoolean(R.id.play_button, "setEnabled", hasMusic);
                bigContentViews.setBoolean(R.id.next_button, "setEnabled", hasMusic);
                bigContentViews.setBoolean(R.id.share_button, "setEnabled", hasMusic);
                bigContentViews.setImageViewResource(R.id.share_button, hasMusic ? R.drawable.notify_play : R.drawable.notify_play_disabled);
            }
            if (contentViews != null) {
                contentViews.setBoolean(R.id.play_button, "setEnabled", hasMusic);
                contentViews.setBoolean(R.id.next_button, "setEnabled", hasMusic);
                contentViews.setBoolean(R.id.share_button, "setEnabled", hasMusic);
                contentViews.setImageViewResource(R.id.share_button, hasMusic ? R.drawable.notify_play : R.drawable.notify_play_disabled);
            }

            manager.notify(PlayerNotifyKeys.notificationId, notification);
        }
    }


    /**
     * A null or recycled bitmap is ignored, but the notification is still re-posted when one
     * exists.
     */
    public static void setCoverBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            if (bigContentViews != null) {
                bigContentViews.setImageViewBitmap(R.id.iv_icon, bitmap);
            }
            if (contentViews != null) {
                contentViews.setImageViewBitmap(R.id.iv_icon, bitmap);
            }
        }
        if (manager != null && notification != null) {
            manager.notify(PlayerNotifyKeys.notificationId, notification);
        }
    }

    /**
     * Does nothing for a null context, a finished activity context, or a null or empty URL. The
     * bitmap gets a corner radius of 10 dp, converted to pixels for the device, and is handed to
     * setCoverBitmap when the load finishes.
     */
    public static void loadCover(Context context, String coverUrl) {
        if (context != null && !ActivityUtils.isActivityFinished(context) && coverUrl != null && !coverUrl.isEmpty()) {
            ImageLoader.with(context)
                    .asBitmap()
                    .load(coverUrl)
                    .apply(ImageRequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dpToPx(context, 10.0f))))
                    .into(new CustomTarget() {
                        @Override
                        public void onResourceReady(Object resource, Transition transition) {
                            onCoverLoaded((Bitmap) resource, transition);
                        }

                        public void onCoverLoaded(Bitmap resource, Transition transition){
                            setCoverBitmap(resource);
                        }

                        @Override
                        public void onLoadCleared(Drawable placeholder) {
                        }
                    });
        }
    }

    /**
     * A null or empty title and subtitle each fall back to the fixed placeholder on their own; for
     * example, ("Song", null) shows "Song" above the placeholder.
     */
    public static void setTitles(String title, String subTitle) {
        if (manager == null || notification == null) return;
        if (TextUtils.isEmpty(title)) {
            title = "未知";
        }
        if (TextUtils.isEmpty(subTitle)) {
            subTitle = "未知";
        }
        if (bigContentViews != null) {
            bigContentViews.setTextViewText(R.id.tv_title, title);
            bigContentViews.setTextViewText(R.id.tv_sub_title, subTitle);
        }
        if (contentViews != null) {
            contentViews.setTextViewText(R.id.tv_title, title);
            contentViews.setTextViewText(R.id.tv_sub_title, subTitle);
        }
        manager.notify(PlayerNotifyKeys.notificationId, notification);
    }

    /**
     * Shows the given text, or the loading placeholder if it is empty, above a subtitle that is
     * always the loading placeholder.
     */
    public static void setStatusText(String title) {
        if (TextUtils.isEmpty(title)) {
            title = "获取中...";
        }
        PlayerNotification.setTitles(title, "获取中...");
    }

    /**
     * true shows the pause icon on share_button and false the play icon; either one also replaces
     * the disabled icon that finalizeButtonsStatus(false) sets.
     */
    public static void setPlaying(boolean value) {
        if (manager == null || notification == null) return;

        if (bigContentViews != null) {
            bigContentViews.setImageViewResource(R.id.share_button, value ? R.drawable.notify_pause : R.drawable.notify_play);
        }
        if (contentViews != null) {
            contentViews.setImageViewResource(R.id.share_button, value ? R.drawable.notify_pause : R.drawable.notify_play);
        }
        manager.notify(PlayerNotifyKeys.notificationId, notification);
    }
}
