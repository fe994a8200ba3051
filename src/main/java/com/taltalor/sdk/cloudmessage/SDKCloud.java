/*
 * Owns one CloudMessageManager built from a config and triggers its fetch. The constructor
 * schedules fetchCloud five seconds later, and callers may also invoke it directly. Log uploads
 * pass a time range and the config's aid to VlogUploader.
 */
package com.taltalor.sdk.cloudmessage;

import android.os.Handler;

import com.monitor.cloudmessage.config.SDKCloudInitConfig;

import cloudmanager.CloudMessageManager;

import vlog.VlogUploadListener;
import vlog.VlogUploader;

public class SDKCloud {

    private CloudMessageManager cloudMessageManager;

    private SDKCloudInitConfig config;


    public SDKCloud(SDKCloudInitConfig config) {
        this.config = config;
        cloudMessageManager = new CloudMessageManager(config);

        // The no-argument Handler binds to the constructing thread's Looper, so construction needs
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                fetchCloud();
            }
        }, 5 * 1000);
    }

    public void uploadVlog(long start, long end) {
        VlogUploader.upload(start, end, null, config.getAid());
    }

    public void uploadVlog(long start, long end, VlogUploadListener uploadListener) {
        VlogUploader.upload(start, end, uploadListener, config.getAid());
    }

    public void fetchCloud() {
        CloudMessageManager manager = cloudMessageManager;
        // The fetch runs as a FetchTask on the manager's executor, not on the calling thread.
        manager.executor.execute(new CloudMessageManager.FetchTask(manager));
    }

    public CloudMessageManager getCloudMessageManager() {
        return cloudMessageManager;
    }
}
