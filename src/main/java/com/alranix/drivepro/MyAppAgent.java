package com.alranix.drivepro;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alranix.drivepro.pages.securitySettings.GestureLockPageActivity;
import com.alranix.drivepro.pages.securitySettings.PinLockPageActivity;

import java.lang.ref.WeakReference;

import app.bootstrap.SdkBootstrap;
import app.prefs.AppPrefs;
import app.session.AccountManager;
import app.session.SessionState;
import app.util.IntentBuilder;

/**
 * The application. It keeps the current activity and the number of started activities, and shows
 * the app lock when the app comes back from the background.
 */
public class MyAppAgent extends Application implements Application.ActivityLifecycleCallbacks {

    private static MyAppAgent instance;

    private WeakReference<Activity> curActivity;
    /**
     * Activities started and not yet stopped. 0 means the app is in the background.
     */
    private int realActivityCount = 0;

    public static MyAppAgent getInstance() {
        return instance;
    }

    public Application asApplication() {
        return this;
    }

    /**
     * The activity created or resumed last; null once it is destroyed.
     */
    public Activity getCurActivity() {
        return curActivity == null ? null : curActivity.get();
    }

    public int getRealActivityCount() {
        return realActivityCount;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(this);
        // The saved flag says the SDKs were set up, but they live only as long as this process:
        // it is cleared so that initSdks sets them up again.
        AppPrefs.getInstance().setThirdPartySdkInit(false);
        // State 3 is written by initSdks, i.e. the privacy terms were accepted on an earlier start.
        // Before that, SplashActivity asks for consent first.
        if (AppPrefs.getInstance().getPrivacyDialogState() == 3) {
            SdkBootstrap.initSdks(this);
            SessionState.getInstance().appInitialized = true;
        }
    }

    /**
     * Opens the lock page of the lock type the account chose (1 gesture, 2 PIN) over activity.
     * Nothing happens while the app lock is off.
     */
    public void showLockPage(Activity activity) {
        if (activity == null || !AppPrefs.getInstance().isAppLockOpen()) return;
        int lockType = AppPrefs.getInstance().getAppLockType();
        Class<?> lockPage;
        if (lockType == 1) {
            lockPage = GestureLockPageActivity.class;
        } else if (lockType == 2) {
            lockPage = PinLockPageActivity.class;
        } else {
            return;
        }
        IntentBuilder.create().startActivityTo(activity, lockPage);
    }

    private static boolean isLockPage(Activity activity) {
        return activity instanceof GestureLockPageActivity || activity instanceof PinLockPageActivity;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        curActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        realActivityCount++;
        // Back from the background with a lock owed: pages that check the lock in their own
        // onStart (after this callback) see lockRequired / lockArmed and show it there.
        if (realActivityCount == 1 && SessionState.getInstance().lockPending) {
            SessionState.getInstance().lockRequired = true;
            SessionState.getInstance().lockArmed = true;
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        curActivity = new WeakReference<>(activity);
        // Whoever resumes first after the return takes the owed lock; all three flags end here.
        SessionState state = SessionState.getInstance();
        boolean pending = state.lockPending;
        state.lockPending = false;
        state.lockRequired = false;
        state.lockArmed = false;
        // The lock page itself coming back needs no second lock page over it.
        if (!pending || isLockPage(activity)) return;
        showLockPage(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (realActivityCount > 0) {
            realActivityCount--;
        }
        // The last activity stopped (not for a rotation): the app went to the background, so a
        // signed-in account with the app lock on must unlock when it comes back.
        if (realActivityCount == 0 && !activity.isChangingConfigurations()
                && AccountManager.getInstance().hasSessionCookie()
                && AppPrefs.getInstance().isAppLockOpen()) {
            SessionState.getInstance().lockPending = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (curActivity != null && curActivity.get() == activity) {
            curActivity = null;
        }
    }
}
