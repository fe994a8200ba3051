package com.alranix.drivepro.pages.messages;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;

import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The phone's Home button and the way back: the app's started activities stop, as the system stops them when the
 * app leaves the screen, and the screen the user comes back to starts again. Made before the app's first activity.
 */
public class HomeButton {
    /** Activities started and not stopped. */
    private final List<Activity> started = new ArrayList<>();
    private final Instrumentation system = InstrumentationRegistry.getInstrumentation();

    public HomeButton() {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { }
            public void onActivityStarted(Activity a) { started.add(a); }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { started.remove(a); }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
            public void onActivityDestroyed(Activity a) { }
        });
    }

    public void press() {
        for (Activity a : new ArrayList<>(started)) {
            system.callActivityOnPause(a);
            system.callActivityOnStop(a);
        }
    }

    /** Back to the app (its icon, or the recent apps) on the screen it left. */
    public void backTo(Activity screen) {
        system.callActivityOnRestart(screen);
        system.callActivityOnStart(screen);
        system.callActivityOnResume(screen);
    }
}
