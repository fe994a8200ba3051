/*
 * Sets up the IM client core and relays sync progress to listeners registered by the app. init
 * sets the client's app context first, loads settings, builds options through getDefaultOptions,
 * initialises IMClient and installs an init observer. login tells each listener that sync has
 * started and then starts the client login; the observer later reports failure per inbox and
 * finish on onInitEnd. Listeners live in a copy-on-write list and are dropped on logout.
 */
package com.bytedance.im.core.service;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.im.core.api.BIMClient;
import com.bytedance.im.core.api.interfaces.BIMSyncServerListener;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.IMOptions;
import com.bytedance.im.core.client.InitObserver;
import com.bytedance.im.core.internal.CloudConfig;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.service.config.ClientBridge;

import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BIMCoreInitService implements InnerService {
    private static final String TAG = "BIMCoreInitService";
    /**
     * Copy-on-write so listeners can be added or removed while a notification loop runs; each loop
     * walks a snapshot.
     */
    private CopyOnWriteArrayList<BIMSyncServerListener> syncListenerList = new CopyOnWriteArrayList<>();

    @Override
    public void onLogin(Application application, long uid) {

    }

    @Override
    public void onLogout() {
        // Listeners are dropped before logout, so callers must add them again for the next login.
        syncListenerList.clear();
        IMClient.inst().logout();
    }


    @Override
    public void unInit(Application application) {

    }

    @Override
    public void init(Application application, IMAccessor accessor) {
        // Must precede getDefaultOptions, which reads preferences through
        // IMClient.inst().getContext().
        IMClient.inst().setmAppContext(application.getApplicationContext());
        CloudConfig.tryInitImSettings();
        IMOptions imOptions = getDefaultOptions();
        IMClient.inst().init(application, imOptions);
        IMClient.inst().setAbsBridge(new ClientBridge());
        IMClient.inst().setInitObserver(new InitObserver() {
            @Override
            public void onInitMessageEnd() {

            }

            @Override
            public void onInboxInitEnd(int i) {

            }

            @Override
            public void onInboxInitMessageEnd(int inbox, boolean result) {
                // Reported once per failing inbox; a successful inbox produces no call here.
                if (!result) {
                    for (BIMSyncServerListener listener : syncListenerList) {
                        listener.onSyncServerFailed();
                    }
                }
            }

            @Override
            public void onInitEnd() {
                IMLog.i(TAG, "onInitEnd()");
                // Finish is reported on onInitEnd, whether or not an inbox reported failure
                // earlier.
                for (BIMSyncServerListener listener : syncListenerList) {
                    listener.onSyncServerFinish();
                }
            }
        });
        IMLog.i(TAG, "BIMCoreInitService init success!");
    }

    /**
     * Needs init to have run first so the observer exists to report the end of sync.
     */
    public void login() {
        IMLog.i(TAG, "onInitStart()");
        for (BIMSyncServerListener listener : syncListenerList) {
            listener.onSyncServerStart();
        }
        IMClient.inst().login();
    }

    /**
     * Reads the host from the env service each time it is called, so BIMClient must already hold
     * that service.
     */
    public IMOptions getDefaultOptions() {
        IMOptions options = new IMOptions();
        String env = BIMClient.getInstance().getEnvService().getHost();
        options.httpHost = env;
        options.netType = 0;
        options.logPrivacy = true;
        // Only inbox type 0 is enabled.
        options.supportInboxType = new int[]{0};
        options.isSwitchToForegroundPullMsg = true;
        // A random secret made on the first init and kept in the app's own preferences, so no two
        // installs share it.
        SharedPreferences sp = IMClient.inst().getContext().getSharedPreferences("imsdk", Context.MODE_PRIVATE);
        if (!sp.contains("pass_word")) {
            sp.edit().putString("pass_word", UUID.randomUUID().toString()).apply();
        }
        // apply updates the in-memory preferences at once, so this read sees the value just put on
        // first init.
        options.passWord = sp.getString("pass_word", null);
        options.isNetChangePullMsg = true;
        options.isOpenDiskResume = true;
        options.deleteMsgWhenInvisible = true;
        options.singleTaskForUpload = true;
        options.useSdkNtpTime = true;
        options.openMultiAppId = true;
        options.msgOrderIndexMode = 1;
        options.optOfflineMsgPullCost = false;
        options.autoMergeAttachment = true;
        options.reportDBMetricByTea = true;
        options.isOpenReadInfoQuery = false;
        options.isNewMemberCalculateInRead = true;
        options.useBadgeReadCount = false;
        return options;
    }

    public void addSyncServerListener(BIMSyncServerListener listener) {
        syncListenerList.add(listener);
    }

    public void removeLoginSyncServerListener(BIMSyncServerListener listener) {
        syncListenerList.remove(listener);
    }

    interface OnDataReadyListener {
        void onSuccess();

        void onFailed(int errCode, String msg);
    }
}
