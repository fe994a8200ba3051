/*
 * Keeps two AppPrefs flags in step with the server, one for sources and one for video sources. It
 * checks once on start and then every five minutes. One lazily created instance owns a Handler and
 * a self-rescheduling Runnable. startChecking starts or restarts the cycle, and stopChecking
 * removes the queued run.
 */
package app.env;

import android.os.Handler;

import app.prefs.AppPrefs;

import com.alranix.drivepro.http.RequestController;
import com.alranix.drivepro.http.iterface.HttpCallback;
import com.alranix.drivepro.http.res.ESResponse;
import com.alranix.drivepro.model.SourceIsEncrypted;

public class PeriodicEncryptionChecker {
    private static PeriodicEncryptionChecker instance;
    private Handler handler;
    private Runnable refreshTask;

    private PeriodicEncryptionChecker() {
    }

    public static PeriodicEncryptionChecker getInstance() {
        if (instance == null) {
            instance = new PeriodicEncryptionChecker();
        }
        return instance;
    }

    public void startChecking() {
        checkSourceEncrypted();
        if (handler == null) {
            // The no-argument Handler binds to the looper of the thread that first calls
            // startChecking. That thread must have a looper, and every later check runs on it.
            handler = new Handler();
        }
        if (refreshTask == null) {
            refreshTask = this::runCheckAndReschedule;
        }
        // Clearing everything pending first keeps repeated startChecking calls from stacking
        // several five-minute chains.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(refreshTask, 300_000);
    }

    public void stopChecking() {
        if (handler != null && refreshTask != null) {
            // Only the queued run is removed; a request already sent still completes and updates
            // the flags.
            handler.removeCallbacks(refreshTask);
        }
    }

    /**
     * Each run posts refreshTask again, which keeps the check repeating until stopChecking.
     */
    private void runCheckAndReschedule() {
        checkSourceEncrypted();
        if (handler != null && refreshTask != null) {
            handler.removeCallbacks(refreshTask);
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(refreshTask, 300_000);
        }
    }

    private void checkSourceEncrypted() {
        HttpCallback sourceCallback = new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                        AppPrefs prefs = AppPrefs.getInstance();
                // Stores true when the response has no data or isForce is false, and false only
                // when isForce is true. Failures and exceptions leave the stored value unchanged.
                prefs.setSourceEncrypted(response.data == null || !((SourceIsEncrypted) response.data).isForce);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onException(Throwable t, String msg) {

            }
        };
        HttpCallback videoSourceCallback = new HttpCallback() {
            @Override
            public void onSuccess(ESResponse response, boolean fromCache) {
                        AppPrefs prefs = AppPrefs.getInstance();
                prefs.setVideoSourceEncrypted(response.data == null || !((SourceIsEncrypted) response.data).isForce);
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onException(Throwable t, String msg) {

            }
        };
        // The first callback updates the source flag and the second updates the video source flag.
        RequestController.INSTANCE.checkSourceIsEncrypted(sourceCallback, videoSourceCallback);
    }
}
