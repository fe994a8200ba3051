/*
 * Handles a tap on a download notification. It marks the tap in the shared SessionState, then
 * picks the splash page, the transfer list or home from SessionState flags and the account's
 * session cookie. It starts that page in a new task with two routing ints. It matches the upload
 * receiver except for the target_page_router value.
 */
package com.alranix.drivepro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alranix.drivepro.SplashActivity;
import com.alranix.drivepro.pages.home.HomePage;
import com.alranix.drivepro.pages.transferList.TransferListActivity;

import app.session.AccountManager;
import app.session.SessionState;
import app.util.IntentBuilder;
import com.alranix.drivepro.annotations.MainActionType;

/*
 * @Description 下载通知点击事件
 */
public class DownNotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The flag is set on every tap, before the target is chosen, so it is recorded even when
        // the splash page is opened.
        SessionState.getInstance().transferNotificationTapped = true;
        Class<?> targetPage = SplashActivity.class;
        // Only when splashPassed is set and a session cookie exists is the splash page skipped;
        // openTransferListOnNotification then picks the transfer list over home.
        if (SessionState.getInstance().splashPassed &&
                AccountManager.getInstance().hasSessionCookie()) {
            targetPage = SessionState.getInstance().openTransferListOnNotification ? TransferListActivity.class : HomePage.class;
        }

        // NEW_TASK is needed because a receiver's context is not an activity. target_page_router
        // is 1 here and 0 in the upload receiver, and main_action_type is the same in both.
        IntentBuilder.create()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putInt("target_page_router", 1)
                .putInt("main_action_type", MainActionType.NOTIFICATION_OF_TRANSFER)
                .startActivityTo(context, targetPage);
    }
}
