package cloudmanager;

import android.util.Log;

import com.monitor.cloudmessage.config.SDKCloudInitConfig;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Cloud commands of the monitoring service for one app id. The monitoring server can't be reached
 * from here, so a fetch finds no command and only records that it ran.
 */
public class CloudMessageManager {

    private static final String TAG = "CloudMessage";

    public final Executor executor = Executors.newSingleThreadExecutor();

    private final SDKCloudInitConfig config;

    public CloudMessageManager(SDKCloudInitConfig config) {
        this.config = config;
    }

    public static class FetchTask implements Runnable {

        private final CloudMessageManager manager;

        public FetchTask(CloudMessageManager manager) {
            this.manager = manager;
        }

        @Override
        public void run() {
            Log.i(TAG, "fetch cloud commands, aid = " + manager.config.getAid() + ": none");
        }
    }
}
