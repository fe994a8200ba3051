/*
 * Routes a tap on a general notification using splashPassed and the session cookie from the shared
 * singletons. It forwards the tapped intent's extras unchanged.
 */
package com.alranix.drivepro.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alranix.drivepro.SplashActivity;
import com.alranix.drivepro.pages.home.HomePage;

import app.util.IntentBuilder;

import app.session.AccountManager;
import app.session.SessionState;

/**
 * Opens home for a session with splashPassed set and a cookie, otherwise the splash page,
 * forwarding the notification's extras.
 */
public class NotificationReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Class<?> targetPage = SplashActivity.class;
        if (SessionState.getInstance().splashPassed &&
                AccountManager.getInstance().hasSessionCookie()) {
            targetPage = HomePage.class;
        }
        // Unlike the transfer receivers, it adds no routing ints. A null incoming intent is passed
        // as null extras instead of being dereferenced.
        IntentBuilder.create()
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtras(intent==null?null:intent.getExtras())
                .startActivityTo(context, targetPage);
    }
}
