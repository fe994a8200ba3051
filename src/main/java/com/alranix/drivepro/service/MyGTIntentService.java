/*
 * Receives push SDK callbacks and turns each pass-through message into a local notification.
 * onReceiveMessageData parses the payload as JSON into a PushMsg and loads its icon_url as a 100
 * by 100 bitmap through ImageLoader. It then calls showNotification with that bitmap, or with null
 * if the load fails. showNotification stops when the message has no data or notifications are
 * switched off in FlutterPrefs. Otherwise it builds a broadcast to NotificationReceiver that
 * carries the whole message as JSON. onReceiveClientId stores the client id in SessionState and
 * uploads it at once while a session cookie is set; the other callbacks only log or do nothing.
 */
package com.alranix.drivepro.service;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import com.prirevio.filepicker.util.GsonHelper;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.alranix.drivepro.R;
import com.alranix.drivepro.broadcast.NotificationReceiver;
import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.model.PushMsg;

import com.bumptech.glide.request.transition.Transition;

import app.prefs.FlutterPrefs;

import app.env.IdGenerator;

import app.util.AppLogger;

import app.notice.ActivityNotifier;

import app.notice.MessageNotifier;

import app.session.SessionState;

import app.session.AccountManager;

import app.bootstrap.ImageLoader;
import com.alranix.drivepro.annotations.MainActionType;

/**
 * 继承 GTIntentService 接收来自个推的消息.
 * onReceiveMessageData 处理透传消息
 * onReceiveClientId 接收 cid
 * onReceiveOnlineState cid 离线上线通知
 */

public class MyGTIntentService extends GTIntentService {

    /**
     * 来自个推的消息, 包括:透传消息, 如果符合条件则在本地创建一条本地推送消息推送给用户
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        AppLogger.logInfo("QLog", "onReceiveMessageData-------- ");
        String appId = msg.getAppid();
        String taskId = msg.getTaskId();
        String messageId = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkgName = msg.getPkgName();
        String clientId = msg.getClientId();
        if (payload == null) {
            return;
        }
        // The bytes are decoded with the platform default charset, which is UTF-8 on Android.
        String data = new String(payload);
        AppLogger.logInfo("QLog", "messageid : " + messageId + " --- content : "+data);
        final PushMsg pushMsg = (PushMsg) GsonHelper.getInstance().fromJson(data, PushMsg.class);
        // The JSON may fail to give a PushMsg or may lack its data object, and the icon request
        // below reads pushMsg.data, so both cases end here without a notification.
        if (pushMsg == null || pushMsg.data == null) {
            return;
        }
        ImageLoader.with(context)
                .asBitmap()
                .load(pushMsg.data.icon_url)
                .into(new CustomTarget(100, 100) {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        onBitmapReady((Bitmap) resource, transition);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }

                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        // A failed icon load still shows the notification; showNotification then
                        // falls back to the app icon.
                        showNotification(context, pushMsg, null);
                    }

                    public void onBitmapReady(Bitmap resource, Transition transitionFactory) {
                        showNotification(context, pushMsg, resource);
                    }
                });
    }

    /**
     * 显示本地推送通知
     */
    public void showNotification(Context context, PushMsg pushMsg, Bitmap icon) {
        AppLogger.logInfo("QLog", "showNotification: ----------------------");
        if (pushMsg == null || pushMsg.data == null) {
            return;
        }

        if (!FlutterPrefs.getInstance().isNotifyEnabled()) {
            // 用户设置关闭通知
            return;
        }

        Intent notificationIntent = new Intent(context, NotificationReceiver.class);
        notificationIntent.putExtra("main_action_type", MainActionType.NOTIFICATION_OF_APP);
        // The full message is serialized back to JSON, so NotificationReceiver gets every field
        // and not just the ones shown.
        notificationIntent.putExtra("NOTIFICATION_OPEN_APP_DATA", GsonHelper.getInstance().toJson(pushMsg));
        notificationIntent.setAction("TYPE_GT_NOTIFICATION");
        // Each call takes a fresh request code from IdGenerator.nextId(), so FLAG_UPDATE_CURRENT
        // replaces the extras only when a code repeats. FLAG_IMMUTABLE stops the receiving side
        // from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, IdGenerator.nextId(), notificationIntent,PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Bitmap largeIcon;
        if (icon != null) {
            largeIcon = icon;
        } else {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        }

        // A non-empty URL sends the notification through ActivityNotifier, and a null or empty one
        // through MessageNotifier. Both get data.id as the notification id and the title in two
        // places.
        if (pushMsg.getUrl() != null && !pushMsg.getUrl().isEmpty()) {
            ActivityNotifier.showNotification(context, pushMsg.data.id, pushMsg.getTitle(), pushMsg.getContent(), pushMsg.getTitle(), pendingIntent, R.drawable.ic_notice, largeIcon);
        } else {
            MessageNotifier.showNotification(context, pushMsg.data.id, pushMsg.getTitle(), pushMsg.getContent(), pushMsg.getTitle(), pendingIntent, R.drawable.ic_notice, largeIcon);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        AppLogger.logInfo("QLog", "onReceiveClientId -> clientid = " + clientid);
        // 保存 cid
        SessionState.getInstance().title = clientid;
        // Only an exactly empty session cookie skips the upload; any other value, null included,
        // calls bindGT.
        if (! "".equals(AccountManager.getInstance().getSessionCookie())) {
            // 若用户已登录, 则立刻将 cid 上传至服务器
            RequestController.INSTANCE.bindGT(null);
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        AppLogger.logInfo("QLog", "onReceiveOnlineState-------- " + "isOnline: " + online);
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        AppLogger.logInfo("QLog", "onReceiveCommandResult-------- ");
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        AppLogger.logInfo("QLog", "onReceiveServicePid-------- ");
    }
}
