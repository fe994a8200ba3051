/*
 * Handles a tap on an upload notification. It records the tap in SessionState and chooses the
 * splash page, the transfer list or home from the same flags and cookie check as the download
 * receiver. It then starts that page in a new task, tagged with target_page_router 0 and the
 * transfer-notification action type.
 */
package com.alranix.drivepro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alranix.drivepro.SplashActivity;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.transferList.TransferListActivity;

import app.util.IntentBuilder;

import app.session.AccountManager;
import app.session.SessionState;
import com.alranix.drivepro.annotations.MainActionType;

/*
 * @Description 上传通知 点击事件
 */
public class UploadNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Set on every tap, before the target is chosen, so it holds even when the splash page
        // opens.
        SessionState.getInstance().transferNotificationTapped = true;
        Class<?> targetPage = SplashActivity.class;
        // Only when splashPassed is set and a session cookie exists is the splash page skipped;
        // openTransferListOnNotification then picks the transfer list over home.
        if (SessionState.getInstance().splashPassed &&
                AccountManager.getInstance().hasSessionCookie()) {
            targetPage = SessionState.getInstance().openTransferListOnNotification ? TransferListActivity.class : HomePage.class;
        }

        // NEW_TASK is required when starting an activity from a receiver context. The value 0 is
        // what distinguishes this route from the download receiver's 1.
        IntentBuilder.create()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putInt("target_page_router", 0)
                .putInt("main_action_type", MainActionType.NOTIFICATION_OF_TRANSFER)
                .startActivityTo(context, targetPage);
    }
}
